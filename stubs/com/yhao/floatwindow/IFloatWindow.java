// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow), not served by any registry: a built floating window.
package com.yhao.floatwindow;

import android.view.View;

public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract View getView();
}
