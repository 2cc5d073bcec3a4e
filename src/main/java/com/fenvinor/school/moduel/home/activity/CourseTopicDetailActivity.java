/*
 * Shows one course topic, fetched by its package_id, and sends the user to direct purchase, to
 * group purchase or to a group they are already in. initView reads the package_id extra and binds
 * the views, initData sets up the course list, and onResume calls loadCourseSeries so the data
 * reloads each time the screen comes back. The network callback stores the response in
 * mTopicDetailEntity, along with id, target_id and group_price, which the click handlers read
 * later. Until a response arrives, every purchase button sends the user to login instead. Which
 * purchase controls are visible depends on the pay status and group-buy state in that response.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.buy.GroupBuy;
import com.fenvinor.school.moduel.buy.OwnBuyDialog;
import com.fenvinor.school.moduel.buy.PayHelper;
import com.fenvinor.school.moduel.course.adapter.CourseTopicDetailAdapter;
import com.fenvinor.school.moduel.home.entity.TopicDetailEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.teacher.LecturerDetailActivity;
import com.fenvinor.school.pay.CoursePaySuccessActivity;
import com.fenvinor.school.util.DensityUtil;
import com.fenvinor.school.util.StringUtils;
import com.fenvinor.school.util.UIUtils;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: course topic detail
 */

public class CourseTopicDetailActivity extends BaseActivity {

    /**
     * Package key from the launching intent, null when the extra is absent. It is sent in the
     * detail request and to the direct-pay dialog, and forwarded to both group screens.
     */
    private String package_id;

    private MaImageView mIv_image;
    private TextView mTv_introduce;
    private RelativeLayout mRl_teacher_container;
    private TextView mTv_course_sum;
    private EasyRecyclerView mRv_recyclerView;
    private LinearLayout mLl_purchase;
    private TextView mTv_direct_buy;
    private TextView mTv_group_buy;
    private TextView mTv_purchasing;

