// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow), not served by any registry: told when the floating
// window is placed, shown, hidden or dismissed.
package com.yhao.floatwindow;

public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
