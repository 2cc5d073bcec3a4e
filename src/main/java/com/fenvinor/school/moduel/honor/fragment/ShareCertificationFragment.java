/*
 * Shows a course certificate card with the user's name, the course title and a date, and lets the
 * user share a snapshot of that card to WeChat chats or Moments. newInstance puts the certificate
 * in the arguments. onViewCreated binds the views, wires the clicks and loads two background
 * images. initData fills in the text and opens the share bar. narrow and enlarge are mirror
 * animations, one shrinking the card and revealing the bar and the other doing the reverse, and
 * each sets isShareBarOpen. A share click first collapses the bar, then after a delay renders
 * shareLy into a bitmap with getViewBitmap and passes it to MmShare.
 */
package com.fenvinor.school.moduel.honor.fragment;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.honor.entity.CertificationEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.share.MmShare;

public class ShareCertificationFragment extends BaseFragment implements View.OnClickListener {

    TextView cancelTv;
    CheckBox saveLocalCk;
    ImageView momentShareIv;
    ImageView weChatIv;
    LinearLayout shareLLy;
    RelativeLayout animationLly;
    TextView mateName;
    TextView studyContent;
    TextView verify;
    TextView verifyDate;
    ImageView qrcode;
    TextView studyImg;

    ImageView signLogo;

    private boolean isSave = true;
    /**
     * Set to true when narrow starts and to false when enlarge starts, not when the 500 ms
     * animations end, so a second tap on sharely during an animation starts the opposite one.
     */
    private boolean isShareBarOpen;
    RelativeLayout shareLy;
    private CertificationEntity entity;

    /**
     * Stores the certificate as a Serializable under "entity", the key initData reads back, so the
     * fragment needs to be created through this method.
     */
    public static ShareCertificationFragment newInstance(CertificationEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        ShareCertificationFragment fragment = new ShareCertificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_share_certification, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        studyImg = (TextView) view.findViewById(R.id.study_img);
        mateName = (TextView) view.findViewById(R.id.classmate_name);
        studyContent = (TextView) view.findViewById(R.id.study_content);
        verify = (TextView) view.findViewById(R.id.verify);
        signLogo = (ImageView) view.findViewById(R.id.sign_logo);
        verifyDate = (TextView) view.findViewById(R.id.verify_date);
        qrcode = (ImageView) view.findViewById(R.id.qrcode);
        shareLy = (RelativeLayout) view.findViewById(R.id.sharely);
        animationLly = (RelativeLayout) view.findViewById(R.id.animationLly);
        weChatIv = (ImageView) view.findViewById(R.id.weChatIv);
        momentShareIv = (ImageView) view.findViewById(R.id.momentShareIv);
        saveLocalCk = (CheckBox) view.findViewById(R.id.saveLocalCk);
        cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        shareLLy = (LinearLayout) view.findViewById(R.id.shareLLy);
        cancelTv.setOnClickListener(this);
        shareLy.setOnClickListener(this);
        momentShareIv.setOnClickListener(this);
        // onClick has no case for shareLLy, so taps on the bar itself run no action.
        shareLLy.setOnClickListener(this);
        weChatIv.setOnClickListener(this);
        // Both backgrounds load asynchronously, and each callback returns early unless
        // isAvailable() is true and its target view is non-null before setting the background.
        Glide.with(this).asBitmap().load("http://static.school.example/images/medal/certificateshare-bg2.png").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!isAvailable()) {
                    return;
                }
                if (animationLly != null) {
                    animationLly.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }
        });
        Glide.with(this).asBitmap().load("http://static.school.example/images/medal/certificateshare-bg1.png").into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (!isAvailable()) {
                    return;
                }
                if (shareLy != null) {
                    shareLy.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The views used below are bound in onViewCreated, so this method relies on running after
        // it.
        entity = (CertificationEntity) getArguments().getSerializable("entity");
        mateName.setText(getContext().getResources().getString(R.string.classmate, AccountManager.getInstance().getUserinfo().getName()));
        String content = getContext().getResources().getString(R.string.finish_course, entity.getCourse_name());
        SpannableString spannableString = new SpannableString(content);
        // The span covers the course name plus its two brackets, hence the +2: for a name of
        // length 4 found at index 10, the span runs from 10 to 16. This needs the formatted
        // finish_course text to contain the name inside 《》.
        int index = content.indexOf("《" + entity.getCourse_name() + "》");
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_bf8b27)), index, index + 2 + entity.getCourse_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        studyContent.setText(spannableString);
        verifyDate.setText(entity.getCreate_time());
        saveLocalCk.setVisibility(View.GONE);
        // Opening the bar right away leaves isShareBarOpen true, so the first tap on sharely
        // collapses it.
        narrow();
    }

    // Renders the view into a bitmap through its drawing cache.
    private Bitmap getViewBitmap(View v) {
        Bitmap bitmap;
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // A non-zero previous background colour means any existing cache was drawn on that colour,
        // so it is discarded before the cache is rebuilt on transparent.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The copy keeps the pixels valid after destroyDrawingCache releases the cache bitmap, and
        // the view's original caching flag and colour are then restored.
        bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    private void narrow() {
        // Scales the card to 80% around its centre over 500 ms. fillAfter keeps it at that size
        // after the animation ends, because a view animation does not change the layout itself.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        animationLly.startAnimation(scaleAnimation);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareLLy.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height grows linearly from 0 to 115 dp. With v = 0.5 and dip2px returning 230 px,
            // the bar is 115 px tall. The width is reset to MATCH_PARENT on every frame.
            params.height = (int) (v * DeviceUtil.dip2px(getContext(), 115));
            shareLLy.setLayoutParams(params);
        });
        valueAnimator.start();
        isShareBarOpen = true;
    }

    private void enlarge() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        animationLly.startAnimation(scaleAnimation);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {
            float v = (float) animation.getAnimatedValue();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareLLy.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Mirror of narrow: (1 - v) takes the bar height from 115 dp down to 0 while the card
            // scales from 80% back to full size.
            params.height = (int) ((1 - v) * DeviceUtil.dip2px(getContext(), 115));
            shareLLy.setLayoutParams(params);
        });
        valueAnimator.start();
        isShareBarOpen = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelTv:
                finishTopFragment();
                break;
            case R.id.sharely:
                if (!isShareBarOpen) {
                    narrow();
                } else {
                    enlarge();
                }
                break;
            case R.id.momentShareIv:
                enlarge();
                // The 603 ms delay outlasts both 500 ms animations, so shareLy is captured only
                // after the collapse and rescale have finished. The Handler is created on the
                // click thread and runs the capture there.
                new Handler().postDelayed(() -> {
                    Bitmap bitmap = getViewBitmap(shareLy);
                    MmShare mmShare = new MmShare();
                    mmShare.shareImage(MmShare.Target.WECHAT_MOMENTS, bitmap);
                    MmShare.mission_complete(mmShare, 1009);
                }, 603);
                break;
            case R.id.weChatIv:
                enlarge();
                // Same flow as the Moments case; only the MmShare target differs.
                new Handler().postDelayed(() -> {
                    Bitmap bitmap = getViewBitmap(shareLy);
                    MmShare mmShare = new MmShare();
                    mmShare.shareImage(MmShare.Target.WECHAT_FRIEND, bitmap);
                    MmShare.mission_complete(mmShare, 1009);
                }, 603);
                break;
        }
    }

}
