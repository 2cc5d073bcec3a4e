/*
 * Shows the details of one order. It sends the signed-in user's id and the order_id intent extra
 * to the order-detail endpoint, then copies the order's name, price, amount, creation time and
 * discount into text views when the reply arrives. The remark row is shown only when the order has
 * a non-empty remark. The views are bound in initRootView, and the callback in initData relies on
 * that having run first.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.order.OrderDetail;
import com.fenvinor.school.widget.TitleView;

import java.util.HashMap;

public class CostDetailActivity extends BaseActivity {

    private TextView tv_type;
    private TextView tv_cost;
    private TextView tv_count;
    private TextView tv_discount;
    private FrameLayout mFl_remark;
    private TextView tv_remark;
    private TextView tv_time;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_cost_detail);
        tv_type = findViewById(R.id.tv_type);
        tv_cost = findViewById(R.id.tv_cost);
        tv_count = findViewById(R.id.tv_count);
        tv_discount = findViewById(R.id.tv_discount);
        tv_time = findViewById(R.id.tv_time);
        tv_remark = findViewById(R.id.tv_remark);
        mFl_remark = findViewById(R.id.fl_remark);

        // The title bar's left icon acts as back and simply closes this screen.
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setOnTitleViewClickListener(new TitleView.SimpleTitleViewClickListener() {
            @Override
            public void onLeftIconClicked() {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // If the caller put no order_id extra, getStringExtra yields null and that null goes into
        // the request map.
        hashMap.put("order_id", getIntent().getStringExtra("order_id"));
        HttpUtil.send(MaUrlConstant.SUB_URL.ORDER_DETAIL, hashMap)
                .execute(new DataCallBack<OrderDetail>(this, OrderDetail.class) {
                    @Override
                    public void onSuccess(OrderDetail entity) {
                        super.onSuccess(entity);
                        if (entity != null) {
                            // A null entity or a false isAvailable() leaves every field at its
                            // layout default, so the screen is never partly filled.
                            if (isAvailable()) {
                                tv_type.setText(entity.getOrder_name());
                                // The price is formatted through the cny__ string resource rather
                                // than shown raw.
                                tv_cost.setText(getString(R.string.cny__, entity.getPrice()));
                                tv_count.setText(entity.getAmount());
                                tv_time.setText(entity.getCreate_time());
                                tv_discount.setText(entity.getUse_discount());


                                // TextUtils.isEmpty covers both a null and an empty remark, and in
                                // either case the whole frame is hidden, not only the text; a
                                // non-empty remark sets the frame back to VISIBLE.
                                if (TextUtils.isEmpty(entity.getRemark())) {
                                    mFl_remark.setVisibility(View.GONE);
                                } else {
                                    tv_remark.setText(entity.getRemark());
                                    mFl_remark.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorNo, String strMsg) {
                        // Failure handling is left entirely to the DataCallBack default.
                        super.onFailure(errorNo, strMsg);
                    }
                });
    }
}
