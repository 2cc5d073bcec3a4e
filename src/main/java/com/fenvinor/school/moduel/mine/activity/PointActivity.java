/*
 * Shows the signed-in user's points balance and a paged list of points records. initView wires the
 * list adapter, the page buttons and the back button; initData then requests page 1 and fills the
 * avatar and name from AccountManager. In onClick, the previous and next buttons move page_num,
 * request that page, and roll page_num back when the request fails or, for next, returns nothing.
 * A page with fewer than five records is treated as the last one: this drives noMoreData and hides
 * the page controls after the first load.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.PersonalController;
import com.fenvinor.school.moduel.mine.adapter.MaMemberPointAdapter;
import com.fenvinor.school.moduel.mine.entity.MaUserInfoBean;
import com.fenvinor.school.moduel.mine.entity.PointDetailBean;
import com.fenvinor.school.widget.MyListView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class PointActivity extends BaseActivity {


    private MaMemberPointAdapter maMemberPointAdapter;
    private MyListView mLv_member_score;
    private MaImageView mPortraitIv;
    private TextView nameTv;
    private TextView mPointTv;

    /**
     * One-based page number sent with every points request. After a request completes, it names
     * the page whose rows are on screen.
     */
    private int page_num = 1;
    private TextView mPreviousPageTv;
    private TextView mNextPageTv;
    /**
     * Set when a page comes back with fewer than five records, and while true the next button does
     * nothing. A previous-page load with five or more records clears it.
     */
    private boolean noMoreData;
    private RelativeLayout mPageControlRly;
    private TextView titleTv;
    private ImageView backIv;

    @Override
    public void initData() {
        super.initData();
        getPointDetail();
        MaUserInfoBean userinfo = AccountManager.getInstance().getUserinfo();
        // The avatar is loaded only when an image URL exists; otherwise the layout's own image
        // stays. The name falls back to the phone number when it is empty.
        if (!TextUtils.isEmpty(userinfo.getImage())){
            ImageLoaderManager.displayCircle(userinfo.getImage(),mPortraitIv,R.mipmap.ic_mine_head_new2);
        }
        if (TextUtils.isEmpty(userinfo.getName())){
            nameTv.setText(userinfo.getPhone());
        }else{
            nameTv.setText(userinfo.getName());
        }

    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_point);
    }

    @Override
    protected void initView() {
        maMemberPointAdapter = new MaMemberPointAdapter(this);
        mLv_member_score = (MyListView) findViewById(R.id.lv_scores);
        mLv_member_score.setAdapter(maMemberPointAdapter);
        mPortraitIv = (MaImageView) findViewById(R.id.iv_head_portrait);
        nameTv = (TextView) findViewById(R.id.id_member_name);
        mPointTv = (TextView) findViewById(R.id.point_tv);
        mPreviousPageTv = (TextView) findViewById(R.id.previous_page_tv);
        mPreviousPageTv.setOnClickListener(this);
        mNextPageTv = (TextView) findViewById(R.id.next_page_tv);
        mNextPageTv.setOnClickListener(this);
        mPageControlRly = (RelativeLayout) findViewById(R.id.page_control_rly);
        titleTv = findViewById(R.id.titleTv);
        backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        titleTv.setText("积分流水");
    }

    public void getPointDetail() {
        // First load: replaces the adapter's rows and shows the balance. Fewer than five rows
        // means there is only one page, so the previous/next controls are hidden. This path leaves
        // noMoreData false, so next stays active after it.
        PersonalController.INSTANCE.getPonitDetail(page_num, new DataCallBack<PointDetailBean>(PointActivity.this, PointDetailBean.class) {
            @Override
            public void onSuccess(PointDetailBean objectResultBean) {
                super.onSuccess(objectResultBean);
                maMemberPointAdapter.setData(objectResultBean.getList());
                mPointTv.setText("积分:"+objectResultBean.getBalance());
                if (objectResultBean.getList().size()<5){
                    mPageControlRly.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String failCode, String msg) {
                super.onFailure(failCode, msg);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.previous_page_tv:
                // Page 1 is the floor; the counter moves before the request and moves back if the
                // request fails.
                if (page_num != 1) {
                    page_num--;
                    PersonalController.INSTANCE.getPonitDetail(page_num, new DataCallBack<PointDetailBean>(this, PointDetailBean.class) {

                        @Override
                        public void onSuccess(PointDetailBean pointDetailBeanResultBean) {
                            super.onSuccess(pointDetailBeanResultBean);
                            maMemberPointAdapter.setData(pointDetailBeanResultBean.getList());
                            // Five or more rows re-enables the next button; fewer marks this page
                            // as the last.
                            if (pointDetailBeanResultBean.getList().size()<5){
                                noMoreData=true;
                            }else{
                                noMoreData=false;
                            }
                        }

                        @Override
                        public void onFailure(String failCode, String msg) {
                            super.onFailure(failCode, msg);
                            page_num++;
                        }
                    });
                }

                break;
            // Example: on page 2, next sets page_num to 3. If page 3 comes back empty, page_num
            // returns to 2, page 2's rows stay shown and noMoreData becomes true. If it returns
            // three rows, they are shown and noMoreData also becomes true.
            case R.id.next_page_tv:
                if (!noMoreData){
                    page_num++;
                    PersonalController.INSTANCE.getPonitDetail(page_num, new DataCallBack<PointDetailBean>(this, PointDetailBean.class) {

                        @Override
                        public void onSuccess(PointDetailBean pointDetailBeanResultBean) {
                            super.onSuccess(pointDetailBeanResultBean);
                            if (pointDetailBeanResultBean.getList().size()>0){
                                maMemberPointAdapter.setData(pointDetailBeanResultBean.getList());
                            }else{
                                // An empty page is not shown, and stepping back keeps page_num
                                // matching the rows still on screen.
                                page_num--;
                            }

                            if (pointDetailBeanResultBean.getList().size()<5){
                                noMoreData=true;
                            }
                        }

                        @Override
                        public void onFailure(String failCode, String msg) {
                            super.onFailure(failCode, msg);
                            // Undoes the increment so the next click asks for the same page again.
                            page_num--;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
