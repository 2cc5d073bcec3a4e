/*
 * Shows an invite-friends dialog holding a QR code and two share buttons. newInstance stores the
 * QR content in the arguments; onViewCreated binds the views and, when that content is non-empty,
 * setQrCode renders it through QrCodeHelper into iv_qr. Each share button calls shareData with a
 * platform label, which fetches a share article for the current user and then, on the main thread,
 * shares its url, title, subtitle and image to WeChat friends or moments. createView inflates the
 * dialog from R.layout.dialog_invite_friend.
 */
package com.fenvinor.school.moduel.distribution.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinor.school.R;
import com.fenvinor.school.base.MmDialog;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.QrCodeHelper;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticle;
import com.fenvinor.school.util.share.ShareArticleFetcher;

/**
 * 分惠-邀请好友 的二维码界面
 */
public class InviteDialog extends MmDialog {

    ImageView cancelBtn;
    TextView friendBtn;
    TextView circleBtn;
    private Context mContext;
    ImageView iv_qr;
    /**
     * Last generated QR bitmap, kept so a repeated setQrCode can show it at once while a new one
     * is generated.
     */
    private Bitmap qrBitmap;
    /**
     * Created on the first setQrCode and reused after that.
     */
    private QrCodeHelper qrCodeHelper;


    public static InviteDialog newInstance(String qrContent) {
        InviteDialog inviteDialog = new InviteDialog();
        Bundle args = new Bundle();
        args.putString("qrContent",qrContent);
        inviteDialog.setArguments(args);
        return inviteDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        friendBtn = (TextView) view.findViewById(R.id.friend_btn);
        friendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData("微信好友");
            }
        });

        circleBtn = (TextView) view.findViewById(R.id.circle_btn);
        circleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData("朋友圈");
            }
        });


        iv_qr = (ImageView) view.findViewById(R.id.iv_qr);

        cancelBtn = (ImageView) view.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Arguments are only present when the dialog was built through newInstance; missing or
        // empty qrContent leaves the QR image unset.
        Bundle args = getArguments();
        String qrContent = null;
        if (args != null) {
            qrContent = args.getString("qrContent");
        }
        if (!TextUtils.isEmpty(qrContent)) {
            setQrCode(qrContent);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        return inflater.inflate(R.layout.dialog_invite_friend, container, false);
    }
    public void shareData(String platform) {

        ShareArticleFetcher fetcher = new ShareArticleFetcher();
        // The article id is fixed and the user id comes from the logged-in account, so
        // AccountManager must already hold user info when a share button is tapped.
        fetcher.setShare_article_id("1003").setUser_id(AccountManager.getInstance().getUserinfo().getId())
                .setOnGetShareArticleListener(new ShareArticleFetcher.OnGetShareArticleListener() {
                    @Override
                    public void onShareArticleGet(final ShareArticle shareArticle) {
                        // The article arrives through a listener, so the toast and the share are
                        // moved onto the main thread.
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {

                        if (shareArticle == null) {
                            Toast.makeText(getContext(), R.string.tip_share_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The platform label picks the share target; a label other than the two
                        // button labels matches no case and nothing is shared.
                        switch (platform) {
                            case "朋友圈":
                                new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS, shareArticle.getUrl(),
                                        shareArticle.getTitle(), shareArticle.getSubtitle(), shareArticle.getImage());
                                break;
                            case "微信好友":
                                new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND, shareArticle.getUrl(),
                                        shareArticle.getTitle(), shareArticle.getSubtitle(), shareArticle.getImage());
                                break;
                        }
                    }
                });
            }
        }).getShareArticle();
    }

    private void setQrCode(String url) {

        // An existing bitmap is shown immediately, and a new one is still generated below and
        // replaces it when ready.
        if (qrBitmap != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    iv_qr.setImageBitmap(qrBitmap);
                }
            });
        }

        if (qrCodeHelper == null) {
            qrCodeHelper = new QrCodeHelper();
        }

        // The QR is sized to the ImageView's layout width; wrap_content and match_parent give a
        // non-positive width, so the 140 dimension resource is used instead.
        int size = iv_qr.getLayoutParams().width;

        if (size <= 0) {
            size = getResources().getDimensionPixelSize(R.dimen.view_size_140);
        }
        qrCodeHelper.setSize(size).setText(url).setOnCreateQrCodeLister(new QrCodeHelper.OnCreateQrCodeLister() {
            @Override
            public void onQrCodeResult(Bitmap bitmap) {

                // When isAvailable returns false the generated bitmap is discarded, neither stored
                // nor shown.
                if (!isAvailable()) {
                    return;
                }

                qrBitmap = bitmap;
                if (qrBitmap != null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            iv_qr.setImageBitmap(qrBitmap);
                        }
                    });
                }
            }
        }).createQrCode();
    }
}
