/*
 * Runs the earnings and scholarship screen: a paged list of scholarship records under a header
 * that shows the user's avatar, name, level, cumulative total and balance, with withdraw, invite
 * and invitation-code actions. initData sets up the list, starts the first page load and the
 * sales-detail load in parallel, and builds the WeChat authorization listener and the Handler that
 * turns its results into a bind request. Both responses are stored in fields that the header reads
 * each time it is rebound. Withdrawal goes through WeChat: without a stored openid, a tap first
 * authorizes and binds; otherwise it posts the withdraw request. page_num is shared by refresh,
 * load-more, the post-bind reload and the failure rollback.
 */
package com.fenvinor.school.moduel.distribution;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.joooonho.SelectableRoundedImageView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.lzy.okgo.callback.StringCallback;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.invite.WithdrawalsDesDialog;
import com.fenvinor.school.moduel.invite.adapter.ScholarshipAdapter;
import com.fenvinor.school.moduel.invite.bean.DataBean;
import com.fenvinor.school.moduel.invite.bean.ScholarshipBean;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收益，奖学金中心
 */
public class ProfitActivity extends BaseActivity implements
        RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener, InputInvitationCodeDialog.OnInputCodeListener {

    /**
     * Latest page response, replaced by every successful getData call; the header reads its total
     * and balance when it is bound.
     */
    private ScholarshipBean scholarshipBean;
    /**
     * Filled by getSalesDetail; the header takes the name and level text from it, and goInvite
     * does nothing while it is null.
     */
    private SalesDetail salesDetail;

    /**
     * 验证是否绑定微信
     */
    private Boolean isBindWx = false;
    /**
     * Built in initData and attached to the WeChat platform in shareSdkLogin; its callbacks only
     * post messages to mHandler.
     */
    private PlatformActionListener platListener;
    /**
     * Bind parameters collected in onComplete and passed to mHandler as the message object, where
     * user_id is added before the request.
     */
    private Map<String, String> params;
    /**
     * Created in initData after platListener; the listener looks this field up when a callback
     * fires, which happens only after a withdraw tap.
     */
    private Handler mHandler;
    /**
     * 当前请求的页数
     */
    private int page_num = 1;

    /**
     * 加载等待框
     */
    protected ProgressDialog progressDialog;

    /**
     * Looked up in initRootView and configured in initData.
     */
    private EasyRecyclerView erv_data;
    /**
     * Position 0 is the header added in initData, so notifyItemChanged(0) rebinds the header only.
     */
    private ScholarshipAdapter scholarshipAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_profit);
        erv_data = findViewById(R.id.erv_data);
    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads the sales detail for the current user, stores it and rebinds the header; a failure
     * shows the message and closes the screen.
     */
    private void getSalesDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_SALESDETAIL, params).execute(new DataCallBack<SalesDetail>(this, SalesDetail.class) {
            @Override
            public void onSuccess(SalesDetail data) {
                super.onSuccess(data);
                // Skips the update if the activity is no longer available when the response
                // arrives.
                if (!isAvailable()) return;
                salesDetail = data;
                // The header is adapter position 0, so this rebinds only the header with the new
                // name and level.
                scholarshipAdapter.notifyItemChanged(0);
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
                ToastUtils.showToast(msg);
                finishThis(null);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        erv_data.setLayoutManager(new LinearLayoutManager(this));
        // One-pixel divider in colorAssist, inset by view_size_20 on both the left and the right
        // side.
        int compatPadding = getResources().getDimensionPixelSize(R.dimen.view_size_20);
        int itemColorDivl = ContextCompat.getColor(this, R.color.colorAssist);
        DividerDecoration itemDecoration = new DividerDecoration(itemColorDivl, 1, compatPadding, compatPadding);
        erv_data.addItemDecoration(itemDecoration);
        scholarshipAdapter = new ScholarshipAdapter(this);
        // Error, no-more and load-more footers; the load-more footer calls onMoreShow on this
        // activity when it appears.
        scholarshipAdapter.setError(R.layout.pager_error);
        scholarshipAdapter.setNoMore(R.layout.page_nomore);
        scholarshipAdapter.setMore(R.layout.page_loadmore, this);
        erv_data.setRefreshListener(this);
        erv_data.setAdapter(scholarshipAdapter);
        // The two requests run in parallel and finish in either order; each one rebinds the header
        // on its own.
        getData();
        getSalesDetail();

        // onComplete acts only on ACTION_USER_INFOR, which results from the showUser call in
        // shareSdkLogin. It collects the WeChat profile from the platform database and the
        // response map, and passes it on as a bind request.
        platListener = new PlatformActionListener() {

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    params = new HashMap<>();
                    params.put("openid", plat.getDb().getUserId());
                    params.put("unionid", plat.getDb().get("unionid"));
                    params.put("nickname", plat.getDb().getUserName());
                    params.put("headimgurl", res.get("headimgurl").toString());
                    params.put("sex", res.get("sex").toString());
                    params.put("city", res.get("city").toString());
                    params.put("province", res.get("province").toString());
                    params.put("country", res.get("country").toString());
                    params.put("type", "2");
                    // Handing off to mHandler runs the bind on the looper of the thread that ran
                    // initData, not in the SDK callback.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = params;
                    mHandler.sendMessage(msg);
                }
            }

            // Errors post 2 for QQ, 3 for WeChat and 1 for any other platform; the handler acts on
            // 3 only, and every message hides the progress dialog.
            @Override
            public void onError(Platform plat, int action, Throwable t) {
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

            // A cancel posts 1, which only hides the progress dialog.
            @Override
            public void onCancel(Platform plat, int action) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };

        // Every message first hides the progress dialog. Message 0 adds user_id to the collected
        // map and posts the bind, and message 3 asks the user to install WeChat. Returning false
        // lets the Handler run its own handleMessage as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                hideProgressDialog();
                if (msg.what == 0) {
                    // msg.obj is the params map that onComplete built.
                    HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
                    hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                    HttpUtil.send(MaUrlConstant.SUB_URL.USER_WXBIND, hashMap)
                            .execute(new DataCallBack<BaseEntity>(ProfitActivity.this, BaseEntity.class) {
                                @Override
                                public void onSuccess(BaseEntity data) {
                                    super.onSuccess(data);
                                    // Reloads the list from page 1 once the bind succeeded;
                                    // later taps withdraw.
                                    isBindWx = true;
                                    page_num = 1;
                                    getData();
                                }

                                @Override
                                public void onFailure(String errorCode, String msg) {
                                    super.onFailure(errorCode, msg);
                                }
                            });
                } else if (msg.what == 3) {
                    ToastUtils.showToast(ProfitActivity.this, "请先安装微信客户端");
                }
                return false;
            }
        });

        // onBindView runs on every rebind, both from notifyItemChanged(0) and from
        // notifyDataSetChanged. Click handlers and texts are therefore reset each time, and a text
        // changes only once its data field is non-null.
        scholarshipAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return View.inflate(parent.getContext(), R.layout.head_profit, null);
            }

            @Override
            public void onBindView(View headerView) {
                headerView.findViewById(R.id.btn_withdraw).setOnClickListener(v -> withdraw(null));
                headerView.findViewById(R.id.tv_go_invite).setOnClickListener(v -> goInvite(null));
                headerView.findViewById(R.id.tv_invitation_detail).setOnClickListener(v -> checkInvitationDetail(null));
                SelectableRoundedImageView sriv_head = headerView.findViewById(R.id.sriv_head);
                TextView tv_level = headerView.findViewById(R.id.tv_level);
                TextView tv_nickname = headerView.findViewById(R.id.tv_nickname);
                TextView cumulativeTv = headerView.findViewById(R.id.cumulativeTv);
                TextView balanceTv = headerView.findViewById(R.id.balanceTv);
                // The avatar loads once the header has been laid out, after a further 333 ms
                // delay. The listener removes itself, so each bind loads the avatar once.
                sriv_head.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                sriv_head.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                sriv_head.postDelayed(() -> {
                                    // The delayed block can run after the activity has closed, so
                                    // it stops early in that case.
                                    if (!isAvailable()) return;
                                    int width = getResources().getDimensionPixelSize(R.dimen.view_size_53);
                                    ImageLoaderManager.display(AccountManager.getInstance().getUserinfo().getImage(), sriv_head, R.mipmap.ico_defaultpic_my);
                                }, 333);
                            }
                        });
                if (salesDetail != null) {
                    // An empty sales-detail name falls back to the account's own name.
                    if (!TextUtils.isEmpty(salesDetail.getName())) {
                        tv_nickname.setText(salesDetail.getName());
                    } else {
                        tv_nickname.setText(AccountManager.getInstance().getUserinfo().getName());
                    }

                    tv_level.setText(salesDetail.getDescription());
                }
                if (scholarshipBean != null) {
                    // __rmb is a format string that takes the amount as its argument, for both the
                    // total and the balance.
                    cumulativeTv.setText(getResources().getString(R.string.__rmb, scholarshipBean.getTotal()));
                    balanceTv.setText(getResources().getString(R.string.__rmb, scholarshipBean.getBalance()));
                }
            }
        });
    }

    /**
     * 奖学金列表
     */
    private void getData() {
        // Requests page page_num with a fixed size of 10 for the current user; for example,
        // page_num 3 asks for the third block of 10.
        Map<String, String> parms = new HashMap<>();
        parms.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        parms.put("page_num", "" + page_num);
        parms.put("page_size", "10");
        HttpUtil.send(MaUrlConstant.SUB_URL.SCHOLARSHIP, parms)
                .execute(new DataCallBack<ScholarshipBean>(this, ScholarshipBean.class) {
                    @Override
                    public void onSuccess(ScholarshipBean data) {
                        super.onSuccess(data);
                        if (!isAvailable()) return;
                        scholarshipBean = data;
                        // Page 1 replaces the list: old rows are cleared first, and an empty
                        // result shows the empty view. Later pages are appended.
                        if (page_num == 1) {
                            scholarshipAdapter.clear();
                            if (data.getList().size() == 0) {
                                erv_data.showEmpty();
                            }
                        }
                        // For page 1 the rows are added after the clear; for later pages they are
                        // appended after the rows already shown.
                        scholarshipAdapter.addAll(data.getList());
                        // A full refresh also rebinds the header, so the new total and balance
                        // appear there.
                        scholarshipAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        if (!isAvailable()) return;
                        // Stops the pull-to-refresh spinner after a failed request.
                        erv_data.setRefreshing(false);
                        // onMoreShow raised page_num before this request, so a failed load-more
                        // steps it back and pauses the footer. For example, a failure on page 3
                        // leaves page_num at 2, and the next onMoreShow asks for 3 again. A
                        // failure on page 1 leaves page_num at 1.
                        if (page_num > 1) {
                            page_num--;
                            scholarshipAdapter.pauseMore();
                        }
                    }
                });
    }

    /**
     * 申请提现 通过微信
     */
    private void withDraw() {
        // Posts the user id together with the WeChat openid and unionid stored on the account.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("openid", AccountManager.getInstance().getUserinfo().getWxOpenId());
        params.put("unionid", AccountManager.getInstance().getUserinfo().getWxUnionId());
        HttpUtil.send(MaUrlConstant.SUB_URL.WITHDRAW, params)
                .execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        if (!isAvailable()) return;
                        // The raw response is parsed again to read the reply code. The success
                        // code shows a toast and logs the response, and each of three specific
                        // codes shows the server message in a WithdrawalsDesDialog that its button
                        // closes. Any other code shows nothing here.
                        DataBean db = GsonUtil.getGson().fromJson(response, DataBean.class);

                        switch (db.getCode()) {
                            case "00000000":
                                ToastUtils.showToast("已提现");
                                Log.i("ysc", response);
                                break;
                            case "00001080":
                                WithdrawalsDesDialog desDialog = new WithdrawalsDesDialog(ProfitActivity.this, db.getMessage());
                                desDialog.show();
                                desDialog.setListener(v -> {
                                    desDialog.dismiss();
                                });
                                break;
                            case "00001081":
                                WithdrawalsDesDialog wiDesDialog = new WithdrawalsDesDialog(ProfitActivity.this, db.getMessage());
                                wiDesDialog.show();
                                wiDesDialog.setListener(v -> {
                                    wiDesDialog.dismiss();
                                });
                                break;
                            case "00001082":
                                WithdrawalsDesDialog wiDesDialog1 = new WithdrawalsDesDialog(ProfitActivity.this, db.getMessage());
                                wiDesDialog1.show();
                                wiDesDialog1.setListener(v -> {
                                    wiDesDialog1.dismiss();
                                });
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        // A failed request only shows the error message.
                        ToastUtils.showToast(getCurActivity(), msg);
                    }
                });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Returns to page 1; getData clears the old rows once the response arrives.
        page_num = 1;
        getData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onMoreShow() {
        // Raised before the request; getData's failure path lowers it again.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    private void wechatlogin() {
        shareSdkLogin(ShareSDK.getPlatform(Wechat.NAME));
    }

    /**
     * The listener is attached before authorize, so the callbacks reach platListener.
     * showUser(null) requests the profile that onComplete receives as ACTION_USER_INFOR. The
     * progress dialog opened last is hidden by the handler on any result.
     */
    private void shareSdkLogin(Platform plat) {
        plat.setPlatformActionListener(this.platListener);
        plat.SSOSetting(false);
        plat.authorize();
        plat.showUser(null);
        showProgressDialog();
    }

    /**
     * 显示等待框
     */
    protected void showProgressDialog() {
        // Does nothing while progressDialog is null; hideProgressDialog checks it the same way.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * 隐藏等待框
     */
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; code paths call it with null.
     */
    public void finishThis(View v) {
        finish();
    }

    /**
     * The dialog reports the entered code back through onCodeInput on this activity.
     */
    public void inputInviteCode(View v) {
        InputInvitationCodeDialog invitationCodeDialog = new InputInvitationCodeDialog();
        invitationCodeDialog.setOnInputCodeListener(this);
        invitationCodeDialog.showNow(getSupportFragmentManager(), "InputInvitationCodeDialog");
    }

    @Override
    public void onCodeInput(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("code", code);
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_SETCODE, params).execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                if (!isAvailable()) return;
                DataBean data = GsonUtil.getGson().fromJson(response, DataBean.class);
                if (data.isSuccess()) {
                    showCodeInputResult(true, data.getResult().getResponse());
                } else {
                    showCodeInputResult(false, data.getMessage());
                }
            }
        });
    }

    private void showCodeInputResult(boolean success, String message) {
        // Only the button label depends on success. When the attempt failed, the button reopens
        // the code input, so the user can try again straight away.
        ResultDialog resultDialog = ResultDialog.newInstance(message, getString(success ? R.string.confirm : R.string.reinput), false);
        resultDialog.setResultDialogUI(() -> {
            if (!success) inputInviteCode(null);
        }).showNow(getSupportFragmentManager(), "ResultDialog");
    }

    public void checkInvitationDetail(View v) {
        startActivity(new Intent(this, InvitationDetailActivity.class));
    }

    public void withdraw(View v) {
        // The analytics event is logged on every tap, before choosing between login and
        // withdrawal.
        AnalyticsUtils.onEvent(this, "me_earnings_extract");
        // Without a stored WeChat openid, and no bind made here, the tap only starts login and
        // binding; the user must tap again to withdraw.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserinfo().getWxOpenId()) && !isBindWx) {
            wechatlogin();
        } else {
            withDraw();
        }
    }

    public void goInvite(View v) {
        // Does nothing until the sales detail has loaded, then passes it to the invite screen
        // under the "SalesDetail" extra.
        if (salesDetail == null) return;
        startActivity(new Intent(this, IntroAndInviteActivity.class).putExtra("SalesDetail", salesDetail));
    }
}
