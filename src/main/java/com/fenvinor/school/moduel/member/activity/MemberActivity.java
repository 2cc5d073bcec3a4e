/*
 * Shows the membership screen: three pager tabs, each backed by a fragment, under a header with
 * the user's avatar, name and a background image sized from server data. initView builds the tabs
 * and wires the clicks, then starts getAllData, whose response fills monthlyPayDetailBean and
 * resizes the background. The buy button does nothing until that response has arrived. A purchase
 * goes through BuyMonthyDialog: a "cash" result refreshes at once, and any other charge is handed
 * to Pingpp, whose result returns in onActivityResult. After a success both paths refetch the
 * detail and reload the fragment at currentPosition. initData picks the starting tab from the
 * intent and needs mVp_course, which initView sets.
 */
package com.fenvinor.school.moduel.member.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.member.dialog.BuyMonthyDialog;
import com.fenvinor.school.moduel.member.dialog.ManagerDialog;
import com.fenvinor.school.moduel.member.fragment.MaBusinessFragment;
import com.fenvinor.school.moduel.member.fragment.MaClientFragment;
import com.fenvinor.school.moduel.member.fragment.MaProfessionalFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.entity.MonthlyPayDetailBean;
import com.fenvinor.school.moduel.offline.adpater.MaChannelIndicatorFragmentPagerAdapter;
import com.fenvinor.school.util.CRequestUtil;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;
import com.fenvinor.school.widget.indicator.FixedIndicatorView;
import com.fenvinor.school.widget.indicator.IndicatorViewPager;
import com.pingplusplus.android.Pingpp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the fragments in tab order: client, business, professional. The adapter's titles, the
     * keys in initData and the keys in the buy dialog all follow this same index order.
     */
    private List<BaseFragment> mFragments;
    private MaBusinessFragment mBusinessFragment;
    private MaProfessionalFragment mMaProfessionalFragment;
    private MaClientFragment mMaClientFragment;
    private MaChannelIndicatorFragmentPagerAdapter mMyIndicatorFragmentPagerAdapter;
    private IndicatorViewPager mIndicatorViewPager;
    private ViewPager mVp_course;
    private FixedIndicatorView mFiv_indicator;
    private ImageView backIv;
    private ImageView managerIv;
    private LinearLayout managerLly;
    private MaImageView iv_head_portrait;
    private TextView actionTv;
    private TextView nameTv;
    private MaImageView detailBgMiv;
    private RelativeLayout titleRly;
    private TextView titleTv;

    /**
     * The list is created here so that initView only has to fill it.
     */
    public MemberActivity() {
        mFragments = new ArrayList<>();
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_member);
    }

    @Override
    protected void initView() {
        mVp_course = (ViewPager) findView(R.id.vp_activity_member);
        mFiv_indicator = (FixedIndicatorView) findView(R.id.fiv_activity_meber);
        // Links the indicator strip to the pager, so a tap on a tab moves the pager and a swipe
        // updates the indicator.
        mIndicatorViewPager = new IndicatorViewPager(mFiv_indicator, mVp_course);
        mMaClientFragment = new MaClientFragment();
        mBusinessFragment = new MaBusinessFragment();
        mMaProfessionalFragment = new MaProfessionalFragment();
        mFragments.add(mMaClientFragment);
        mFragments.add(mBusinessFragment);
        mFragments.add(mMaProfessionalFragment);
        // The three titles are matched to mFragments by index.
        mMyIndicatorFragmentPagerAdapter = new MaChannelIndicatorFragmentPagerAdapter(getSupportFragmentManager(),
                null, new String[]{"客户", "商务", "专业"}, mFragments);
        mIndicatorViewPager.setAdapter(mMyIndicatorFragmentPagerAdapter);

        actionTv = (TextView) findViewById(R.id.actionTv);

        actionTv = (TextView) findViewById(R.id.actionTv);

        managerIv = (ImageView) findViewById(R.id.managerIv);
        managerIv.setOnClickListener(this);

        detailBgMiv = (MaImageView) findViewById(R.id.detailBgMiv);

        titleRly = (RelativeLayout) findViewById(R.id.titleRly);

        iv_head_portrait = (MaImageView) findViewById(R.id.iv_head_portrait);

        titleRly.setBackgroundColor(ContextCompat.getColor(this,R.color.member_title_color));

        nameTv = (TextView) findViewById(R.id.nameTv);

        ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(),iv_head_portrait);

        titleTv = (TextView) findViewById(R.id.titleTv);

        titleTv.setText("会员权益");
        titleTv.setTextColor(ContextCompat.getColor(this,R.color.gold));

        managerLly = (LinearLayout) findViewById(R.id.managerLly);
        managerLly.setOnClickListener(this);

        backIv = (ImageView) findViewById(R.id.backIv);

        nameTv.setText(AccountManager.getInstance().getUserinfo().getName());

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // monthlyPayDetailBean stays null until this response arrives. A tap on actionTv before
        // then opens no buy dialog.
        getAllData();

        // This lambda replaces the listener set on managerLly with this a few lines above. Only
        // the last setOnClickListener call takes effect, so a tap logs the event and opens the
        // manager dialog.
        managerLly.setOnClickListener(v -> {
            MobclickAgent.onEvent(MemberActivity.this,"me_member_information");
            ManagerDialog managerDialog = new ManagerDialog(MemberActivity.this);
            managerDialog.setCanceledOnTouchOutside(true);
            managerDialog.show();
        });

        actionTv.setOnClickListener(v -> {
            MobclickAgent.onEvent(MemberActivity.this,"me_member_buy");
            if (monthlyPayDetailBean == null) return;

            BuyMonthyDialog buyMonthyDialog = new BuyMonthyDialog(getCurActivity(), new BuyMonthyDialog.Callback() {
                @Override
                public void pay(String charge) {
                    // 开始支付
                    if (!TextUtils.isEmpty(charge)) {
                        // The "cash" value skips Pingpp and reloads the detail and the current tab
                        // right away. Any other non-empty value is passed to Pingpp as the charge,
                        // and its outcome comes back through onActivityResult.
                        if ("cash".equals(charge)) {
                            getAllData();
                            updateItemData();
                        }else{
                            Pingpp.createPayment(MemberActivity.this, charge);
                        }
                    }
                }
            });

            // currentPosition decides which plan key the dialog gets. A value outside 0 to 2 shows
            // the dialog without calling setMonthlyPayDetailBean.
            switch (currentPosition){
                case 0:
                    buyMonthyDialog.setMonthlyPayDetailBean("client",monthlyPayDetailBean);
                    break;
                case 1:
                    buyMonthyDialog.setMonthlyPayDetailBean("business",monthlyPayDetailBean);
                    break;
                case 2:
                    buyMonthyDialog.setMonthlyPayDetailBean("professional",monthlyPayDetailBean);
                    break;
                default:
                    break;
            }
            buyMonthyDialog.show();
        });
    }

    /**
     * The last fetched detail. Each successful getAllData replaces it, and nothing clears it.
     */
    private MonthlyPayDetailBean monthlyPayDetailBean;
    /**
     * Fetches the monthly-pay detail, stores it for the buy button, and resizes the header
     * background to the image's aspect ratio before loading it. It is called at startup and after
     * each purchase.
     */
    private void getAllData() {
        PersonalController.INSTANCE.getMonthlyPayList(new DataCallBack<MonthlyPayDetailBean>(this,MonthlyPayDetailBean.class) {
            @Override
            public void onSuccess(MonthlyPayDetailBean bean) {
                super.onSuccess(bean);
                monthlyPayDetailBean = bean;

                // The background URL's query parameters carry the image's pixel size as w and h. A
                // missing or non-numeric value makes parseInt throw inside this callback, and a w
                // of 0 makes the division below throw.
                Map<String,String> map = CRequestUtil.URLRequest(bean.getBg());

                int width = Integer.parseInt(map.get("w"));
                int height = Integer.parseInt(map.get("h"));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailBgMiv.getLayoutParams();
                // The multiplication happens before the division, which keeps integer precision.
                // For example, a 1080-pixel window width with w=750 and h=500 gives 1080*500/750 =
                // 720 pixels of height.
                layoutParams.height = DeviceUtil.getWindowWidth(getCurActivity()) * height / width;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                Log.i("ysc",bean.getBg());
                detailBgMiv.setLayoutParams(layoutParams);

                // The size is set before the image loads so the image fills the precomputed box.
                ImageLoaderManager.display(bean.getBg(),detailBgMiv);
            }
        });
    }

    /**
     * Taps on managerIv arrive here and are handed to BaseActivity's onClick.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    /**
     * Sets the button label from the days remaining. For example, remain=3 shows the renew text,
     * while 0 or a negative value shows the buy text. With no detail yet, the button is left
     * unchanged.
     */
    private void updateItemData(int position){
        if(monthlyPayDetailBean != null){
            int day = monthlyPayDetailBean.getRemain();
            if(day>0){
                actionTv.setVisibility(View.VISIBLE);
                actionTv.setText("立即续费");
            }else {
                actionTv.setVisibility(View.VISIBLE);
                actionTv.setText("立即购买");
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The "data" extra is one of the same tab keys the buy dialog uses.
        String data = getIntent().getStringExtra("data");

        // A missing or unknown value leaves the pager on its default item.
        if("client".equals(data)){
            mVp_course.setCurrentItem(0);
        }else if("business".equals(data)){
            mVp_course.setCurrentItem(1);
        }else if("professional".equals(data)){
            mVp_course.setCurrentItem(2);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 支付页面返回处理 */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a "success" result refreshes the data. Any other result, or a non-OK result
                // code, leaves the screen as it is.
                String result = data.getExtras().getString("pay_result");
                if("success".equals(result)){
                    ToastUtils.showToast(MemberActivity.this,"会员购买成功");
                    getAllData();
                    updateItemData();
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
            }
        }
    }

    /**
     * Index of the tab whose fragment updateItemData reloads and whose plan key the buy dialog
     * uses. 0 is the client tab.
     */
    private int currentPosition;

    /**
     * Any value other than 0 or 1 reloads the professional tab. Callers run this right after
     * starting getAllData, so it does not wait for that response.
     */
    private void updateItemData(){
        if(currentPosition==0){
            if (mMaClientFragment != null) {
                mMaClientFragment.getData();
            }
        }else if(currentPosition== 1){
            if (mBusinessFragment != null) {
                mBusinessFragment.getData();
            }
        }else {
            if (mMaProfessionalFragment != null) {
                mMaProfessionalFragment.getData();
            }
        }
    }
}
