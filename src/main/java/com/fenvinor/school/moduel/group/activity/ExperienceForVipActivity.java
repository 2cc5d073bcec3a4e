/*
 * Shows the state of one group buy for a VIP experience card and lets the user join, pay, invite
 * friends or move on. initView reads the group id from the launching intent and calls refreshData,
 * which sends the group id and the current user id to the group-detail endpoint. The parsed
 * GroupDetail fills in the price, the card image, the avatar stack, the member counts and a
 * once-per-second countdown, and it decides what the main button does. Invitations open a share
 * panel whose buttons fetch a share article for the group and send it to WeChat. A successful
 * payment reloads the detail, and onDestroy drops any pending countdown ticks.
 */
package com.fenvinor.school.moduel.group.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.group.entity.GroupDetail;
import com.fenvinor.school.moduel.group.widget.CircleImageView;
import com.fenvinor.school.moduel.group.widget.PileLayout;
import com.fenvinor.school.moduel.home.entity.GoHomeEntity;
import com.fenvinor.school.moduel.member.VipPaySuccessEvent;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.vip.BuyVipActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.LogUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.util.share.MmShare;
import com.fenvinor.school.util.share.ShareArticleFetcher;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * 体验卡拼团页面
 *
 */
public class ExperienceForVipActivity extends BaseActivity implements PayHelper.OnPayListener {
    ImageView rightIcon;
    TextView vipPrice;
    PileLayout pileLayout;
    TextView pintuanBtn;
    TextView notice;
    MaImageView vipCard;
    TextView tuanTv; //几人成团 ---- 需要替换
    TextView missTv; //已参见拼团 --- 需要替换
    TextView leftTime; //剩余时间

    /**
     * Read once from the intent extra "group_id"; refreshData, share and the pay dialog all reuse
     * it.
     */
    String groupId;

    /**
     * Latest detail from the server; the unjoined button's pay dialog reads its price at click
     * time, so a reload changes the price it uses.
     */
    GroupDetail groupDetail;
    TitleView titleView;
    /**
     * max, current and lefttime are parsed from the detail's string fields on each successful
     * load.
     */
    int max;
    int current;
    int lefttime;
    String price;
    RelativeLayout shareRly;
    ImageView weChatIv;
    ImageView momentShareIv;
    TextView cancelTv;
    TextView timeTv;
    /**
     * Avatar image URLs, one per participant, in the order the server lists them.
     */
    String[] url;
    /**
     * Created on the thread that builds the activity, so countdown ticks run there and may touch
     * views.
     */
    private final Handler countdownHandler = new Handler();

    @Override
    protected void initRootView() {
        // The layout must be inflated before bindView, because findViewById only finds views in
        // the content view.
        setContentView(R.layout.activity_experience_for_vip);
        bindView();
    }

