// Stand-in for ShareSDK (Mob), a host service that cannot run here: a share / sign-in platform. Nothing is ever
// shared or signed in: share(), authorize() and showUser() tell the listener onError (on the main thread), and so
// does WeChat's answer handed on by the callback screen, unless the user cancelled (onCancel).
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /** What to share; kept, since nothing is sent. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;
        private int wxMiniProgramType;
        private boolean wxWithShareTicket;
        private String wxPath;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            this.wxWithShareTicket = wxWithShareTicket;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }
    }

    public abstract String getName();

    /** The signed-in user's data: empty, since nobody signs in here. */
    public PlatformDb getDb() {
        return db;
    }

    /** Whether to sign in through the platform's app (SSO); there is none here either way. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    /**
     * WeChat's answer to a sign-in, handed on by the app's callback screen (wechat.utils.WechatHandlerActivity):
     * the listener hears onCancel when the user cancelled, else onError, since nobody signs in here.
     */
    public void onWechatAnswer(boolean cancelled) {
        if (!cancelled) {
            fail(ACTION_AUTHORIZING);
            return;
        }
        MAIN.post(() -> {
            PlatformActionListener l = listener;
            if (l != null) {
                l.onCancel(this, ACTION_AUTHORIZING);
            }
        });
    }

    /** Answers later, as the real SDK does, to the listener set by then (callers may set it after the call). */
    private void fail(int action) {
        MAIN.post(() -> {
            PlatformActionListener l = listener;
            if (l != null) {
                l.onError(this, action, new IllegalStateException(getName() + " is not available on this host"));
            }
        });
    }
}
