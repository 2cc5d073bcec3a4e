/*
 * Shares an image or a web page to Wechat friends or Wechat moments through ShareSDK, and reports
 * the outcome to an optional OnShareListener or, when none is set, with a toast. Each share builds
 * ShareParams for the target, sets the share type and content, takes the matching Platform with
 * the shared platformActionListener attached, and calls share. mission_complete installs a
 * listener that, after a successful share, reports a completed mission to the server.
 */
package com.fenvinor.school.util.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.UIUtils;
import com.mob.MobSDK;

import java.util.HashMap;

public class MmShare {
    /**
     * Per-instance flag, so MobSDK.init runs once per MmShare object rather than once per process;
     * each new MmShare calls it again.
     */
    private boolean isInited;
    private OnShareListener onShareListener;

    public enum Target {
        //分享目标
        WECHAT_MOMENTS, //微信朋友圈
        WECHAT_FRIEND, //微信好友
    }

    public interface OnShareListener {
        void onShareSucceed();//分享成功

        void onShareFailed();//分享失败

        void onShareCanceled();//取消分享
    }

    /**
     * One listener serves every platform this instance creates and forwards each outcome to
     * whatever onShareListener is set when the callback fires.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Success goes only to the listener; with none set there is no toast, unlike error and
            // cancel.
            if (onShareListener != null)
                onShareListener.onShareSucceed();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (onShareListener != null)
                onShareListener.onShareFailed();
            else
                toast(R.string.tip_share_failed);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (onShareListener != null)
                onShareListener.onShareCanceled();
            else
                toast(R.string.tip_share_canceled);
        }
    };

    public MmShare() {
        initOnce();
    }

    private void initOnce() {
        if (isInited)
            return;
        isInited = true;
        //微信分享
        MobSDK.init(SchoolApplication.getInstance());
    }

    /**
     * Returns this for chaining; a later call replaces the earlier listener, so mission_complete
     * overwrites any listener set before it.
     */
    public MmShare setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    /**
     * The bitmap is passed straight in as image data for the chosen target.
     */
    public void shareImage(Target target, Bitmap bitmap) {
        Platform.ShareParams shareParams = genShareParams(target);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        shareParams.setImageData(bitmap);
        final Platform platform = genPlatform(target);
        platform.share(shareParams);
    }

    public void shareWebPage(Target target, String url, String title, String text, String imageUrl) {
        Platform.ShareParams shareParams = genShareParams(target);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setUrl(url);
        shareParams.setTitle(title);
        shareParams.setText(text);
        shareParams.setImageUrl(imageUrl);
        final Platform platform = genPlatform(target);
        platform.share(shareParams);
    }

    /**
     * Both enum values are handled, so p is set before the listener is attached.
     */
    private Platform genPlatform(Target target) {
        Platform p = null;
        switch (target) {
            case WECHAT_FRIEND:
                p = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case WECHAT_MOMENTS:
                p = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
        }
        p.setPlatformActionListener(platformActionListener);
        return p;
    }

    /**
     * Both branches build the same empty ShareParams, so the target does not change the parameters
     * at present.
     */
    private Platform.ShareParams genShareParams(Target target) {
        Platform.ShareParams p = null;
        switch (target) {
            case WECHAT_FRIEND:
                p = new Platform.ShareParams();
                break;
            case WECHAT_MOMENTS:
                p = new Platform.ShareParams();
                break;
        }
        return p;
    }

    private void toast(int strId) {
        // Toasts on whichever activity the application reports as current, posted to its UI
        // thread; with none, or one that is finishing, the message is dropped.
        final Activity ctx = SchoolApplication.getInstance().getCurActivity();
        if (ctx != null && !ctx.isFinishing()) {
            ctx.runOnUiThread(() -> Toast.makeText(ctx, strId, Toast.LENGTH_SHORT).show());
        }
    }

    //分享积分任务完成
    public static void mission_complete(MmShare mmShare, final int type) {
        // Replaces mmShare's listener, so failures and cancels do nothing and, with a listener
        // present, show no toast either.
        mmShare.setOnShareListener(new OnShareListener() {
            @Override
            public void onShareSucceed() {
                HashMap<String, String> requestParam = new HashMap<>();
                requestParam.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                // type 0 sends mission_id "1008" and any other value sends "1009"; mission_type is
                // always "1".
                if (type == 0) {
                    requestParam.put("mission_id", "1008");
                } else {
                    requestParam.put("mission_id", "1009");
                }
                requestParam.put("mission_type", "1");
                // The response is not inspected; the empty DataCallBack subclass leaves handling
                // to the base class.
                HttpUtil.send(MaUrlConstant.SUB_URL.MISSION_COMPLETE, requestParam)
                        .execute(new DataCallBack<BaseEntity>(UIUtils.getContext(), BaseEntity.class) {
                });
            }

            @Override
            public void onShareFailed() {

            }

            @Override
            public void onShareCanceled() {

            }
        });
    }
}
