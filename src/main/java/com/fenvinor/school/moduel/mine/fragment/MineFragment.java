/*
 * Builds and drives the "mine" profile tab: initView inflates the layout, caches its views and
 * wires clicks, and initData prepares the WeChat binding path. Profile data flows from requestData
 * into the shared MaUserInfoBean held by AccountManager, then showUserInfo paints the views from
 * that cached bean, so the two must run in that order to show fresh values. onResume and
 * setUserVisibleHint both trigger a refresh. WeChat binding runs shareSdkLogin, hands the SDK
 * callback to mHandler through Message codes, and ends in doWxLogin, which stores the new user and
 * repaints. Nearly every navigation item sends a logged-out user to the login flow instead of its
 * screen.
 */
package com.fenvinor.school.moduel.mine.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.allen.library.SuperTextView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.jpush.JpushController;
import com.fenvinor.school.moduel.alumnus.activity.CommunityMessageActivity;
import com.fenvinor.school.moduel.alumnus.activity.CommunityUserActivity;
import com.fenvinor.school.moduel.alumnus.activity.PosterActivity;
import com.fenvinor.school.moduel.alumnus.fragment.MyAlumnusRankFragment;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.basic.PopUtil;
import com.fenvinor.school.moduel.home.activity.CrowdLabelActivity;
import com.fenvinor.school.moduel.home.entity.MessageEvent;
import com.fenvinor.school.moduel.honor.activity.MyAchievementActivity;
import com.fenvinor.school.moduel.honor.activity.RoadActivity;
import com.fenvinor.school.moduel.invite.activity.IncomeActivity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.LogUploadController;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.activity.AboutMeActivity;
import com.fenvinor.school.moduel.mine.activity.BindActivity;
import com.fenvinor.school.moduel.mine.activity.CardCouponsActivity;
import com.fenvinor.school.moduel.mine.activity.FeedbackActivity;
import com.fenvinor.school.moduel.mine.activity.GiveRecordActivity;
import com.fenvinor.school.moduel.mine.activity.MyCollectionActivity;
import com.fenvinor.school.moduel.mine.activity.MyCourseActivity;
import com.fenvinor.school.moduel.mine.activity.MyGroupPurchaseActivity;
import com.fenvinor.school.moduel.mine.activity.PayRecordActivity;
import com.fenvinor.school.moduel.mine.activity.SettingActivity;
import com.fenvinor.school.moduel.mine.entity.LoginEvent;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.MineBean;
import com.fenvinor.school.moduel.mine.entity.UserBean;
import com.fenvinor.school.moduel.offline.activity.OffLineActivity;
import com.fenvinor.school.moduel.task.activity.DailyTaskActivity;
import com.fenvinor.school.moduel.vip.VipCenterActivity;
import com.fenvinor.school.util.DateUtil;
import com.fenvinor.school.util.GlobalConfigs;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.SpUtils;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.MineItemLayout;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the shared click listener for most views found in initView; onClick tells them
 * apart by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Growth section rows (advanced road, achievements, daily task); each opens its screen only
     * when logged in.
     */
    MineItemLayout mMil_growing_achievement;

    MineItemLayout mMil_growing_advanced;

    MineItemLayout mMil_growing_task;

    MineItemLayout accountSetMil;

    MineItemLayout aboutMeMil;

    MineItemLayout feekbackMil;

    MineItemLayout teacherMil;

    /**
     * Container of the VIP entry; shown only for a logged-in user and hidden again in the
     * logged-out branch of showUserInfo.
     */
    View vipLly;

    TextView userNameTv;

    TextView peopleLabelTv;

    TextView tvStudyTime;

    TextView tvPoint;

    TextView tvProfit;

    MaImageView srivHead;

    TextView vipDayTv;

    ImageView ivVipTip;

    LinearLayout userInfoRly;

    LinearLayout bindFlagLly;

    /**
     * One button shared by the phone and WeChat bind states; showUserInfo rewrites its text and
     * listener, so the last branch that touches it wins.
     */
    TextView btnBind;

    ImageView weChatFlagIv;

    ImageView phoneFlagIv;

    TextView degreeTv;

    TextView groupUpDataTv;

    TextView title;

    LinearLayout userProjectPll;

    TextView tvContinuityTime;

    /**
     * Progress bars and degree views are looked up in initView but nothing else in this class
     * writes to them.
     */
    ZzHorizontalProgressBar oneProgressbar;
    ZzHorizontalProgressBar twoProgressbar;
    ZzHorizontalProgressBar threeProgressbar;
    ZzHorizontalProgressBar fourProgressbar;
    MaImageView degreeImg;
    SuperTextView bechelorDegreeTv;
    SuperTextView masterDegreeTv;
    SuperTextView doctorDegreeTv;
    SuperTextView postdocDegreeTv;

    MineItemLayout MyCommunityMil;
    MineItemLayout followMeMil;
    MineItemLayout posterMil;
    MineItemLayout MessageMil;

    MineItemLayout myCollectionMil;
    MineItemLayout myCacheMil;
    MineItemLayout myCourseMil;
    MineItemLayout myPintuanMil;
    MineItemLayout myGiftMil;
    MineItemLayout mil_orders_record;
    MineItemLayout myCardMil;

    /**
     * Created in initData; carries results from the ShareSDK listener as Message codes 0, 1, 2 or
     * 3 to the callback that acts on them.
     */
    private Handler mHandler;
    /**
     * Rebuilt on each successful user-info callback; holds the WeChat profile fields that
     * doWxLogin sends to the server.
     */
    private Map<String, String> params;
    /**
     * Set as the WeChat platform listener in shareSdkLogin; it must exist before the bind button
     * is tapped, which initData ensures.
     */
    private PlatformActionListener platListener;

    @Override
    protected View initView() {

        // Inflated with a null parent, so layout params from the root tag are not applied until
        // the base class attaches the view.
        View view = View.inflate(getContext(), R.layout.fragment_mine_layout, null);
        // Every field below must be assigned before the setOnClickListener calls further down, or
        // those calls would throw on null.
        mMil_growing_advanced = (MineItemLayout) view.findViewById(R.id.mil_fragment_mine_growing_advanced);
        mMil_growing_achievement = (MineItemLayout) view.findViewById(R.id.mil_fragment_mine_growing_achievement);
        mMil_growing_task = (MineItemLayout) view.findViewById(R.id.mil_fragment_mine_growing_task);

        fourProgressbar = (ZzHorizontalProgressBar) view.findViewById(R.id.fourProgressbar);
        bechelorDegreeTv = (SuperTextView) view.findViewById(R.id.bechelor_degree);
        srivHead = (MaImageView) view.findViewById(R.id.sriv_head);
        userNameTv = (TextView) view.findViewById(R.id.userNameTv);
        peopleLabelTv = (TextView) view.findViewById(R.id.people_label_tv);
        tvStudyTime = (TextView) view.findViewById(R.id.tv_study_time);
        tvPoint = (TextView) view.findViewById(R.id.tv_point);
        tvProfit = (TextView) view.findViewById(R.id.tv_profit);
        vipDayTv = (TextView) view.findViewById(R.id.vipDayTv);
        ivVipTip = (ImageView) view.findViewById(R.id.iv_vip_tip);
        userInfoRly = (LinearLayout) view.findViewById(R.id.userInfoRly);
        bindFlagLly = (LinearLayout) view.findViewById(R.id.bindFlagLly);
        btnBind = (TextView) view.findViewById(R.id.btn_bind);
        weChatFlagIv = (ImageView) view.findViewById(R.id.weChatFlagIv);
        phoneFlagIv = (ImageView) view.findViewById(R.id.phoneFlagIv);
        degreeTv = (TextView) view.findViewById(R.id.degree);
        groupUpDataTv = (TextView) view.findViewById(R.id.groupUpDataTv);
        title = (TextView) view.findViewById(R.id.title);
        userProjectPll = (LinearLayout) view.findViewById(R.id.userProjectPll);
        tvContinuityTime = (TextView) view.findViewById(R.id.tv_continuity_time);
        threeProgressbar = (ZzHorizontalProgressBar) view.findViewById(R.id.threeProgressbar);
        twoProgressbar = (ZzHorizontalProgressBar) view.findViewById(R.id.twoProgressbar);
        oneProgressbar = (ZzHorizontalProgressBar) view.findViewById(R.id.oneProgressbar);
        degreeImg = (MaImageView) view.findViewById(R.id.degree_img);
        degreeTv = (TextView) view.findViewById(R.id.degree);
        MyCommunityMil = (MineItemLayout) view.findViewById(R.id.MyCommunityMil);
        postdocDegreeTv = (SuperTextView) view.findViewById(R.id.postdoc_degree);
        doctorDegreeTv = (SuperTextView) view.findViewById(R.id.doctor_degree);
        masterDegreeTv = (SuperTextView) view.findViewById(R.id.master_degree);


        vipLly = view.findViewById(R.id.vipLly);
        accountSetMil = (MineItemLayout) view.findViewById(R.id.accountSetMil);
        aboutMeMil = (MineItemLayout) view.findViewById(R.id.aboutMeMil);
        feekbackMil = (MineItemLayout) view.findViewById(R.id.feekbackMil);
        teacherMil = (MineItemLayout) view.findViewById(R.id.teacherMil);
        myCardMil = (MineItemLayout) view.findViewById(R.id.mil_fragment_mine_trade_coupon);
        myPintuanMil = (MineItemLayout) view.findViewById(R.id.mil_fragment_mine_trade_my_group_purchase);
        mil_orders_record = (MineItemLayout) view.findViewById(R.id.mil_fragment_mine_trade_order);
        myGiftMil = (MineItemLayout) view.findViewById(R.id.myGiftMil);
        myCacheMil = (MineItemLayout) view.findViewById(R.id.myCacheMil);
        myCourseMil = (MineItemLayout) view.findViewById(R.id.myCourseMil);
        myCollectionMil = (MineItemLayout) view.findViewById(R.id.myCollectionMil);
        MessageMil = (MineItemLayout) view.findViewById(R.id.MessageMil);
        posterMil = (MineItemLayout) view.findViewById(R.id.posterMil);
        followMeMil = (MineItemLayout) view.findViewById(R.id.followMeMil);


        //我的成就相关
        mMil_growing_advanced.setOnClickListener(this);//进阶之路
        mMil_growing_achievement.setOnClickListener(this);//我的成就
        mMil_growing_task.setOnClickListener(this);//每日任务


        //社区
        MyCommunityMil.setOnClickListener(this);//我的圈子
        followMeMil.setOnClickListener(this);//关注我的
        posterMil.setOnClickListener(this);//传播赚钱
        MessageMil.setOnClickListener(this);//消息通知


        myCollectionMil.setOnClickListener(this);//我的收藏
        myPintuanMil.setOnClickListener(this);//我的拼团
        mil_orders_record.setOnClickListener(this);//我的订单
        myCardMil.setOnClickListener(this);//优惠券
        teacherMil.setOnClickListener(this);//老师管理
        myCourseMil.setOnClickListener(this);//我的课程
        myCacheMil.setOnClickListener(this);//离线缓存
        myGiftMil.setOnClickListener(this);//赠送记录
        feekbackMil.setOnClickListener(this);//反馈中心
        aboutMeMil.setOnClickListener(this);//关于我们
        accountSetMil.setOnClickListener(this);//账号设置
        userProjectPll.setOnClickListener(this);//收益
        peopleLabelTv.setOnClickListener(this);//人群标签
        vipLly.setOnClickListener(this);
        srivHead.setOnClickListener(this);
        view.findViewById(R.id.headerRly).setOnClickListener(this);
        // Posts a sticky JumpBean so a subscriber elsewhere can switch to the community tab even
        // if it registers after the post.
        view.findViewById(R.id.tv_go_community).setOnClickListener(v -> EventBus.getDefault().postSticky(new JumpUtil.JumpBean(2)));

        //支付记录
        TextView tv_go_pay_record = (TextView) view.findViewById(R.id.tv_fragment_mine_trade_title);
        // The pay-record title starts inert with no arrow icon and becomes a link only if the
        // global config later allows it.
        tv_go_pay_record.setClickable(false);
        tv_go_pay_record.setEnabled(false);
        tv_go_pay_record.setCompoundDrawables(null, null, null, null);
        // Registers a one-shot callback and then asks GlobalConfigs to fetch; the finally block
        // removes the callback whether or not enabling succeeded, so it runs for a single refresh.
        GlobalConfigs.getInstance().addCallback(new GlobalConfigs.ConfigRefreshedCallback() {
            @Override
            public void onConfigRefreshed(GlobalConfig config) {
                try {
                    if (config.isShowPayRecord()) {
                        tv_go_pay_record.setClickable(true);
                        tv_go_pay_record.setEnabled(true);
                        // setCompoundDrawables uses the drawable's own bounds, so the bounds are
                        // set first to 6.5 by 10 dimension units; without them the arrow would
                        // draw with zero size.
                        Drawable drawable = getResources().getDrawable(R.mipmap.go);
                        drawable.setBounds(0, 0
                                , getResources().getDimensionPixelSize(R.dimen.view_size_6p5)
                                , getResources().getDimensionPixelSize(R.dimen.view_size_10));
                        tv_go_pay_record.setCompoundDrawables(null, null, drawable, null);
                        tv_go_pay_record.setOnClickListener(view1 -> {
                            startActivity(new Intent(getContext(), PayRecordActivity.class));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    GlobalConfigs.getInstance().removeCallback(this);
                }
            }
        }).getConfigs();

        ((TextView) view.findViewById(R.id.tv_service_center)).setCompoundDrawables(null, null, null, null);
        ((TextView) view.findViewById(R.id.tv_my_courses)).setCompoundDrawables(null, null, null, null);
        return view;
    }

    @Override
    public void initData() {
        // Can run more than once (updateView calls it again), and each run replaces both the
        // listener and the Handler.
        super.initData();
        // The ShareSDK callbacks do not touch views; each turns its outcome into a Message code
        // for mHandler.
        platListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                // Only the user-info action is handled; the authorize completion that comes before
                // showUser's result is ignored.
                if (action == Platform.ACTION_USER_INFOR) {
                    params = new HashMap<>();
                    params.put("openid", plat.getDb().getUserId());
                    // Identity fields come from the platform's stored account data, while the
                    // profile fields below come from the returned map; "type" 2 is sent with them
                    // to the WeChat login call.
                    params.put("unionid", plat.getDb().get("unionid"));
                    params.put("nickname", plat.getDb().getUserName());
                    params.put("headimgurl", hashMap.get("headimgurl").toString());
                    params.put("sex", hashMap.get("sex").toString());
                    params.put("city", hashMap.get("city").toString());
                    params.put("province", hashMap.get("province").toString());
                    params.put("country", hashMap.get("country").toString());
                    params.put("type", "2");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = params;
                    // A fresh Message per event; code 0 means profile data is ready, and msg.obj
                    // carries the parameter map.
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform plat, int action) {
                // Code 1 is the generic failure that shows the "login failed" toast.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                // Errors are sorted by platform name: QQ sends code 2, Wechat sends code 3
                // (prompting to install the WeChat client), and any other platform falls back to
                // code 1.
                if ("QQ".equals(plat.getName())) {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                } else if ("Wechat".equals(plat.getName())) {
                    Message msg = new Message();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                t.printStackTrace();
            }
        };

        // The Handler binds to the looper of the thread running initData, so the SDK results are
        // processed there before any view is touched. Code 2 has no branch, so a QQ error produces
        // no toast.
        mHandler = new Handler(msg -> {
            if (msg.what == 0) {
                doWxLogin((HashMap<String, String>) msg.obj);
            } else if (msg.what == 1) {
                // Toasts only while the fragment is usable, since the SDK result can arrive after
                // the user has left this tab.
                if (isAvailable()) {
                    ToastUtils.showToast(getContext(), "登录失败");
                }
            } else if (msg.what == 3) {
                if (isAvailable()) {
                    ToastUtils.showToast(getContext(), "请先安装微信客户端");
                }
            }
            return true;
        });
    }

    /**
     * Runs on the main thread for each MessageEvent and re-creates the WeChat listener and
     * handler; it does not repaint the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateView(MessageEvent messageEvent) {
        initData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the profile whenever the tab becomes visible, then shows the pop-up with type
        // 2 after 200 ms.
        if (isVisibleToUser) {
            requestData();
            new Handler().postDelayed(() -> PopUtil.INSTANCE.Pop(getContext(), 2), 200);
        }
    }

    @Override
    public void onClick(View v) {
        // Login gating differs by item: "about us" always opens, the people label does nothing
        // when logged out, and the header only prompts login and has no action for a logged-in
        // user.
        switch (v.getId()) {
            case R.id.headerRly:
                // Returns rather than breaking; there is nothing after the switch, so both paths
                // end the click the same way.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().goLogin(getActivity());
                    return;
                }
                break;
            case R.id.mil_fragment_mine_growing_advanced:
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), RoadActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.mil_fragment_mine_growing_achievement:
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), MyAchievementActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.mil_fragment_mine_growing_task:
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), DailyTaskActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;

            case R.id.vipLly://vip中心
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), VipCenterActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            // Unlike the other rows, a logged-out tap here opens neither the screen nor the login
            // page.
            case R.id.people_label_tv://社区标签
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), CrowdLabelActivity.class));
                }
                break;
            case R.id.feekbackMil://意见反馈
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), FeedbackActivity.class));
                } else {
                    // Uses mActivity instead of getActivity() for the login screen; the other
                    // branches pass getActivity().
                    AccountManager.getInstance().goLogin(mActivity);
                }
                break;
            case R.id.aboutMeMil://关于我们
                Intent intent1 = new Intent(getContext(), AboutMeActivity.class);
                mActivity.startActivity(intent1);
                break;
            case R.id.accountSetMil://设置
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent2 = new Intent(getContext(), SettingActivity.class);
                    mActivity.startActivity(intent2);
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            // Tapping the avatar opens the same settings screen as the account-settings row.
            case R.id.sriv_head://设置
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent2 = new Intent(mActivity, SettingActivity.class);
                    mActivity.startActivity(intent2);
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            // Income and offline-cache entries go through helpers that apply the same login check
            // as the inline cases.
            case R.id.userProjectPll://收益
                goProfitActivity();
                break;
            case R.id.myCacheMil:
                goOfflineActivity();
                break;
            case R.id.mil_fragment_mine_trade_coupon://优惠券
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent3 = new Intent(getContext(), CardCouponsActivity.class);
                    mActivity.startActivity(intent3);
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.mil_fragment_mine_trade_order://订单记录
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), PayRecordActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.mil_fragment_mine_trade_my_group_purchase://拼团记录
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), MyGroupPurchaseActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.myGiftMil:// 赠送记录
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent4 = new Intent(getContext(), GiveRecordActivity.class);
                    mActivity.startActivity(intent4);
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.myCollectionMil://我的收藏
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent5 = new Intent(getContext(), MyCollectionActivity.class);
                    mActivity.startActivity(intent5);
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.myCourseMil://我的课程
                if (AccountManager.getInstance().isLogin()) {
                    Intent intent6 = new Intent(getContext(), MyCourseActivity.class);//我的课程
                    mActivity.startActivity(intent6);
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;

            //社区相关
            case R.id.MyCommunityMil://我的圈子
                if (AccountManager.getInstance().isLogin()) {
                    addFragment(new MyAlumnusRankFragment(), true);
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;

            case R.id.followMeMil://关注我的
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), CommunityUserActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.posterMil://传播赚钱
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), PosterActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;
            case R.id.MessageMil://消息通知
                if (AccountManager.getInstance().isLogin()) {
                    mActivity.startActivity(new Intent(getContext(), CommunityMessageActivity.class));
                } else {
                    AccountManager.getInstance().goLogin(getActivity());
                }
                break;

        }
    }

    /**
     * Does nothing when logged out; showUserInfo then shows the placeholder state from local data
     * alone.
     */
    private void requestData() {
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        AccountManager.getInstance().getUserinfo();
        // The user id comes from the cached bean, so a prior login must have stored it; the
        // response is copied back into that same bean.
        PersonalController.INSTANCE.getUserInfoDetail(AccountManager.getInstance().getUserinfo().getId(), new DataCallBack<MineBean>(getActivity(), MineBean.class) {
            @Override
            public void onSuccess(MineBean data) {
                super.onSuccess(data);
                // The response is asynchronous: if the fragment has detached or the user logged
                // out meanwhile, the result is dropped so a stale profile is not written back.
                if (getContext() == null || !AccountManager.getInstance().isLogin()) {
                    return;
                }
                MaUserInfoBean userInfoBean = AccountManager.getInstance().getUserinfo();

                UserBean user=  data.getUser();
                userInfoBean.setLearn_count(data.getLearn_count());
                userInfoBean.setLearn_streak(data.getLearn_streak());//连续学习天数
                userInfoBean.setLearn_total(data.getLearn_total());//总时间
                userInfoBean.setLearn_time(data.getLearn_time());
                userInfoBean.setLearn_time1(data.getLearn_time1());
                userInfoBean.setWxOpenId(data.getUser().getWx_openid());
                userInfoBean.setWxUnionId(data.getUser().getWx_unionid());
                // The discount is boxed as a Double before being stored on the bean.
                userInfoBean.setDiscount(new Double(data.getLifetime().getDiscount()));
                userInfoBean.setLearn_time_second(data.getLearn_time_second());
                userInfoBean.setIcon(data.getLifetime().getIcon());//主页金刚区图标
                userInfoBean.setPopimg(data.getLifetime().getPopimg());//会员中心提示弹窗图片
                userInfoBean.setToday_learn_time(data.getToday_learn_time()); //当日学习总时长

                userInfoBean.setImage(user.getImage()); //头像
                userInfoBean.setName(user.getName()); //名称
                userInfoBean.setPhone(user.getPhone()); //电话
                // Days left come from monthly_remain, while the VIP flag below comes from vip_day,
                // so a user can be flagged "1" with a stored day count of zero or less;
                // showUserInfo covers that with its "<= 0" branch.
                userInfoBean.setVip_day(data.getMonthly_remain().getRemain());//会员距离到期时间
                userInfoBean.setIs_vip_before(data.getIs_vip_before());
                userInfoBean.setUserLables(user.getUserLabels());//用户标签
                if (data.getVip_day() > 0) {
                    userInfoBean.setIsVip("1");
                } else {
                    userInfoBean.setIsVip("0");
                }

                userInfoBean.setCurrentLevel(data.getCurrent_level());//当前等级ID
                userInfoBean.setCurrentLevelName(data.getCurrent_level_name());  //当前等级名称
                userInfoBean.setCurrentExp(data.getCurrent_exp());//当前积分
                userInfoBean.setLevelPercent(data.getNext_level_progress_bar_percent());//当前积分/总积分
                userInfoBean.setMedalImg(data.getMedal_image());//勋章
                // The same progress percent goes into both levelPercent and
                // next_level_progress_bar_percent.
                userInfoBean.setNext_level_progress_bar_percent(data.getNext_level_progress_bar_percent());//额外经验值/升级所需经验值
                userInfoBean.setMsg_count(data.getNew_tips().getMsg_count());//圈子消息未读数
                userInfoBean.setFans_count(data.getNew_tips().getFans_count());//关注未读数
                userInfoBean.setNew_achievement(data.getNew_tips().getNew_achievement());//解锁新成就逻辑
                // The bean is saved before showUserInfo runs, because showUserInfo reads only from
                // AccountManager and not from this response.
                AccountManager.getInstance().setUserinfo(userInfoBean);
                // Points and withdrawable balance are set straight from the response and are not
                // held on the bean, so they stay unchanged until the next successful request.
                tvPoint.setText(data.getPoint());
                tvProfit.setText(data.getWithdrawable_balance());

                // Unread badges on the follow and message rows are taken from new_tips; the
                // logged-out branch of showUserInfo resets them to 0.
                followMeMil.setUnread(data.getNew_tips().getFans_count());
                MessageMil.setUnread(data.getNew_tips().getMsg_count());

                showUserInfo();

            }
            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
            }
        });
    }


    @Override
    public void onResume() {
        // Paints cached data first so the tab is filled at once, then requests fresh data, which
        // repaints through showUserInfo when it arrives.
        super.onResume();
        showUserInfo();
        requestData();
    }

    private void showUserInfo() {
        // May be called from network and SDK callbacks after the view is gone, so it exits unless
        // the fragment is usable.
        if (!isAvailable()) {
            return;
        }

        // Reads everything from the bean cached in AccountManager; the logged-out branch resets
        // each text so values from an earlier session do not linger.
        if (AccountManager.getInstance().isLogin()) {
            vipLly.setVisibility(View.VISIBLE);
            bindFlagLly.setVisibility(View.VISIBLE);
            MaUserInfoBean userInfoBean = AccountManager.getInstance().getUserinfo();
            String userName = AccountManager.getInstance().getUserinfo().getName();
            String mobileBind = AccountManager.getInstance().getUserinfo().getPhone();
            String wxBind = AccountManager.getInstance().getUserinfo().getWxOpenId();
            // Falls back to the phone number when the name is empty; if both are empty the name
            // field shows empty text.
            userNameTv.setText(TextUtils.isEmpty(userName) ? mobileBind : userName);
            // Shows only the first label; with a null or empty list the text is left as it was.
            if(AccountManager.getInstance().getUserinfo().getUserLables() != null && AccountManager.getInstance().getUserinfo().getUserLables().size()!=0) {
                peopleLabelTv.setText(AccountManager.getInstance().getUserinfo().getUserLables().get(0).getName());
            }
            ivVipTip.setVisibility(View.VISIBLE);
            vipDayTv.setVisibility(View.VISIBLE);
            // VIP text has three cases by stored days: over 7 shows an expiry date (for example 30
            // days from today, formatted yyyy-MM-dd), 1 to 7 shows a countdown such as "会员3天后过期"
            // for 3, and 0 or less shows the gray icon and the join-VIP text.
            if ("1".equals(AccountManager.getInstance().getUserinfo().getIsVip())) {
                ivVipTip.setImageResource(R.mipmap.vip_light);
                if (userInfoBean.getVip_day() > 7) {
                    String data = DateUtil.getNextDate(DateUtil.getCurrentDate("yyyy-MM-dd"), userInfoBean.getVip_day(), 5, "yyyy-MM-dd");
                    // If DateUtil returns an empty date, the days line is hidden rather than
                    // showing an empty label.
                    if (!TextUtils.isEmpty(data)) {
                        vipDayTv.setText("会员有效期至\n" + data);
                    } else {
                        vipDayTv.setVisibility(View.GONE);
                    }
                } else if (userInfoBean.getVip_day() <= 0) {
                    ivVipTip.setImageResource(R.mipmap.vip_gray);
                    vipDayTv.setText(UIUtils.getString(R.string.mine_vip_create));
                } else {
                    vipDayTv.setText("会员" + userInfoBean.getVip_day() + "天后过期");
                }
            } else {
                ivVipTip.setImageResource(R.mipmap.vip_gray);
                vipDayTv.setText(UIUtils.getString(R.string.mine_vip_create));
            }
            //绑定手机号状态
            if (!TextUtils.isEmpty(mobileBind)) {
                phoneFlagIv.setVisibility(View.VISIBLE);
                btnBind.setVisibility(View.GONE);
            } else {
                phoneFlagIv.setVisibility(View.GONE);
                btnBind.setVisibility(View.VISIBLE);
                btnBind.setText("绑定手机");
                btnBind.setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), BindActivity.class);
                    intent.putExtra("data", GsonUtil.serializedToJson(AccountManager.getInstance().getUserinfo()));
                    startActivity(intent);
                });
            }
            //绑定微信状态
            if (!TextUtils.isEmpty(wxBind)) {
                weChatFlagIv.setVisibility(View.VISIBLE);
            } else {
                weChatFlagIv.setVisibility(View.GONE);
                btnBind.setVisibility(View.VISIBLE);
                btnBind.setText("绑定微信");
                btnBind.setOnClickListener(v -> {
                    // Starts the ShareSDK WeChat flow; the result comes back through platListener
                    // and mHandler to doWxLogin.
                    shareSdkLogin(ShareSDK.getPlatform(Wechat.NAME));
                });
            }
            //显示头像数据状态
            ImageLoaderManager.displayCircle(userInfoBean.getImage(), srivHead, R.mipmap.ico_defaultpic_my);
            // The stored study time is a string of seconds, converted to hours here; when it is
            // empty the previous text is kept. For example "5400" shows as "1.5小时".
            if (!TextUtils.isEmpty(userInfoBean.getLearn_time_second())) {
                tvStudyTime.setText(formatDuring(Long.valueOf(userInfoBean.getLearn_time_second())) + "小时");
            }
            tvContinuityTime.setText(userInfoBean.getLearn_streak() + "天");
        } else {
            userNameTv.setText("未登录");
            vipLly.setVisibility(View.GONE);
            ivVipTip.setVisibility(View.GONE);
            bindFlagLly.setVisibility(View.INVISIBLE);
            srivHead.setImageResource(R.mipmap.ico_defaultpic_my);
            // Logged out, the label comes from preferences under "userTypeName", with a default
            // string when the key is missing.
            peopleLabelTv.setText( SpUtils.getString("userTypeName","金融搬砖民工"));
            tvContinuityTime.setText("--");
            tvStudyTime.setText("--");
            tvPoint.setText("--");
            tvProfit.setText("--");
            vipDayTv.setText("");
            followMeMil.setUnread(0);
            MessageMil.setUnread(0);
        }
    }


    //离线下载
    private void goOfflineActivity() {
        // Same login gate as onClick, but starts the activity through getActivity() rather than
        // mActivity.
        if (AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), OffLineActivity.class);
            getActivity().startActivity(intent);
        } else {
            AccountManager.getInstance().goLogin(getActivity());
        }
    }

    //收益
    private void goProfitActivity() {
        // Opens the income screen for a logged-in user; otherwise hands off to the login flow.
        if (AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), IncomeActivity.class);
            getActivity().startActivity(intent);
        } else {
            AccountManager.getInstance().goLogin(getActivity());
        }
    }

    // seconds -> hours with one decimal place
    public static String formatDuring(long mss) {
        // Formats with a "#.0" pattern and US symbols so the decimal separator is always a dot,
        // whatever the device locale. Converting back through Double.valueOf restores a leading
        // zero: 1800 seconds gives 0.5, formatted ".5", parsed and printed as "0.5"; 9000 gives
        // "2.5".
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        return "" + Double.valueOf(df.format(mss / (60.0 * 60.0)));
    }

    private void shareSdkLogin(Platform wechat) {
        // The listener must be attached before authorize so that both the authorization and the
        // showUser result reach platListener.
        wechat.setPlatformActionListener(platListener);
        wechat.SSOSetting(false);
        wechat.authorize();
        // Requesting the current user's info (null means the authorized account) is what fires
        // onComplete with ACTION_USER_INFOR.
        wechat.showUser(null);
    }

    private void doWxLogin(HashMap<String, String> params) {
        // Sends the WeChat profile map built in platListener; only success is handled here, so
        // failures fall to DataCallBack's default handling.
        PersonalController.INSTANCE.weixinLogin(params, new DataCallBack<UserBean>(getContext(), UserBean.class) {
            @Override
            public void onSuccess(UserBean data) {
                super.onSuccess(data);
                MaUserInfoBean userinfo;
                HashMap<String, String> param = new HashMap<>();
                // A login record with type "1" is uploaded for each successful WeChat login.
                param.put("type", "1");
                userinfo = new MaUserInfoBean(data);
                data.getPhone();
                LogUploadController.record("login", param);
                ToastUtils.showToast(getContext(), "登录成功");
                // The user must be stored before the alias call, because the alias is read back
                // from AccountManager as the new user's id.
                AccountManager.getInstance().setUserinfo(userinfo);
                // Push is resumed, the alias is bound to the user id and tags are set, so pushes
                // reach this account from now on.
                JPushInterface.resumePush(SchoolApplication.getInstance());
                JPushInterface.setAlias(SchoolApplication.getInstance(), 0, AccountManager.getInstance().getUserinfo().getId());
                JpushController.INSTANCE.setTag(getContext());
                // A sticky LoginEvent lets subscribers that register later still see that a login
                // happened; showUserInfo then repaints this tab from the stored user.
                EventBus.getDefault().postSticky(new LoginEvent());
                showUserInfo();
            }
        });
    }

}
