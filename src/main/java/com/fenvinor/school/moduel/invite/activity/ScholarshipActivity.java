/*
 * Shows the user's earnings screen: a header with the cumulative total and balance, a promotional
 * image that opens a web page, and a paged list loaded ten rows at a time with pull-to-refresh and
 * load-more. Tapping withdraw either requests a withdrawal or, when the account has no WeChat
 * openid and no bind happened here, first runs a WeChat login through ShareSDK. The ShareSDK
 * listener turns each callback into a Message for mHandler, which hides the progress dialog, posts
 * the bind request with the gathered profile and reloads the data. page_num is shared by refresh,
 * load-more and getData, and params carries the WeChat profile from login to the withdrawal
 * dialog.
 */
package com.fenvinor.school.moduel.invite.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.JumpUtil;
import com.fenvinor.school.moduel.invite.WithdrawalsDesDialog;
import com.fenvinor.school.moduel.invite.adapter.ScholarshipAdapter;
import com.fenvinor.school.moduel.invite.bean.DataBean;
import com.fenvinor.school.moduel.invite.bean.ScholarshipBean;
import com.fenvinor.school.moduel.invite.fragment.InviteDetailFragment;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.util.AnalyticsUtils;
import com.fenvinor.school.util.GsonUtil;
import com.fenvinor.school.util.ToastUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.Map;

