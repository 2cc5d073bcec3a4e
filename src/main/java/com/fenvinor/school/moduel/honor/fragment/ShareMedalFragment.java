/*
 * Shows a medal card with its name, level, descriptions and image, and lets the user share a
 * snapshot of it to WeChat chats or Moments. newInstance stores the medal as JSON. initView
 * inflates the layout and binds the views through bindViews. initData parses the medal, fills the
 * card and opens the share bar. narrow and enlarge animate the card scale and the share bar height
 * in opposite directions and set isShareBarOpen. Share clicks collapse the bar first and capture
 * shareLy after a delay.
 */
package com.fenvinor.school.moduel.honor.fragment;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.honor.entity.MedalDetailEntity;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class ShareMedalFragment extends BaseFragment implements View.OnClickListener {

    TextView cancelTv;
    CheckBox saveLocalCk;
    ImageView momentShareIv;
    ImageView weChatIv;
    LinearLayout shareLLy;
    LinearLayout animationLly;
    TextView medalName;
    TextView medalDes;
    TextView medalSharedes;
    ImageView medalQrcode;
    /**
     * Holds the state the latest animation moves toward. It changes when narrow or enlarge starts,
     * not when the 500 ms animation ends.
     */
    private boolean isShareBarOpen;
    RelativeLayout shareLy;
    MedalDetailEntity entity;
    MaImageView medalImg;

    /**
     * Called from initView, so every view and listener is ready before initData runs. Only
     * cancelTv, the two share icons and shareLy get listeners, matching the cases in onClick.
     */
    private void bindViews(View view) {
        medalName = (TextView) view.findViewById(R.id.medal_name);
        medalDes = (TextView) view.findViewById(R.id.medal_des);
        medalSharedes = (TextView) view.findViewById(R.id.medal_sharedes);
        medalImg = (MaImageView) view.findViewById(R.id.medal_img);
        shareLy = (RelativeLayout) view.findViewById(R.id.sharely);
        animationLly = (LinearLayout) view.findViewById(R.id.animationLly);
        medalQrcode = (ImageView) view.findViewById(R.id.medal_qrcode);
        weChatIv = (ImageView) view.findViewById(R.id.weChatIv);
        momentShareIv = (ImageView) view.findViewById(R.id.momentShareIv);
        saveLocalCk = (CheckBox) view.findViewById(R.id.saveLocalCk);
        cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        shareLLy = (LinearLayout) view.findViewById(R.id.shareLLy);
        cancelTv.setOnClickListener(this);
        momentShareIv.setOnClickListener(this);
        weChatIv.setOnClickListener(this);
        shareLy.setOnClickListener(this);
    }

    public static ShareMedalFragment newInstance(MedalDetailEntity entity) {
        Bundle bundle = new Bundle();
        // The medal travels as a JSON string under "entity", and initData parses it back with
        // GsonUtil's Gson using the same key.
        bundle.putString("entity", GsonUtil.serializedToJson(entity));
        ShareMedalFragment fragment = new ShareMedalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView() {
        View root = View.inflate(getContext(), R.layout.fragment_share_medal, null);
        bindViews(root);
        return root;
    }

    @Override
    public void initData() {
        super.initData();
        entity = GsonUtil.getGson().fromJson(getArguments().getString("entity"), MedalDetailEntity.class);
        // Builds text such as "Gold 2 勋章" from name "Gold" and level 2, joined by single spaces.
        medalName.setText(entity.getName() + " " + entity.getLevel() + " 勋章");
        medalDes.setText(entity.getDescription());
        medalSharedes.setText(entity.getShare_description());
        ImageLoaderManager.display(entity.getMedal_image(), medalImg);
        saveLocalCk.setVisibility(View.GONE);
        // The share bar opens on entry, so isShareBarOpen starts true.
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
        // A non-zero old background colour means the existing cache was drawn on it, so the cache
        // is thrown away and rebuilt on transparent.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // Copying keeps the pixels valid after destroyDrawingCache releases the cache, and the
        // caching flag and colour are restored afterwards.
        bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    private void narrow() {
        // Shrinks the medal card to 80% around its centre. fillAfter holds that scale once the 500
        // ms animation ends.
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
            // The share bar grows from 0 to 115 dp. At v = 0.25 with dip2px giving 345 px, the
            // height is (int) 86.25 = 86 px.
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
            // Reverse of narrow: the bar height falls from 115 dp to 0 while the card scales back
            // to full size.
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
                // Waiting 600 ms lets the 500 ms collapse and rescale finish before shareLy is
                // rendered to a bitmap and passed to MmShare for Moments.
                new Handler().postDelayed(() -> {
                    Bitmap bitmap = getViewBitmap(shareLy);
                    MmShare mmShare = new MmShare();
                    mmShare.shareImage(MmShare.Target.WECHAT_MOMENTS, bitmap);
                    MmShare.mission_complete(mmShare, 1009);
                }, 600);
                break;
            case R.id.weChatIv:
                enlarge();
                // Same capture for a WeChat chat; only the target passed to shareImage changes.
                new Handler().postDelayed(() -> {
                    Bitmap bitmap = getViewBitmap(shareLy);
                    MmShare mmShare = new MmShare();
                    mmShare.shareImage(MmShare.Target.WECHAT_FRIEND, bitmap);
                    MmShare.mission_complete(mmShare, 1009);
                }, 600);
                break;
        }
    }

}