    private CourseTopicDetailAdapter mCourseTopicDetailAdapter;
    /**
     * Last successful detail response. It stays null until loadCourseSeries succeeds, and each
     * click handler checks it before use.
     */
    private TopicDetailEntity mTopicDetailEntity;
    /**
     * Group type id of the last entry in available_groupbuy_list, passed as the targetId extra to
     * the group list screen.
     */
    private String target_id;
    /**
     * Entity id, forwarded as the ID extra, which the group list screen sends as target_id when it
     * requests its groups.
     */
    private String id;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_course_topic_detail_layout);
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            package_id = getIntent().getStringExtra("package_id");
        }
        mIv_image = (MaImageView) findViewById(R.id.iv_activity_course_topic_detail_image);
        mTv_introduce = (TextView) findViewById(R.id.tv_activity_course_topic_detail_introduce);
        mRl_teacher_container = (RelativeLayout) findViewById(R.id.rl_activity_course_topic_detail_teacher_container);
        mTv_course_sum = (TextView) findViewById(R.id.tv_activity_course_topic_detail_course_sum);
        mRv_recyclerView = (EasyRecyclerView) findViewById(R.id.rv_activity_course_topic_detail_list);
        mLl_purchase = (LinearLayout) findViewById(R.id.ll_activity_course_topic_detail_purchase);
        mTv_direct_buy = (TextView) findViewById(R.id.tv_activity_course_topic_detail_buy_direct);
        mTv_group_buy = (TextView) findViewById(R.id.tv_activity_course_topic_detail_buy_group);
        mTv_purchasing = (TextView) findViewById(R.id.tv_activity_course_topic_detail_purchasing);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTv_direct_buy.setOnClickListener(this);
        mTv_group_buy.setOnClickListener(this);
        mTv_purchasing.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mCourseTopicDetailAdapter = new CourseTopicDetailAdapter(mCurActivity);
        mCourseTopicDetailAdapter.setNoMore(R.layout.page_nomore);
        mCourseTopicDetailAdapter.setError(R.layout.pager_error);
        mRv_recyclerView.setAdapter(mCourseTopicDetailAdapter);
        // Returning false from canScrollVertically stops this list from scrolling through its own
        // layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCurActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv_recyclerView.setLayoutManager(linearLayoutManager);
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        mRv_recyclerView.setRefreshing(true);
        mRv_recyclerView.setFocusable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, rather than once in initData, refreshes the pay status and
        // group state after the user comes back from the purchase or group screens.
        loadCourseSeries();
    }

    /**
     * Price of the last available group buy, set by loadCourseSeries. It stays null when the
     * package has none and is then passed as-is to clearZero and in the price extra.
     */
    private String group_price;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case acts only when the user is logged in and the detail has loaded; otherwise it
        // calls goLogin.
        switch (v.getId()) {
            case R.id.tv_activity_course_topic_detail_buy_direct:
                if (AccountManager.getInstance().isLogin() && mTopicDetailEntity != null) {
                    createPayDialog();
                } else {
                    AccountManager.getInstance().goLogin(mCurActivity);
                }
                break;
            case R.id.tv_activity_course_topic_detail_buy_group:
                if (AccountManager.getInstance().isLogin() && mTopicDetailEntity != null) {
                    // These extra keys must match the ones CourseTopicGroupActivity.initView
                    // reads. group_price goes as price and the entity price goes as origin_price.
                    Intent intent = new Intent(mCurActivity, CourseTopicGroupActivity.class);
                    intent.putExtra("have_group", mTopicDetailEntity.getIs_in_groupbuy());
                    intent.putExtra("targetId", target_id);
                    intent.putExtra("name", mTopicDetailEntity.getName());
                    intent.putExtra("price", group_price);
                    intent.putExtra("origin_price", mTopicDetailEntity.getPrice());
                    intent.putStringArrayListExtra("tipInfo", (ArrayList<String>) mTopicDetailEntity.getGroupBuyTip());
                    intent.putExtra("package_id", package_id);
                    intent.putExtra("ID", id);
                    mCurActivity.startActivity(intent);
                } else {
                    AccountManager.getInstance().goLogin(mCurActivity);
                }
                break;
            case R.id.tv_activity_course_topic_detail_purchasing:
                if (AccountManager.getInstance().isLogin() && mTopicDetailEntity != null) {
                    // Opens the group the user already joined, identified by the entity's
                    // group_id.
                    Intent intent = new Intent(mCurActivity, TopicGroupDetailActivity.class);
                    intent.putExtra("group_id", mTopicDetailEntity.getGroup_id());
                    intent.putExtra("package_id",package_id);
                    startActivity(intent);
                } else {
                    AccountManager.getInstance().goLogin(mCurActivity);
                }
                break;
        }
    }


    private void createPayDialog() {
        // Removes the ￥ sign so the dialog gets a bare amount; for example "￥99.00" becomes
        // "99.00". On success it opens the pay-success screen with the price the dialog reports,
        // then finishes this activity. A failed payment leaves the screen unchanged.
        OwnBuyDialog.newInstance("6",
                package_id,
                mTopicDetailEntity.getPrice().replaceAll("￥", ""),
                true)
                .setOnMyPayListener(new OwnBuyDialog.OnMyPayListener() {
                    @Override
                    public void onPaySucceed(PayHelper.PayParams payParams, String payMethod, Object mExtra, String real_Price) {
                        Intent intent = new Intent(mCurActivity, CoursePaySuccessActivity.class);
                        intent.putExtra("name", mTopicDetailEntity.getName());
                        intent.putExtra("origin_price", real_Price);
                        intent.putExtra("package_id", package_id);
                        intent.putStringArrayListExtra("tipInfo", (ArrayList<String>) mTopicDetailEntity.getGroupBuyTip());
                        mCurActivity.startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onPayFailed(PayHelper.PayParams payParams, String errorMsg) {

                    }
                }).show();
    }

    /**
     * Rebuilds the avatar row by clearing old avatars and adding one 36dp circular image per
     * teacher. Each image gets a left margin of i*33dp, so neighbours overlap by 3dp; for example
     * the third avatar (i=2) spans 66dp to 102dp. Tapping an avatar opens that teacher's detail
     * screen. A null list hides the container instead.
     */
    public void createTeacher(List<TopicDetailEntity.TeacherBean> teacher_list) {
        if (teacher_list != null) {
            mRl_teacher_container.removeAllViews();
            for (int i = 0; i < teacher_list.size(); i++) {
                MaImageView maImageView = new MaImageView(mCurActivity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(mCurActivity, 36), DensityUtil.dp2px(mCurActivity, 36));
                layoutParams.setMargins(DensityUtil.dp2px(mCurActivity, i * 33), 0, 0, 0);
                maImageView.setLayoutParams(layoutParams);
                ImageLoaderManager.displayCircle(teacher_list.get(i).getTeacher_head(), maImageView);
                // The lambda needs an effectively final copy of the loop index to look up the
                // tapped teacher.
                final int finalI = i;
                maImageView.setOnClickListener(v -> LecturerDetailActivity.startActivity(mCurActivity, teacher_list.get(finalI).getTeacher_id()));
                mRl_teacher_container.addView(maImageView);
            }
        } else {
            mRl_teacher_container.setVisibility(View.GONE);
        }
    }

    /**
     * Posts package_id to the package-detail endpoint and fills the whole screen from the reply.
     * On failure the list shows its error view.
     */
    public void loadCourseSeries() {
        HashMap<String, String> map = new HashMap<>();
        map.put("package_id", package_id);
        HttpUtil.send(MaUrlConstant.SUB_URL.PACKAGE_DETAIL, map)
                .execute(new DataCallBack<TopicDetailEntity>(mCurActivity, TopicDetailEntity.class) {
                    @Override
                    public void onSuccess(TopicDetailEntity entity) {
                        super.onSuccess(entity);
                        // Returns early when isAvailable() is false, and a null body leaves the
                        // previous state in place.
                        if (!isAvailable()) return;
                        if (entity == null) return;
                        mTopicDetailEntity = entity;
                        id = entity.getId();
                        ArrayList<GroupBuy> available_groupbuy_list = mTopicDetailEntity.getAvailable_groupbuy_list();
                        if (available_groupbuy_list != null && available_groupbuy_list.size() > 0) {
                            // Only the last group-buy entry is used. For example, with three
                            // entries, index 2 supplies both target_id and group_price.
                            target_id = available_groupbuy_list.get(available_groupbuy_list.size() - 1).getGroup_type_id();
                            group_price = available_groupbuy_list.get(available_groupbuy_list.size() - 1).getPrice();
                        }
                        ImageLoaderManager.display(entity.getImage(), mIv_image);
                        mTv_introduce.setText(entity.getDescription());
                        // Shows the course count as the list size, or "0" when the list is null.
                        mTv_course_sum.setText(UIUtils.getString(R.string.course_topic_detail_course_sum,
                                entity.getCourse_list() != null ? entity.getCourse_list().size() : "0"
                        ));

                        // A pay status of "1" hides both purchase controls. Otherwise, a true
                        // is_in_groupbuy shows only the purchasing entry and a false one shows
                        // only the buy bar.
                        if ("1".equals(entity.getPay_status())) {
                            mTv_purchasing.setVisibility(View.GONE);
                            mLl_purchase.setVisibility(View.GONE);
                        } else {
                            if (StringUtils.isTrue(entity.getIs_in_groupbuy())) {
                                mTv_purchasing.setVisibility(View.VISIBLE);
                                mLl_purchase.setVisibility(View.GONE);
                            } else {
                                mTv_purchasing.setVisibility(View.GONE);
                                mLl_purchase.setVisibility(View.VISIBLE);
                            }
                        }

                        // The direct-buy label shows the entity price and the group-buy label
                        // shows group_price, both passed through clearZero.
                        mTv_direct_buy.setText(UIUtils.getString(R.string.course_topic_detail_group_purchase,
                                StringUtils.clearZero(entity.getPrice())));
                        mTv_group_buy.setText(UIUtils.getString(R.string.course_topic_detail_purchase_topic,
                                StringUtils.clearZero(group_price)));

                        createTeacher(entity.getTeacher_list());
                        // Both branches clear the adapter first, so a reload replaces rows instead
                        // of appending to them. An empty or null list also shows the empty view.
                        if (entity.getCourse_list() == null || entity.getCourse_list().size() == 0) {
                            mCourseTopicDetailAdapter.clear();
                            mRv_recyclerView.showEmpty();
                        } else {
                            mCourseTopicDetailAdapter.clear();
                        }
                        mCourseTopicDetailAdapter.addAll(entity.getCourse_list());
                        mCourseTopicDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        mRv_recyclerView.showError();
                    }
                });
    }

}