    private void bindView() {
        rightIcon = findViewById(R.id.rightIcon);
        vipPrice = findViewById(R.id.vip_price);
        pileLayout = findViewById(R.id.pile_layout);
        pintuanBtn = findViewById(R.id.pintuan_btn);
        notice = findViewById(R.id.notice);
        vipCard = findViewById(R.id.vipCard);
        tuanTv = findViewById(R.id.tuanTv);
        missTv = findViewById(R.id.missTv);
        leftTime = findViewById(R.id.leftTime);
        weChatIv = findViewById(R.id.weChatIv);
        momentShareIv = findViewById(R.id.momentShareIv);
        cancelTv = findViewById(R.id.cancelTv);
        shareRly = findViewById(R.id.shareRly);
        timeTv = findViewById(R.id.time_tv);
        // The activity itself is the listener for these views; onClick dispatches on the view id.
        weChatIv.setOnClickListener(this);
        momentShareIv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        vipPrice.setOnClickListener(this);
        titleView = findViewById(R.id.title);
        titleView.setOnTitleViewClickListener(new TitleView.SimpleTitleViewClickListener() {
            @Override
            public void onLeftIconClicked() {
                // The title's left icon simply closes the page.
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        groupId = getIntent().getStringExtra("group_id");
        refreshData();
    }

    @Override
    public void refreshData() {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());

        HttpUtil.send("https://api.example/group_getdetail", params).execute(new DataCallBack<GroupDetail>(this, GroupDetail.class) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Logs the raw response text before it is turned into a GroupDetail.
                LogUtils.d("GROUP_GETDETAIL", s);
            }

            @Override
            public void onSuccess(GroupDetail groupDetail) {
                super.onSuccess(groupDetail);
                // If isAvailable() reports false, the update is skipped, so a late response
                // changes nothing.
                if (!ExperienceForVipActivity.this.isAvailable())
                    return;
                countdownHandler.removeCallbacksAndMessages(null);
                ExperienceForVipActivity.this.groupDetail = groupDetail;
                titleView.setTitleText("拼团");
                String status = groupDetail.getStatus();
                // The array is sized to the participant list, and each slot gets that
                // participant's image for initPraises.
                url = new String[groupDetail.getParticipant().size()];
                price = groupDetail.getPrice();
                // Integer.parseInt needs both counts as plain decimal strings; any other text
                // throws NumberFormatException.
                max = Integer.parseInt(groupDetail.getMax_participant());
                current = Integer.parseInt(groupDetail.getCurrent_participant());

                for (int i = 0; i < groupDetail.getParticipant().size(); i++) {
                    url[i] = groupDetail.getParticipant().get(i).getImage();
                }

                // For status "4" the button reopens the purchase flow in BuyVipActivity and closes
                // this page.
                if ("4".equals(status)) {
                    timeTv.setText("拼团失败");
                    leftTime.setText("金额已退，请重新开启拼团");
                    pintuanBtn.setText("重新拼团");
                    pintuanBtn.setOnClickListener(view -> {
                        Intent intent = new Intent();
                        intent.setClass(ExperienceForVipActivity.this, BuyVipActivity.class);
                        startActivity(intent);
                        finish();
                    });
                } else if ("3".equals(status)) {
                    timeTv.setText("拼团成功");
                    leftTime.setText("");
                    pintuanBtn.setText("开启学习之旅");
                    pintuanBtn.setOnClickListener(view -> {
                        // The event is posted as sticky, so EventBus keeps it and delivers it to
                        // subscribers that register later, such as the freshly started main
                        // screen.
                        EventBus.getDefault().postSticky(new GoHomeEntity());
                        Intent intent = new Intent();
                        intent.setClass(ExperienceForVipActivity.this, MainActivity.class);
                        // CLEAR_TASK together with the new activity clears the existing task, so
                        // back does not return to this page.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    });
                } else {
                    // Any status other than "3" or "4" takes remain_time as a count of seconds
                    // left.
                    lefttime = Integer.parseInt(groupDetail.getRemain_time());
                    Handler handler = countdownHandler;
                    MyRunnable myRunnable = new MyRunnable() {
                        // This anonymous subclass keeps its own time counter, so setLefttime below
                        // fills this field rather than the one in MyRunnable.
                        private int time;

                        public void setLefttime(int lefttime) {
                            time = lefttime;
                        }

                        public void run() {
                            // The zero display only appears when remain_time starts at 0 or below;
                            // otherwise the last tick shows the decremented value.
                            if (time <= 0) {
                                leftTime.setText(ExperienceForVipActivity.this.getString(R.string.left_time, "0", "0", "0"));
                            } else {
                                // Worked example: for remain_time 2, the tick at 1s shows 1 and
                                // reposts, and the tick at 2s shows 0 and stops.
                                --time;
                                // The three pieces of DateUtil.getLeftTime's colon-separated
                                // string fill the three slots of R.string.left_time.
                                String ss[] = DateUtil.getLeftTime(time).split(":");
                                leftTime.setText(ExperienceForVipActivity.this.getString(R.string.left_time, ss[0], ss[1], ss[2]));
                                if (time > 0) {
                                    handler.postDelayed(this, 1000);
                                }
                            }
                        }
                    };
                    myRunnable.setLefttime(lefttime);
                    // The countdown only runs for statuses other than "3" and "4". Each call to
                    // refreshData cancels the previous runnable and builds a new one.
                    handler.postDelayed(myRunnable, 1000);
                }

                //vip卡片长宽调整
                int imageWidth = DeviceUtil.getScreenWidth(ExperienceForVipActivity.this) - DeviceUtil.dip2px(ExperienceForVipActivity.this, 20) * 2;
                // Math.max always picks 0.4864865, so the height is about 0.486 of the width. For
                // example, with a 1080px screen and a 60px margin, the width is 960 and the height
                // is (int) 467.03, which is 467.
                int imageHeight = (int)(imageWidth * (Math.max(0.2754491F, 0.4864865F)));
                vipCard.getLayoutParams().width = imageWidth;
                vipCard.getLayoutParams().height = imageHeight;

                // The image is first fitted inside the view without cropping, then given rounded
                // corners of radius 20 on all four sides.
                MultiTransformation options = new MultiTransformation<>(
                        new CenterInside(),
                        new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));
                Glide.with(UIUtils.getContext())
                        .load(groupDetail.getImage())
                        .apply(RequestOptions.bitmapTransform(options)).into(vipCard);
                vipPrice.setText("￥" + price);
                tuanTv.setText(getString(R.string.num_to_success, max));
                // For example, max 5 and current 3 leave 2 places open; a full or overfull group
                // gives 0 or less.
                int miss_people = max - current;
                missTv.setText(getString(R.string.miss_people, current, miss_people));
                initPraises(url);


                // This block runs for every status. Its button text and click handler replace
                // whatever the status branch above set, except the invite action for status "4".
                if (groupDetail.isJoin()) {
                    // A joined user in a full group gets the same go-home action as status "3",
                    // whatever the status is.
                    if (miss_people <= 0) {
                        pintuanBtn.setText("开启学习之旅");
                        pintuanBtn.setOnClickListener(view -> {
                            EventBus.getDefault().postSticky(new GoHomeEntity());
                            Intent intent = new Intent();
                            intent.setClass(ExperienceForVipActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        });
                    } else if (!"4".equals(status)) {
                        pintuanBtn.setText("邀请好友拼团听课");
                        pintuanBtn.setOnClickListener(view -> {
                            //邀请好友拼团
                            shareRly.setVisibility(View.VISIBLE);
                        });
                    }
                } else {
                    // A user who has not joined sees the price on the button, and a click opens
                    // the purchase dialog for this group.
                    pintuanBtn.setText(getString(R.string.money_for_group, price));
                    pintuanBtn.setOnClickListener(view -> {
                        OwnBuyDialog.newInstance("4", groupId,
                                ExperienceForVipActivity.this.groupDetail.getPrice(), false).show();
                    });
                }
            }
        });
    }

    /**
     * 头像设置
     */
    public void initPraises(String urls[]) {
        // Clearing first keeps a reload from stacking a second set of avatars.
        pileLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < urls.length; i++) {
            // Each avatar is inflated with attachToRoot false so that it uses pileLayout's layout
            // params, then added explicitly.
            CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.item_praise,
                    pileLayout, false);
            Glide.with(this).load(urls[i]).into(imageView);
            pileLayout.addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Both share icons call share with a label string; cancel only hides the share panel.
        switch (v.getId()) {
            case R.id.weChatIv:
                share("微信好友");
                break;
            case R.id.momentShareIv:
                share("朋友圈");
                break;
            case R.id.cancelTv:
                shareRly.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Base type for the countdown; its own run does nothing, so the countdown behaviour lives in
     * the subclass built in refreshData.
     */
    class MyRunnable implements Runnable {
        private int time;

        public void setLefttime(int lefttime) {
            time = lefttime;
        }

        public void run() {

        }
    }

    /**
     * Fetches the group's share article for the current user and group id, then shares its URL,
     * title, subtitle and image.
     */
    private void share(final String platform) {
        ShareArticleFetcher fetcher = new ShareArticleFetcher();
        fetcher
                .setShare_article_id(ShareArticleFetcher.GROUP_SHARE)
                .setUser_id(AccountManager.getInstance().getUserinfo().getId())
                .setGroup_id(groupId)
                .setOnGetShareArticleListener(article -> {
                    // Only the two labels passed from onClick match a case; any other label
                    // fetches the article but shares nothing.
                    switch (platform) {
                        case "微信好友":
                            new MmShare().shareWebPage(MmShare.Target.WECHAT_FRIEND,
                                    article.getUrl(),
                                    article.getTitle(),
                                    article.getSubtitle(),
                                    article.getImage());
                            break;
                        case "朋友圈":
                            new MmShare().shareWebPage(MmShare.Target.WECHAT_MOMENTS,
                                    article.getUrl(),
                                    article.getTitle(),
                                    article.getSubtitle(),
                                    article.getImage());
                            break;
                    }
                })
                .getShareArticle();
    }

    @Override
    public void initData() {

    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the countdown from updating views after the
        // activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPaySucceed(PayHelper.PayParams payParams, String id, Object orderInfo) {
        // The success path is run through runOnMainThread because it shows a toast and refreshes
        // views.
        runOnMainThread(() -> {
            ToastUtils.showToast(ExperienceForVipActivity.this, "会员购买成功");
            // Sticky, so VIP-related screens that subscribe later still learn about the purchase.
            EventBus.getDefault().postSticky(new VipPaySuccessEvent());
            // Reloading the detail updates the join state, the counts and the button after
            // payment.
            refreshData();
        });
    }

    @Override
    public void onPayFailed(PayHelper.PayParams payParams, String msg) {
        // On failure only a toast is shown, and the page keeps its current state.
        ToastUtils.showToast(this, "支付失败");
    }
}
