/*
 * Shows the user's wallet: a header with avatar, name, balances, points and expected transfer
 * amount, above a three-page pager of detail fragments switched by swiping or by three tab labels.
 * initRootView binds the views and builds a ShareSDK listener and a Handler; initData requests the
 * wallet data for the header and sets up the pager. Tapping the withdraw label either starts a
 * WeChat login, whose user info goes through the Handler into a bind request, or sends a withdraw
 * request and picks a dialog by the response code. An invitation code typed into
 * InputInvitationCodeDialog comes back through onCodeInput, is posted to the server, and the
 * result is shown in a ResultDialog.
 */
package com.fenvinor.school.moduel.invite.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.callback.StringCallback;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.distribution.InputInvitationCodeDialog;
import com.fenvinor.school.moduel.distribution.IntroAndInviteActivity;
import com.fenvinor.school.moduel.distribution.ResultDialog;
import com.fenvinor.school.moduel.distribution.SalesDetail;
import com.fenvinor.school.moduel.invite.bean.DataBean;
import com.fenvinor.school.moduel.invite.bean.ScholarshipBean;
import com.fenvinor.school.moduel.invite.bean.WalletEntity;
import com.fenvinor.school.moduel.invite.dialog.GetMoneyDialog;
import com.fenvinor.school.moduel.invite.dialog.MoneySuccessDialog;
import com.fenvinor.school.moduel.invite.fragment.InviteDetailFragment;
import com.fenvinor.school.moduel.invite.fragment.ScholarshipDetailFragment;
import com.fenvinor.school.moduel.invite.fragment.ScoreDetailFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class IncomeActivity extends BaseActivity implements InputInvitationCodeDialog.OnInputCodeListener {
    ImageView backIv;
    Button verifyCode;
    MaImageView headView;
    TextView userName;
    TextView userLabel;
    TextView title;
    TextView benefitNoteTv;
    TextView rmb;
    TextView availablePrice;
    RelativeLayout moneyLy;
    TextView getMoney;
    TextView inviteBenefit;
    TextView inviteNoteTv;
    TextView rmb2;
    TextView invitePrice;
    TextView title3;
    TextView scoreNoteTv;
    TextView todayScore;
    TextView predictMoney;
    TextView scoreNote;
    RelativeLayout tvGoInvite;
    CollapsingToolbarLayout collapsingToolBarTestCtl;
    TextView bennifitTv;
    TextView inviteTv;
    TextView scoreTv;
    AppBarLayout idAppbarlayout;
    ViewPager dataPager;
    CoordinatorLayout scrollview;
    LinearLayout cotainer;
    TextView accumulateMoney;
    protected ProgressDialog progressDialog;
    /**
     * Tab labels in the same order as dataList, so index i styles the label that belongs to pager
     * page i.
     */
    private List<TextView> textViewList;
    /**
     * The three detail fragments, created once in initData; the adapter returns these same
     * instances by index.
     */
    private List<BaseFragment> dataList;
    /**
     * Sent as page_num in the wallet request; nothing in this class changes it, so the request
     * always asks for page 1 with a page size of 10.
     */
    private int page_num = 1;
    private PlatformActionListener platListener;
    /**
     * Profile map built by onComplete; this same object is sent to the Handler, which adds user_id
     * to it before posting the bind.
     */
    private Map<String, String> params;
    private Handler mHandler;
    /**
     * Becomes true after a successful WeChat bind on this screen. A later withdraw tap then goes
     * to withDraw even though the cached user info may still hold no openid.
     */
    private Boolean isBindWx = false;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private ScholarshipBean scholarshipBean;

    /**
     * Looks up every view by id and routes the tab labels, the three note links, back, withdraw
     * and the invite row to this activity's onClick.
     */
    private void bindView() {
        backIv = (ImageView) findViewById(R.id.backIv);
        verifyCode = (Button) findViewById(R.id.verify_code);
        headView = (MaImageView) findViewById(R.id.head_view);
        userName = (TextView) findViewById(R.id.user_name);
        userLabel = (TextView) findViewById(R.id.user_label);
        title = (TextView) findViewById(R.id.title);
        benefitNoteTv = (TextView) findViewById(R.id.benefit_note_tv);
        rmb = (TextView) findViewById(R.id.rmb);
        availablePrice = (TextView) findViewById(R.id.available_price);
        moneyLy = (RelativeLayout) findViewById(R.id.moneyLy);
        getMoney = (TextView) findViewById(R.id.get_money);
        inviteBenefit = (TextView) findViewById(R.id.invite_benefit);
        inviteNoteTv = (TextView) findViewById(R.id.invite_note_tv);
        rmb2 = (TextView) findViewById(R.id.rmb2);
        invitePrice = (TextView) findViewById(R.id.invite_price);
        title3 = (TextView) findViewById(R.id.title3);
        scoreNoteTv = (TextView) findViewById(R.id.score_note_tv);
        todayScore = (TextView) findViewById(R.id.today_score);
        predictMoney = (TextView) findViewById(R.id.predict_money);
        scoreNote = (TextView) findViewById(R.id.score_note);
        tvGoInvite = (RelativeLayout) findViewById(R.id.tv_go_invite);
        collapsingToolBarTestCtl = (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool_bar_test_ctl);
        bennifitTv = (TextView) findViewById(R.id.bennifitTv);
        inviteTv = (TextView) findViewById(R.id.inviteTv);
        scoreTv = (TextView) findViewById(R.id.scoreTv);
        idAppbarlayout = (AppBarLayout) findViewById(R.id.id_appbarlayout);
        dataPager = (ViewPager) findViewById(R.id.dataPager);
        scrollview = (CoordinatorLayout) findViewById(R.id.scrollview);
        cotainer = (LinearLayout) findViewById(R.id.cotainer);
        accumulateMoney = (TextView) findViewById(R.id.accumulate_money);

        bennifitTv.setOnClickListener(this);
        inviteTv.setOnClickListener(this);
        scoreTv.setOnClickListener(this);
        benefitNoteTv.setOnClickListener(this);
        scoreNoteTv.setOnClickListener(this);
        inviteNoteTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        getMoney.setOnClickListener(this);
        tvGoInvite.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_income_layout);
        // The views must be bound before initData uses them.
        bindView();
        //QQ、微信登录
        platListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a user-info result, the one requested by showUser in shareSdkLogin, is
                // forwarded; completions with any other action code send no message, so the
                // progress dialog stays up until a later message.
                if (i == Platform.ACTION_USER_INFOR) {
                    params = new HashMap<>();
                    params.put("openid", platform.getDb().getUserId());
                    params.put("unionid", platform.getDb().get("unionid"));
                    params.put("nickname", platform.getDb().getUserName());
                    params.put("headimgurl", hashMap.get("headimgurl").toString());
                    params.put("sex", hashMap.get("sex").toString());
                    params.put("city", hashMap.get("city").toString());
                    params.put("province", hashMap.get("province").toString());
                    params.put("country", hashMap.get("country").toString());
                    params.put("type", "2");
                    // Message 0 carries the profile map; the Handler turns it into the bind
                    // request.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = params;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Message 1 carries nothing, and the Handler only uses it to hide the progress
                // dialog.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors become message 2 for QQ, 3 for WeChat and 1 for any other platform; only
                // 3 shows a toast, while the others just end the progress dialog.
                if ("QQ".equals(platform.getName())) {
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                } else if ("Wechat".equals(platform.getName())) {
                    Message msg = new Message();
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
                throwable.printStackTrace();
            }

        };
        // A Handler built with no Looper uses the Looper of the thread that runs initRootView, so
        // the bind request and toast run there rather than on whichever thread ShareSDK calls back
        // on. The listener above reads mHandler only when a callback fires, so it is set before
        // any login starts.
        mHandler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(android.os.Message msg) {
                // Every message, whatever its code, first ends the progress dialog that
                // shareSdkLogin showed.
                hideProgressDialog();
                if (msg.what == 0) {
                    //绑定微信
                    HashMap<String, String> bindParams = (HashMap<String, String>) msg.obj;
                    bindParams.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                    HttpUtil.send(MaUrlConstant.SUB_URL.USER_WXBIND, bindParams).execute(new DataCallBack<BaseEntity>(IncomeActivity.this, BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {
                            super.onSuccess(baseEntity);
                            // Only a successful bind sets this flag; on failure the flag stays
                            // false, so the next withdraw tap tries the WeChat login again.
                            isBindWx = true;
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            super.onFailure(code, msg);

                        }
                    });
                } else if (msg.what == 3) {
                    //请先安装微信客户端
                    ToastUtils.showToast(IncomeActivity.this, "请先安装微信客户端");
                }
            }
        };
    }

    /**
     * Both helpers do nothing while progressDialog is null; hide keeps the dialog object, so a
     * later show can reuse it.
     */
    protected void showProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.hide();
        }
    }

    /**
     * 获取奖学金数据
     */
    private void getScholrshipData() {
        // Asks for wallet details for the current user; the reply fills the header through
        // initBenifitView.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("page_num", page_num + "");
        map.put("page_size", "10");
        HttpUtil.send(MaUrlConstant.SUB_URL.WALLET_DETAIL, map).execute(new DataCallBack<WalletEntity>(this, WalletEntity.class) {
            @Override
            public void onSuccess(WalletEntity walletEntity) {
                super.onSuccess(walletEntity);
                initBenifitView(walletEntity);
            }
        });
    }

    /**
     * Copies wallet fields into the header views. Withdrawn total and expected transfer fall back
     * to "0" when empty, but the other fields are shown as received.
     */
    public void initBenifitView(WalletEntity walletEntity) {
        userLabel.setText(walletEntity.getSales_description());
        availablePrice.setText(walletEntity.getWithdrawable_balance());
        todayScore.setText(walletEntity.getPoint());
        invitePrice.setText(walletEntity.getInviting_income_balance());
        String accumulate_money;
        // Both null and "" count as empty here, so either one shows as "0" inside the
        // accumulate_money format string.
        if (TextUtils.isEmpty(walletEntity.getWithdrew_balance())) {
            accumulate_money = "0";
        } else {
            accumulate_money = walletEntity.getWithdrew_balance();

        }
        accumulateMoney.setText(getString(R.string.accumulate_money, accumulate_money));

        String expectTransferMoneyStr;
        if (TextUtils.isEmpty(walletEntity.getExpect_transfer_money())) {
            expectTransferMoneyStr = "0";
        } else {
            expectTransferMoneyStr = walletEntity.getExpect_transfer_money();
        }
        predictMoney.setText(getString(R.string.predict_money, expectTransferMoneyStr));
        // The transfer rate goes into the score_note format string without any empty-value
        // fallback.
        scoreNote.setText(getString(R.string.score_note, walletEntity.getPoint_transfer_rate()));
        // A has_seller value of "1" hides the verify-code button but keeps its space in the
        // layout; nothing in this class shows it again.
        if (walletEntity.getHas_seller().equals("1")) {
            verifyCode.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses the cached account info; the ico_defaultpic_my image is the default for the avatar.
        ImageLoaderManager.displayCircle(AccountManager.getInstance().getUserinfo().getImage(), headView, R.mipmap.ico_defaultpic_my);
        userName.setText(AccountManager.getInstance().getUserinfo().getName());
        // The request is asynchronous, so the pager below is built before the header is filled.
        getScholrshipData();
        dataList = new ArrayList<>();
        textViewList = new ArrayList<>();
        textViewList.add(bennifitTv);
        textViewList.add(inviteTv);
        textViewList.add(scoreTv);
        dataList.add(new ScholarshipDetailFragment());
        dataList.add(new InviteDetailFragment());
        dataList.add(new ScoreDetailFragment());
        // onPageSelected keeps the tab labels in step when the page is changed by a swipe.
        dataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe restyles the tabs the same way a tap does.
                setSelectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Returns the fragments from dataList itself, so each page keeps the same fragment
        // instance.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return dataList.get(i);
            }

            @Override
            public int getCount() {
                return dataList.size();
            }
        };
        fragmentPagerAdapter.notifyDataSetChanged();
        dataPager.setAdapter(fragmentPagerAdapter);
        // With three pages, a limit of 3 keeps every page within reach of the current one, so no
        // fragment view is destroyed while paging. The limit is applied 100 ms after the adapter
        // is set.
        dataPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                IncomeActivity.this.dataPager.setOffscreenPageLimit(3);
            }
        }, 100);
        // Styles the first tab directly and shows page 0, so the tabs and pager match from the
        // start.
        setSelectTab(0);
        dataPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tab tap restyles its label and then moves the pager to the same index (0, 1 or 2), in
        // step with the order of textViewList and dataList.
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.benefit_note_tv://奖学金收益说明
                // The note links fill the link_url string with a section key ("income", "invite"
                // or "point") and the user id, and open it with a single-space title.
                JumpUtil.goToWebView(this, " ", getResources().getString(R.string.link_url, "income", AccountManager.getInstance().getUserinfo().getId()));
                break;
            case R.id.bennifitTv:
                setSelectTab(0);
                dataPager.setCurrentItem(0);
                break;
            case R.id.get_money:
                // With no stored WeChat openid and no bind made here, the tap starts WeChat login
                // instead of a withdrawal.
                if (TextUtils.isEmpty(AccountManager.getInstance().getUserinfo().getWxOpenId()) && !isBindWx) {
                    wechatlogin();
                } else {
                    // A withdraw request is sent when an openid is cached or a bind succeeded on
                    // this screen.
                    withDraw();
                }
                break;
            case R.id.inviteTv:
                setSelectTab(1);
                dataPager.setCurrentItem(1);
                break;
            case R.id.invite_note_tv://分销收益说明
                JumpUtil.goToWebView(this, " ", getResources().getString(R.string.link_url, "invite", AccountManager.getInstance().getUserinfo().getId()));
                break;
            case R.id.scoreTv:
                setSelectTab(2);
                dataPager.setCurrentItem(2);
                break;
            case R.id.score_note_tv://我的分值说明
                JumpUtil.goToWebView(this, " ", getResources().getString(R.string.link_url, "point", AccountManager.getInstance().getUserinfo().getId()));
                break;
            case R.id.tv_go_invite:
                // Fetches the sales details first and opens the invite screen only when they
                // arrive.
                getSalesDetail();
                break;
            default:
                break;
        }

    }

    /**
     * 获取各种返利信息
     */
    private void getSalesDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_SALESDETAIL, map).execute(new DataCallBack<SalesDetail>(this, SalesDetail.class) {
            @Override
            public void onSuccess(SalesDetail salesDetailResponse) {
                super.onSuccess(salesDetailResponse);
                // Returns early when isAvailable() is false, so no activity is started from a
                // reply that comes back late.
                if (!isAvailable()) {
                    return;
                }
                if (salesDetailResponse != null) {
                    // The screen that is started reads the details under the extra key
                    // "SalesDetail"; a null body starts nothing.
                    startActivity(new Intent(IncomeActivity.this, IntroAndInviteActivity.class).putExtra("SalesDetail", salesDetailResponse));
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Besides the base handling, the server's message is shown as a toast.
                ToastUtils.showToast(msg);

            }
        });
    }

    private void wechatlogin() {
        // Logs in through the WeChat platform object from ShareSDK, with callbacks going to
        // platListener.
        shareSdkLogin(ShareSDK.getPlatform(Wechat.NAME));
    }

    private void shareSdkLogin(Platform plat) {
        // SSOSetting(false) is set before authorize; showUser then asks for the profile that
        // onComplete forwards. The progress dialog is shown last and is hidden by whichever
        // message the listener sends.
        plat.setPlatformActionListener(platListener); // 设置登录事件回调
        plat.SSOSetting(false);
        plat.authorize();
        plat.showUser(null);
        showProgressDialog();
    }

    /**
     * 提现
     */
    private void withDraw() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.WITHDRAW, map).execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The raw response is read for its code. The first two listed codes both open
                // GetMoneyDialog, "00000000" opens a success dialog, and any other code shows
                // nothing from this method.
                switch (GsonUtil.getStringFromJSON(response, "code")) {
                    case "00001117":
                        new GetMoneyDialog(IncomeActivity.this).show();
                        break;
                    case "00001095":
                        new GetMoneyDialog(IncomeActivity.this).show();
                        break;
                    case "00000000":
                        // The result field is read as a JSON string and parsed again for amount,
                        // which goes into MoneySuccessDialog as text.
                        String result = GsonUtil.getStringFromJSON(response, "result");
                        String amount = GsonUtil.getStringFromJSON(result, "amount");
                        new MoneySuccessDialog(IncomeActivity.this, amount).show();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * The View parameter is unused, so showCodeInputResult can call this with null. showNow adds
     * the dialog at once, and the dialog reports the code through onCodeInput because this
     * activity is its listener.
     */
    public void inputInviteCode(View view) {
        new InputInvitationCodeDialog().setOnInputCodeListener(this).showNow(getSupportFragmentManager(), "InputInvitationCodeDialog");
    }

    /**
     * Marks the label at position with the title colour, the select_blue bottom drawable and fake
     * bold, and resets every other label; a position outside 0..2 leaves all three unselected.
     */
    private void setSelectTab(int position) {
        for (int count = 0; count < textViewList.size(); count++) {
            if (position == count) {
                textViewList.get(count).setTextColor(ContextCompat.getColor(this, R.color.colorTitle));
                textViewList.get(count).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.drawable.select_blue));
                textViewList.get(count).getPaint().setFakeBoldText(true);
            } else {
                textViewList.get(count).setTextColor(ContextCompat.getColor(this, R.color.colorBody));
                textViewList.get(count).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, R.mipmap.unselect_withe));
                textViewList.get(count).getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Posts the entered code for the current user with a plain StringCallback, so the JSON is
     * parsed here into a DataBean, not by DataCallBack.
     */
    @Override
    public void onCodeInput(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("code", code);
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_SETCODE, map).execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                // A reply that comes back after isAvailable() turns false is dropped before any
                // parsing.
                if (!isAvailable()) {
                    return;
                }
                DataBean dataBean = GsonUtil.getGson().fromJson(response, DataBean.class);
                // On success the dialog shows the server's response text; otherwise it shows the
                // message from the reply.
                if (dataBean.isSuccess()) {
                    showCodeInputResult(true, dataBean.getResult().getResponse());
                } else {
                    showCodeInputResult(false, dataBean.getMessage());
                }
            }
        });
    }

    /**
     * The button reads "confirm" after a success and "reinput" after a failure.
     */
    private void showCodeInputResult(boolean isSuccess, String title) {
        ResultDialog.newInstance(title, getString(isSuccess ? R.string.confirm : R.string.reinput), false)
                .setResultDialogUI(() -> {
                    // After a failed code, the button reopens the code input dialog, so a bad code
                    // leads straight back to code entry.
                    if (!isSuccess)
                        inputInviteCode(null);
                })
                .showNow(getSupportFragmentManager(), "ResultDialog");
    }
}
