// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow), not served by any registry: a view added over the
// app through the WindowManager as an application overlay (needs the draw-over-apps permission; the permission
// listener is told which). Sizes and positions are pixels or a ratio of the screen width (type 0) or height
// (type 1). It is on screen while show() is in force, the app is in the foreground (unless desktop show), and the
// activity in front passes the filter. It stays where it is put: this stand-in does not drag it.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.List;

public class FloatWindow {
    private static IFloatWindow window;

    public static IFloatWindow get() {
        return window;
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    public static class B {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private boolean desktopShow = true;
        private boolean filterShows = true;
        private List<Class<?>> filter;
        private ViewStateListener stateListener;
        private PermissionListener permissionListener;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int px) {
            width = px;
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            height = (int) (screen(screenType) * ratio);
            return this;
        }

        public B setX(int px) {
            x = px;
            return this;
        }

        public B setY(int screenType, float ratio) {
            y = (int) (screen(screenType) * ratio);
            return this;
        }

        public B setDesktopShow(boolean show) {
            desktopShow = show;
            return this;
        }

        /** The window is not draggable here, whatever the move type. */
        public B setMoveType(int moveType) {
            // The move type is ignored. FloatWindow uses it to make the window draggable, for
            // example sliding to a screen edge.
            return this;
        }

        /** show true: on screen only over these activities; false: on screen over all but these. */
        public B setFilter(boolean show, Class... activities) {
            filterShows = show;
            filter = Arrays.asList(activities);
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            stateListener = listener;
            return this;
        }

        public B setPermissionListener(PermissionListener listener) {
            permissionListener = listener;
            return this;
        }

        public void build() {
            // Only one window exists, and building again dismisses the previous one. FloatWindow
            // instead keeps windows by tag and throws when a tag that is already in use is built
            // again.
            if (window instanceof Overlay) {
                ((Overlay) window).dismiss();
            }
            Overlay overlay = new Overlay(this);
            window = overlay;
            if (permissionListener != null) {
                // The overlay permission is only checked, never requested. FloatWindow opens the
                // system overlay-permission screen when the permission is missing and tells the
                // listener the outcome afterwards.
                if (overlay.permitted) {
                    permissionListener.onSuccess();
                } else {
                    permissionListener.onFail();
                }
            }
            overlay.update();
        }

        private int screen(int screenType) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return screenType == 0 ? metrics.widthPixels : metrics.heightPixels;
        }
    }

    private static class Overlay extends IFloatWindow implements Application.ActivityLifecycleCallbacks {
        private final B spec;
        private final WindowManager windowManager;
        private final boolean permitted;
        private boolean wanted = true;
        private boolean filterPasses = true;
        private int started = 1;
        private boolean added;

        Overlay(B spec) {
            this.spec = spec;
            windowManager = (WindowManager) spec.context.getSystemService(Context.WINDOW_SERVICE);
            permitted = Settings.canDrawOverlays(spec.context);
            if (spec.context instanceof Application) {
                ((Application) spec.context).registerActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void show() {
            wanted = true;
            update();
        }

        @Override
        public void hide() {
            wanted = false;
            update();
        }

        @Override
        public View getView() {
            return spec.view;
        }

        void dismiss() {
            wanted = false;
            update();
            if (spec.context instanceof Application) {
                ((Application) spec.context).unregisterActivityLifecycleCallbacks(this);
            }
            if (spec.stateListener != null) {
                spec.stateListener.onDismiss();
            }
        }

        void update() {
            boolean visible = permitted && spec.view != null && wanted && filterPasses && (spec.desktopShow || started > 0);
            if (visible && !added) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(spec.width, spec.height,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.START;
                params.x = spec.x;
                params.y = spec.y;
                windowManager.addView(spec.view, params);
                added = true;
                if (spec.stateListener != null) {
                    spec.stateListener.onPositionUpdate(spec.x, spec.y);
                    spec.stateListener.onShow();
                }
            } else if (!visible && added) {
                windowManager.removeView(spec.view);
                added = false;
                if (spec.stateListener != null) {
                    spec.stateListener.onHide();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (spec.filter != null) {
                filterPasses = spec.filter.contains(activity.getClass()) == spec.filterShows;
            }
            update();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
            update();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started = Math.max(0, started - 1);
            update();
            if (started == 0 && spec.stateListener != null) {
                spec.stateListener.onBackToDesktop();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