public class ScholarshipActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout titleRly;
    private ImageView backIv, rightIcon;
    private TextView titleTv, rightTv;

    private TextView cumulativeTv, balanceTv, withdrawalsTv, goToInviteTv;
    private MaImageView advMiv;
    private EasyRecyclerView dataRlv;
    /**
     * Receives ShareSDK login results and never touches views itself; it forwards each outcome to
     * mHandler as a message code: 0 with profile data, 1 for a cancel or an error from any other
     * platform, 2 for a QQ error and 3 for a WeChat error.
     */
    private PlatformActionListener platListener;
    /**
     * Built in initData and handles the codes sent by platListener; codes 1 and 2 only hide the
     * progress dialog, code 3 also shows a toast, and code 0 starts the bind request.
     */
    private Handler mHandler;
    /**
     * WeChat profile from the last successful user-info result, null until then; it is sent to the
     * bind request and read by the withdrawal dialog to show the avatar and nickname.
     */
    Map<String, String> params;
    /**
     * Set after a bind succeeds in this screen, so the next withdraw tap goes straight to
     * withdrawing even if the stored openid is still empty.
     */
    private Boolean isBindWx = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected ProgressDialog progressDialog;


    private WithdrawalsDesDialog desDialog;

    /**
     * Must run after setContentView, since each lookup searches the current layout; only the back,
     * image, invite and withdraw views get this activity as click listener, and all four are
     * routed to onClick.
     */
    private void bindViews() {
        cumulativeTv = (TextView) findViewById(R.id.cumulativeTv);
        balanceTv = (TextView) findViewById(R.id.balanceTv);
        withdrawalsTv = (TextView) findViewById(R.id.withdrawalsTv);
        advMiv = (MaImageView) findViewById(R.id.advMiv);
        goToInviteTv = (TextView) findViewById(R.id.goToInviteTv);
        dataRlv = (EasyRecyclerView) findViewById(R.id.dataRlv);

        titleRly = (RelativeLayout) findViewById(R.id.titleRly);
        titleTv = (TextView) findViewById(R.id.titleTv);
        backIv = (ImageView) findViewById(R.id.backIv);
        rightIcon = (ImageView) findViewById(R.id.rightIcon);
        rightTv = (TextView) findViewById(R.id.rightTv);

        backIv.setOnClickListener(this);
        advMiv.setOnClickListener(this);
        goToInviteTv.setOnClickListener(this);
        withdrawalsTv.setOnClickListener(this);
    }


    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_scholarship_layout);
        bindViews();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("我的收益");

        dataRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets footer layouts for error, end of data and loading; showing the loading
        // footer calls onMoreShow, and pull-to-refresh calls onRefresh.
        scholarshipAdapter = new ScholarshipAdapter(this);
        scholarshipAdapter.setError(R.layout.pager_error);
        scholarshipAdapter.setNoMore(R.layout.page_nomore);
        scholarshipAdapter.setMore(R.layout.page_loadmore, this);
        dataRlv.setRefreshListener(this);
        dataRlv.setAdapter(scholarshipAdapter);

        // First page request, using the initial page_num of 1.
        getData();

        platListener = new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The platform name picks the message code, and any platform other than QQ or
                // WeChat is reported with the same code as a cancel.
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

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> res) {
                // Only the user-info result, requested by showUser, is forwarded; other completed
                // actions send no message.
                if (i == Platform.ACTION_USER_INFOR) {
                    // openid, unionid and nickname come from the platform's stored account and the
                    // remaining fields from the response map; type is always sent as 2.
                    params = new HashMap<>();
                    params.put("openid", platform.getDb().getUserId());
                    params.put("unionid", platform.getDb().get("unionid"));
                    params.put("nickname", platform.getDb().getUserName());
                    params.put("headimgurl", res.get("headimgurl").toString());
                    params.put("sex", res.get("sex").toString());
                    params.put("city", res.get("city").toString());
                    params.put("province", res.get("province").toString());
                    params.put("country", res.get("country").toString());
                    params.put("type", "2");

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = params;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Every message, whatever its code, ends the login wait first.
                hideProgressDialog();

                if (msg.what == 0) {
                    HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
                    // The current user's id is added to the profile map so the server binds the
                    // WeChat account to this user.
                    hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
                    HttpUtil.send(MaUrlConstant.SUB_URL.USER_WXBIND, hashMap).execute(new DataCallBack<BaseEntity>(ScholarshipActivity.this, BaseEntity.class) {
                        @Override
                        public void onSuccess(BaseEntity baseEntity) {
                            super.onSuccess(baseEntity);
                            // Reload the earnings once after a successful bind; later taps withdraw.
                            isBindWx = true;
                            getData();
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            super.onFailure(code, message);
                        }
                    });

                } else if (msg.what == 1) {

                } else if (msg.what == 2) {

                } else if (msg.what == 3) {
                    ToastUtils.showToast(ScholarshipActivity.this, "请先安装微信客户端");
                }
            }
        };

        /**
         * 添加底部分割线
         */
        dataRlv.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            // Draws a 1-pixel line at the bottom edge (plus bottom margin) of each visible row
            // except the last, spanning the padded width; with 3 rows on screen, lines go under
            // rows 1 and 2 only.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setColor(ContextCompat.getColor(getCurActivity(), R.color.colorAssist));
                mPaint.setStyle(Paint.Style.FILL);
                final int left = parent.getPaddingLeft();
                final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int top = child.getBottom() + childParams.bottomMargin;
                    c.drawRect(left, top, right, top + 1, mPaint);
                }
            }
        });
    }

    /**
     * Requests page page_num with 10 rows for the current user; each successful page also rewrites
     * the header totals and image, so the header always reflects the latest response.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("page_num", page_num + "");
        map.put("page_size", "10");

        HttpUtil.send(MaUrlConstant.SUB_URL.SCHOLARSHIP, map).execute(new DataCallBack<ScholarshipBean>(this, ScholarshipBean.class) {
            @Override
            public void onSuccess(ScholarshipBean scholarshipBean) {
                super.onSuccess(scholarshipBean);

                // Kept for the image click, which reads the link from it.
                ScholarshipActivity.this.scholarshipBean = scholarshipBean;

                cumulativeTv.setText(scholarshipBean.getTotal() + "元");
                balanceTv.setText(scholarshipBean.getBalance() + "元");

                ImageLoaderManager.display(scholarshipBean.getInfo().getImage(), advMiv, R.mipmap.default_img);

                // On page 1 old rows are cleared first, so a refresh replaces rather than appends;
                // an empty list shows the empty view.
                if (page_num == 1) {
                    if (scholarshipBean.getList().size() == 0) {
                        scholarshipAdapter.clear();
                        dataRlv.showEmpty();
                    } else {
                        scholarshipAdapter.clear();
                    }
                }

                // Later pages append after the existing rows; with 10 rows per page, page 2 adds
                // rows 11 to 20 below the first 10.
                scholarshipAdapter.addAll(scholarshipBean.getList());
                scholarshipAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // A failed load-more undoes its increment so the same page is requested again: if
                // page 3 fails, page_num goes back to 2 and the next onMoreShow asks for 3 once
                // more; pauseMore stops automatic loading meanwhile. A failed page 1 leaves the
                // list unchanged.
                if (page_num > 1) {
                    page_num--;
                    scholarshipAdapter.pauseMore();
                }
            }
        });
    }

    /**
     * Last successful response, null before the first one arrives.
     */
    private ScholarshipBean scholarshipBean;
    ScholarshipAdapter scholarshipAdapter;

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;

            case R.id.advMiv:
                // Ignored until the first response arrives, since the link comes from it.
                if (scholarshipBean == null) return;
                JumpUtil.goToWebView(getCurActivity(), "赚钱攻略", scholarshipBean.getInfo().getUrl());
                break;

            case R.id.goToInviteTv:
                addFragment(new InviteDetailFragment(), true);

                break;

            case R.id.withdrawalsTv:
                //提现
                AnalyticsUtils.onEvent(this, "me_earnings_extract");
                // An empty WeChat openid, with no bind made here, means no bound account: log in and
                // bind instead of withdrawing.
                if (TextUtils.isEmpty(AccountManager.getInstance().getUserinfo().getWxOpenId()) && !isBindWx)
                    wechatlogin();
                else {
                    withDraw();

                }


                break;

            default:
                break;
        }
    }


    /**
     * Asks the server to withdraw for the current user and reads the raw response string rather
     * than the parsed entity: it is parsed as DataBean and its code picks which dialog appears.
     */
    private void withDraw() {
        HashMap<String, String> map = new HashMap<>();

        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());

        HttpUtil.send(MaUrlConstant.SUB_URL.WITHDRAW, map).execute(new DataCallBack<BaseEntity>(this, BaseEntity.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                DataBean dataBean = GsonUtil.getGson().fromJson(response, DataBean.class);
                switch (dataBean.getCode()) {
                    // Each of the three codes below shows the server's own message in a dialog
                    // whose button dismisses it; a code not listed here shows nothing.
                    case "00001080": {
                        final WithdrawalsDesDialog desDialog = new WithdrawalsDesDialog(ScholarshipActivity.this, dataBean.getMessage());
                        desDialog.show();
                        desDialog.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                desDialog.dismiss();
                            }
                        });
                        break;
                    }

                    case "00001081": {
                        final WithdrawalsDesDialog desDialog = new WithdrawalsDesDialog(ScholarshipActivity.this, dataBean.getMessage());
                        desDialog.show();
                        desDialog.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                desDialog.dismiss();
                            }
                        });

                        break;
                    }

                    case "00001082": {
                        final WithdrawalsDesDialog desDialog = new WithdrawalsDesDialog(ScholarshipActivity.this, dataBean.getMessage());
                        desDialog.show();
                        desDialog.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                desDialog.dismiss();
                            }
                        });

                        break;
                    }

                    //正常提现
                    case "00000000": {
                        // The message reuses the balance text, which already ends in 元, so a
                        // balance of 12.5 gives "12.5元将提现到您绑定的微信账户".
                        final WithdrawalsDesDialog desDialog = new WithdrawalsDesDialog(getCurActivity(), balanceTv.getText().toString() + "将提现到您绑定的微信账户");

                        // params is only filled after a WeChat login in this screen
                        if (params != null) {
                            desDialog.setUserInfo(params.get("headimgurl"), params.get("nickname"));
                        }

                        desDialog.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming only closes the dialog.
                                desDialog.dismiss();
                            }
                        });
                        desDialog.show();

                        break;
                    }
                }

            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                // Failures show the server's message as a toast.
                ToastUtils.showToast(getCurActivity(), message);

            }
        });
    }

    /**
     * Page index shared by refresh, load-more and getData; it starts at 1, onRefresh resets it to
     * 1 and the failure path only decrements it above 1, so it never drops below 1.
     */
    private int page_num = 1;

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getData clear the adapter before adding the new rows, so a refresh
        // replaces the list.
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        // Incremented before the request is sent; getData's failure path rolls it back.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Starts the WeChat login, whose results arrive through platListener.
     */
    private void wechatlogin() {
        shareSdkLogin(ShareSDK.getPlatform(Wechat.NAME));
    }

    /**
     * The listener is attached before authorize and showUser so their results reach platListener;
     * showUser(null) asks for the logged-in user's own profile, which produces the user-info
     * result that starts the bind.
     */
    private void shareSdkLogin(Platform platform) {
        //授权并且获取用户信息
        platform.setPlatformActionListener(platListener);
        //true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(false);
        //获取用户资料
        platform.authorize();
        platform.showUser(null);
        showProgressDialog();
    }


    /**
     * Both dialog helpers do nothing while progressDialog is null.
     */
    protected void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * hide keeps the dialog object, so a later showProgressDialog can show the same one again.
     */
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
