// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow), not served by any registry: told whether the app may
// draw over other windows.
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
