/*
 * Lists the user's card coupons and lets a coupon code be redeemed. On start it fetches the list
 * for the current user and fills the adapter. Tapping an item opens a detail fragment, which also
 * gets the monthly pay plans, taken from the intent or fetched in the background. A successful
 * redemption clears the input, hides the keyboard and reloads the list.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.BuyVipPageInfo;
import com.fenvinor.school.moduel.buy.BuyVipPageInfoFetcher;
import com.fenvinor.school.moduel.buy.MonthlyPay;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.adapter.CardCouponsAdapter;
import com.fenvinor.school.moduel.mine.entity.CardCouponsBean;
import com.fenvinor.school.moduel.mine.fragment.CardCouponsDetailFragment;
import com.fenvinor.school.moduel.mine.interf.CardItemOnclickListener;
import com.fenvinor.school.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卡券显示界面
 */
public class CardCouponsActivity extends BaseActivity implements CardItemOnclickListener {
    RecyclerView dataRly;

    TextView titleTv;
    ImageView backIv;
    RelativeLayout titleRly;
    List<CardCouponsBean> mData;
    CardCouponsAdapter cardCouponsAdapter;
    TextView actionBt;

    EditText lectureInputEt;
    /**
     * Monthly pay plans handed to each coupon detail. Outside the intent path they stay null until
     * the background fetch succeeds; a failed fetch leaves them null.
     */
    private ArrayList<MonthlyPay> monthlypayList;

    @Override
    protected void initRootView() {
        setContentView(R.layout.fragment_card_coupons_layout);
        dataRly = findViewById(R.id.dataRly);
        titleRly = findViewById(R.id.titleRly);
        lectureInputEt = findViewById(R.id.lecture_input_et);
        actionBt = findViewById(R.id.actionBt);
        // The redeem button uses this activity as its listener; onClick handles only that id.
        actionBt.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        super.initData();
        Intent intent = getIntent();
        monthlypayList = intent.getParcelableArrayListExtra("monthlypayList");
        // Only the VIP centre hands the plans over; opened from elsewhere, the page gets them itself.
        if (monthlypayList == null) {
            new BuyVipPageInfoFetcher().setOnBuyVipPageInfoListener(new BuyVipPageInfoFetcher.OnBuyVipPageInfoListener() {
                @Override
                public void onGetBuyVipPageInfoSucceed(BuyVipPageInfo data) {
                    monthlypayList = data.getMonthlypay_list();
                }

                @Override
                public void onGetBuyVipPageInfoFailed(String code, String message) {
                }
            }).fetchVipInfo();
        }
        // The adapter reports item taps back to onItemClick through the CardItemOnclickListener
        // interface.
        cardCouponsAdapter = new CardCouponsAdapter();
        cardCouponsAdapter.setListener(this);
        dataRly.setLayoutManager(new LinearLayoutManager(this));
        dataRly.setAdapter(cardCouponsAdapter);
        updateData();
    }

    /**
     * Fetches the current user's coupons and replaces the adapter's list. It runs once on start
     * and again after each successful redemption.
     */
    private void updateData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // A TypeToken is needed because a generic List type cannot be written as a class literal
        // for the callback to parse into.
        Type type = new TypeToken<List<CardCouponsBean>>() {
        }.getType();
        HttpUtil.send(MaUrlConstant.SUB_URL.CARD_LIST, params).execute(new DataCallBack<List<CardCouponsBean>>(this, type) {
            @Override
            public void onSuccess(List<CardCouponsBean> data) {
                super.onSuccess(data);
                mData = data;
                cardCouponsAdapter.setList(mData);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    @Override
    public void onItemClick(CardCouponsBean cardCouponsBean) {
        // The detail gets whatever monthlypayList holds at tap time, which can be null if the
        // background fetch has not finished.
        CardCouponsDetailFragment cardCouponsDetailFragment = CardCouponsDetailFragment.newInstance(cardCouponsBean, monthlypayList);
        addFragment(cardCouponsDetailFragment, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionBt) {
            String lectureInputStr = lectureInputEt.getText().toString();
            // An empty input sends nothing. Whitespace is not trimmed, so a code made only of
            // spaces is still sent.
            if (TextUtils.isEmpty(lectureInputStr)) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
            params.put("code", lectureInputStr);
            // The typed code is sent with the current user id; the server decides whether it is
            // valid.
            HttpUtil.send(MaUrlConstant.SUB_URL.CARD_EXCHANGE, params).execute(new DataCallBack<CardCouponsBean>(this, CardCouponsBean.class) {
                @Override
                public void onSuccess(CardCouponsBean data) {
                    super.onSuccess(data);
                    lectureInputEt.setText("");
                    ToastUtils.showToast(CardCouponsActivity.this, "兑换成功");
                    hideKeySoftInput();
                    // Reloading after success makes the newly redeemed coupon appear in the list.
                    updateData();
                }

                @Override
                public void onFailure(String code, String message) {
                    super.onFailure(code, message);
                    // On failure the server's message is shown as it is, and the input is kept so
                    // the code can be corrected.
                    ToastUtils.showToast(CardCouponsActivity.this, message);
                }
            });
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeySoftInput() {
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
