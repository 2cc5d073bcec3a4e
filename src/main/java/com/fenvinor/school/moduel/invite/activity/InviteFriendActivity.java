/*
 * Shows the invite-friend screen and fills it with the invite code, total prize and two
 * percentages from a SalesDetail. The SalesDetail comes from the launching intent or, failing
 * that, from a network request for the logged-in user. Two one-shot global layout listeners wait
 * for real measured sizes: one pads a spacer to fill the screen, the other places the percentage
 * labels over a picture. The public View-taking methods copy nothing themselves; they show a QR
 * dialog, open IncomeActivity, close the screen, or fetch a share article and pass it to MmShare
 * for a WeChat target.
 */
package com.fenvinor.school.moduel.invite.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.distribution.SalesDetail;
import com.fenvinor.school.moduel.distribution.ScanMyQRDialog;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticle;
import com.fenvinor.school.util.share.ShareArticleFetcher;
import com.fenvinor.school.widget.RatioImageView;

import java.util.HashMap;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until it arrives from the intent extra or the network reply; the long-click copy and
     * shareQR check it, so they do nothing before then.
     */
    private SalesDetail salesDetail;
    private RelativeLayout rl_box;
    private View v_space;
    private RatioImageView riv_0;
    private TextView tv_my_invite_code;
    private TextView tv_prized;

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activty_invite_firend_layout);
        ImageView iv_bg = findViewById(R.id.bg);
        Glide.with(iv_bg).load("http://ssl.school.example/images/distribution/invite_background1.png")
            .into(iv_bg);
    }

    @Override
    protected void initView() {
        bindViews();
        // Both helpers only register listeners that read rl_box, riv_0 and the labels, so
        // bindViews must run first or they would dereference null fields.
        fixHeight();
        fixPrizePercent();

        // Returning false leaves the long press unconsumed after copying; with no detail loaded,
        // or no clipboard service, nothing is copied and no toast shows.
        tv_my_invite_code.setOnLongClickListener(v -> {
            if (salesDetail != null) {
                ClipboardManager clipboard =
                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("text", salesDetail.getCode());
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showToast(getString(R.string.copied));
                }
            }
            return false;
        });
    }

    /**
     * Places tv_1st and tv_2nd at fixed fractions of riv_0's measured size, pushed down by the
     * view_size_210 dimension. For a 594x286 px image at left 0, the first label lands at left
     * 384, top 28 plus that dimension, and the second at left 434, top 184 plus it.
     */
    private void fixPrizePercent() {
        riv_0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this run once, at the first layout when riv_0 has a
                // real size; otherwise every relayout would rewrite the margins.
                riv_0.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int imageWidth = riv_0.getWidth();
                int imageHeight = riv_0.getHeight();
                int imageLeft = riv_0.getLeft();
                int dp210 = getResources().getDimensionPixelSize(R.dimen.view_size_210);

                // The casts require both labels to sit in a RelativeLayout; the int casts drop
                // fractional pixels.
                RelativeLayout.LayoutParams lp1st =
                    (RelativeLayout.LayoutParams) tv_1st.getLayoutParams();
                lp1st.leftMargin = imageLeft + (int) (imageWidth * 384f / 594f);
                lp1st.topMargin = (int) (imageHeight * 0.0979021f + dp210);
                tv_1st.setLayoutParams(lp1st);


                RelativeLayout.LayoutParams lp2nd =
                    (RelativeLayout.LayoutParams) tv_2nd.getLayoutParams();
                lp2nd.leftMargin = imageLeft + (int) (imageWidth * 434f / 594f);
                lp2nd.topMargin = (int) (dp210 + imageHeight * 0.6433566f);
                tv_2nd.setLayoutParams(lp2nd);
            }
        });
    }

    /**
     * Gives the spacer enough minimum height for rl_box to reach a full screen plus the
     * view_size_15 dimension: a 1920 px screen and a 1500 px box give 420 px plus that dimension.
     * A box at least as tall as the screen is left alone.
     */
    private void fixHeight() {
        rl_box.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_box.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics res = new DisplayMetrics();
                // Without a window service the spacer is not changed.
                if (wm != null) {
                    wm.getDefaultDisplay().getMetrics(res);
                    if (rl_box.getHeight() < res.heightPixels) {
                        v_space.setMinimumHeight(res.heightPixels - rl_box.getHeight()
                                + getResources().getDimensionPixelSize(R.dimen.view_size_15));
                    }

                }
            }
        });
    }

    private TextView tv_1st;
    private TextView tv_2nd;
    private View tuitionLLy;

    /**
     * Must run before fixHeight, fixPrizePercent or onSalesDetailGet, which all read these fields.
     */
    private void bindViews() {
        rl_box = (RelativeLayout) findViewById(R.id.rl_box);
        tuitionLLy = findViewById(R.id.rl_box);
        v_space = findViewById(R.id.v_space);
        riv_0 = (RatioImageView) findViewById(R.id.riv_0);
        tv_my_invite_code = (TextView) findViewById(R.id.tv_my_invite_code);
        tv_prized = (TextView) findViewById(R.id.tv_prized);
        tv_1st = (TextView) findViewById(R.id.tv_1st);
        tv_2nd = (TextView) findViewById(R.id.tv_2nd);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only when the caller passed no SalesDetail extra is it requested from the server.
        salesDetail = getIntent().getParcelableExtra("SalesDetail");
        if (salesDetail == null) {
            getSalesDetail();
        } else {
            onSalesDetailGet();
        }
    }

    /**
     * Requires salesDetail to be non-null and the views bound; the two percentages are shown by
     * appending a percent sign to the values as returned.
     */
    private void onSalesDetailGet() {
        tv_my_invite_code.setText(salesDetail.getCode());
        tv_prized.setText(getString(R.string.prized__rmb, salesDetail.getTotal_prize()));
        tv_1st.setText(salesDetail.getFirst() + "%");
        tv_2nd.setText(salesDetail.getSecond() + "%");
    }

    private void getSalesDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_SALESDETAIL, params)
                .execute(new DataCallBack<SalesDetail>(this, SalesDetail.class) {
                    @Override
                    public void onSuccess(SalesDetail result) {
                        super.onSuccess(result);
                        // Stored before filling the views so later copy, QR and share taps see it.
                        salesDetail = result;
                        onSalesDetailGet();
                    }

                    @Override
                    public void onFailure(String status, String message) {
                        super.onFailure(status, message);
                        ToastUtils.showToast(message);
                        // After showing the server message, a failed load closes the screen, since
                        // none of its content can be shown without the detail.
                        finishThis(null);
                    }
                });
    }

    /**
     * Takes a View so it can act as a click handler; the failure path passes null.
     */
    public void finishThis(View view) {
        finish();
    }

    public void shareQR(View view) {
        if (salesDetail != null) {
            ScanMyQRDialog qrDialog = ScanMyQRDialog.newInstance(salesDetail.getQrcode_url());
            // showNow commits the dialog fragment at once instead of queueing the transaction.
            qrDialog.showNow(getSupportFragmentManager(), "ScanMyQRDialog");
        }
    }

    public void shareToWxTimeline(View view) {
        shareData("朋友圈");
    }

    public void shareToWechat(View view) {
        shareData("微信好友");
    }

    public void goCheckPrize(View view) {
        startActivity(new Intent(this, IncomeActivity.class));
    }

    /**
     * Fetches share article 1003 for the current user, then shares its url, title, subtitle and
     * image to the target picked by the platform label. The callback returns early if the activity
     * is finishing or destroyed. Otherwise it moves to the UI thread, shows a failure toast for a
     * null article, and ignores any label other than the two handled.
     */
    public void shareData(final String platform) {
        ShareArticleFetcher fetcher = new ShareArticleFetcher();
        fetcher.setShare_article_id("1003").setUser_id(AccountManager.getInstance().getUserinfo().getId())
                .setOnGetShareArticleListener((ShareArticle shareArticle) -> {
                    if(isFinishing() || isDestroyed()){
                        return ;
                    }
                    runOnUiThread(() -> {
                        if (shareArticle == null) {
                            Toast.makeText(mCurActivity, R.string.tip_share_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            switch (platform) {
                                case "朋友圈":
                                    new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS, shareArticle.getUrl(), shareArticle.getTitle(), shareArticle.getSubtitle(),  shareArticle.getImage());
                                    break;
                                case "微信好友":
                                    new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND, shareArticle.getUrl(), shareArticle.getTitle(), shareArticle.getSubtitle(),  shareArticle.getImage());
                                    break;
                            }
                        }
                    });

                }).getShareArticle();
    }
}
