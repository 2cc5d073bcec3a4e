/*
 * Builds the user's personal poster screen and shares it as an image. initData fetches the current
 * user's cover info and fills the avatar, level images, counts, QR code and study time into the
 * views inside shareRly. share opens a bottom menu; choosing a target draws the whole scroll view
 * into a bitmap with getBitmapByView and hands it to MmShare. The menu is shown once from initView
 * as the screen opens and again from the "分享" button.
 */
package com.fenvinor.school.moduel.alumnus.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.alumnus.entity.PosterDetailEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.widget.bottomdialog.BottomDialog;
import com.fenvinor.school.widget.bottomdialog.DialogListener;
import com.fenvinor.school.widget.bottomdialog.Item;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;

/**
 * 专属海报
 */
public class PosterActivity extends BaseActivity {

    RelativeLayout titleRly;
    TextView titleTv;
    ImageView backIv;
    ImageView rightIcon;
    TextView rightTv;

    /**
     * Its content is what gets drawn into the shared image, so only views inside it appear on the
     * poster.
     */
    ScrollView shareRly;


    MaImageView userAvatarMiv;
    MaImageView flagMiv;
    TextView posterDesTv;
    MaImageView posterLocationIv;
    TextView fansTv;
    TextView communityTv;
    TextView studyTv;
    TextView studyTimeTv;


    private void bindViews() {
        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);
        shareRly = (ScrollView) findViewById(R.id.shareRly);
        userAvatarMiv = (MaImageView) findViewById(R.id.userAvatarMiv);
        flagMiv = (MaImageView) findViewById(R.id.flagMiv);
        posterDesTv = (TextView) findViewById(R.id.posterDesTv);
        posterLocationIv = (MaImageView) findViewById(R.id.posterLocationIv);
        fansTv = (TextView) findViewById(R.id.fansTv);
        communityTv = (TextView) findViewById(R.id.communityTv);
        studyTv = (TextView) findViewById(R.id.studyTv);
        studyTimeTv = (TextView) findViewById(R.id.studyTimeTv);
        studyHourTimeTv = (TextView) findViewById(R.id.studyHourTimeTv);
        qrcodeIv = (MaImageView) findViewById(R.id.qrcodeIv);

    }

    TextView studyHourTimeTv;
    MaImageView qrcodeIv;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_poster_layout);
        bindViews();
    }

    @Override
    protected void initView() {
        // The share menu is shown as soon as the screen is set up, before the user taps the
        // button.
        share();
        titleTv.setText("专属海报");
        rightTv.setText("分享");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(ContextCompat.getColor(getCurActivity(), R.color.color_0075FC));
        rightTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getCurActivity(), R.mipmap.icon_share_2), null);
        rightTv.setOnClickListener(view -> {
            share();

        });

    }

    @Override
    protected void initData() {
        super.initData();

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // The request sends only the current user's id; each response field is written straight
        // into one poster view.
        HttpUtil.send(MaUrlConstant.SUB_URL.community_coverinfo, map).execute(new DataCallBack<PosterDetailEntity>(getCurActivity(), PosterDetailEntity.class) {
            @Override
            public void onSuccess(PosterDetailEntity entity) {
                super.onSuccess(entity);
                ImageLoaderManager.displayCircle(entity.getImage(), userAvatarMiv);
                ImageLoaderManager.display(entity.getCurrent_level(), flagMiv);
                // Fills the poster_des format string with current_exp and point, in that order.
                posterDesTv.setText(String.format(getString(R.string.poster_des), entity.getCurrent_exp(), entity.getPoint()));
                ImageLoaderManager.display(entity.getLevelUpImage(), posterLocationIv);
                fansTv.setText(entity.getFans_count());
                communityTv.setText(entity.getCommunity_count());
                studyTv.setText(entity.getContinous_login());
                studyTimeTv.setText(entity.getTotal_login());
                ImageLoaderManager.display(entity.getQrcode(), qrcodeIv);

                // total_learntime is parsed as an int and split with 3600 and 60; e.g. 5000 gives
                // 1 hour, 1400 left, 23 minutes, shown as "1H23m". Leftover seconds are dropped.
                int time = Integer.parseInt(entity.getTotal_learntime());
                int hours = time / 60 / 60;
                int remainingSeconds = time - hours * 60 * 60;
                int minutes = remainingSeconds / 60;

                studyHourTimeTv.setText(hours + "H" + minutes + "m");


            }
        });

    }

    /**
     * The menu items are matched by their title text, so renaming an item in share_course_menu
     * without changing these case strings makes that choice do nothing.
     */
    private void share() {
        BottomDialog dialog = new BottomDialog(this);
        dialog.title("").orientation(0).inflateMenu(R.menu.share_course_menu, (Item item) -> {
            String target = item.getTitle();
            switch (target) {
                case "微信好友":
                    // The bitmap is captured at the moment of the tap, so it shows whatever the
                    // poster views hold by then.
                    Bitmap friendPoster = getBitmapByView(shareRly);
                    MmShare friendShare = new MmShare();
                    friendShare.shareImage(MmShare.Target.WECHAT_FRIEND, friendPoster);
                    MmShare.mission_complete(friendShare, 1009);
                    break;
                case "朋友圈":
                    Bitmap momentsPoster = getBitmapByView(shareRly);
                    MmShare momentsShare = new MmShare();
                    momentsShare.shareImage(MmShare.Target.WECHAT_MOMENTS, momentsPoster);
                    MmShare.mission_complete(momentsShare, 1009);
                    break;
            }
        }).show();

        // Tapping outside or cancelling simply dismisses the menu without sharing.
        dialog.setListener(new DialogListener() {
            @Override
            public void touchOutside() {
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Captures the full scrollable content, not just the visible part, by using the sum of the
     * children's heights as the bitmap height; e.g. width 1080 with one 3000-pixel child gives a
     * 1080×3000 bitmap. The view must already be laid out, because Bitmap.createBitmap rejects a
     * width or height of zero. RGB_565 stores 2 bytes per pixel and has no alpha channel, so
     * transparent areas come out opaque.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
