/*
 * Second step of the label flow: shows the course categories recommended for the label chosen in
 * CrowdLabelActivity and saves the ones the user ticks as interests. initView reads the
 * label_title and label_id extras, and initData puts the title in the subtitle and calls
 * loadLabelSeries. Both cached and fresh results of that request go through onDataGet into a
 * three-column CrowdLabelDetailAdapter. Confirm reads the ticked ids from the adapter, joins them
 * with appendLabelId and, once the server accepts them, starts MainActivity with the task cleared
 * above it; with nothing ticked it only shows a toast.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.MainActivity;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CrowdLabelDetailAdapter;
import com.fenvinor.school.moduel.home.entity.LabelEntity;
import com.fenvinor.school.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class CrowdLabelDetailActivity extends BaseActivity {

    private String label_title;
    private String label_id;
    private TextView mTv_subtitle;
    private EasyRecyclerView mRv_recyclerView;
    private TextView mTv_button_back;
    private TextView mTv_button_confirm;
    private CrowdLabelDetailAdapter mCrowdLabelDetailAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_crowd_label_detail_layout);
    }

    @Override
    protected void initView() {
        // The extras are read in initView, while initData uses label_title and loadLabelSeries
        // uses label_id, so initView must run before initData. A missing extra leaves its field
        // null.
        if(getIntent() != null){
            label_title = getIntent().getStringExtra("label_title");
            label_id = getIntent().getStringExtra("label_id");
        }
        mTv_subtitle = findViewById(R.id.rv_activity_crowd_label_detail_subtitle);
        mRv_recyclerView = findViewById(R.id.rv_activity_crowd_label_detail_grid);
        mTv_button_back = findViewById(R.id.tv_activity_crowd_label_detail_button_back);
        mTv_button_confirm = findViewById(R.id.tv_activity_crowd_label_detail_button_confirm);

        mCrowdLabelDetailAdapter = new CrowdLabelDetailAdapter(mCurActivity);
        mRv_recyclerView.setAdapter(mCrowdLabelDetailAdapter);
        mRv_recyclerView.setLayoutManager(new GridLayoutManager(mCurActivity,3));
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        mRv_recyclerView.setRefreshing(true);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTv_button_back.setOnClickListener(this);
        mTv_button_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        mTv_subtitle.setText(label_title);
        loadLabelSeries();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_activity_crowd_label_detail_button_back: {
                finish();
                break;
            }
            case R.id.tv_activity_crowd_label_detail_button_confirm: {
                requestSetCrowdLabelDetail();
                break;
            }
            default: {
                break;
            }
        }
    }
    public void loadLabelSeries() {
        HashMap<String, String> params = new HashMap<>();
        // label_id is the value CrowdLabelActivity took from its adapter's getLabelId, sent back
        // unchanged.
        params.put("user_label_ids",label_id);
        // A cached list, if any, arrives through onCacheData and the fresh one through onSuccess;
        // onDataGet clears before adding, so the second replaces the first.
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX_RECOMMEND_COURSE_CATEGORY, params).execute(new DataCallBackWithCache<List<LabelEntity>>(mCurActivity, new TypeToken<List<LabelEntity>>() {
        }.getType()) {

            @Override
            public void onCacheData(List<LabelEntity> bookListBean) {
                super.onCacheData(bookListBean);
                onDataGet(bookListBean);
            }

            @Override
            public void onSuccess(List<LabelEntity> bookListBean) {
                super.onSuccess(bookListBean);
                onDataGet(bookListBean);
            }

            @Override
            public void onSuccess(String msg) {
                super.onSuccess(msg);

            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // The adapter is not cleared, so a cached list already shown stays in it.
                mRv_recyclerView.showError();
            }
        });

    }
    /**
     * A non-empty list replaces the grid content; a null or empty one shows the empty view and
     * leaves any existing items.
     */
    private void onDataGet(List<LabelEntity> labelEntityList) {
        if (labelEntityList != null && labelEntityList.size() > 0) {
            mCrowdLabelDetailAdapter.clear();
            mCrowdLabelDetailAdapter.addAll(labelEntityList);
            mCrowdLabelDetailAdapter.notifyDataSetChanged();
        } else {
            mRv_recyclerView.showEmpty();
        }
    }
    public void requestSetCrowdLabelDetail() {
        // The request is only built when at least one category is ticked, so course_category_ids
        // is never sent empty from here.
        if(mCrowdLabelDetailAdapter.getLabelIdList() !=null && mCrowdLabelDetailAdapter.getLabelIdList().size() >0){
            HashMap<String, String> params = new HashMap<>();
            params.put("course_category_ids",appendLabelId(mCrowdLabelDetailAdapter.getLabelIdList()));
            HttpUtil.send(MaUrlConstant.SUB_URL.INDEX_UPDATE_INTERESTED_COURSE_CATEGORY, params).execute(new DataCallBack<List<BaseEntity>>(this, new TypeToken<List<BaseEntity>>() {
            }.getType()) {

                @Override
                public void onSuccess(List<BaseEntity> stringList) {
                    super.onSuccess(stringList);

                    // If MainActivity is already in the task, CLEAR_TOP finishes the activities
                    // above it, including both label screens, instead of stacking a new copy on
                    // top.
                    Intent intent = new Intent(mCurActivity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }else {
            // Nothing ticked: only a toast, no request.
            ToastUtils.showToast("请先选择");
        }

    }
    /**
     * 将LabelId以逗号拼接
     */
    private String appendLabelId(List<String> labelIdList) {
        // Appends a comma after every id, then drops the last character: ["3","7"] gives "3,7,"
        // and then "3,7". An empty list leaves the buffer empty and returns "" before substring,
        // which would otherwise be asked for length -1.
        StringBuffer sb = new StringBuffer();
        for(int index = 0 ; index < labelIdList.size(); index ++) {
            String labelid = labelIdList.get(index);
            sb.append(labelid);
            sb.append(",");
        }
        String result = sb.toString();
        if(TextUtils.isEmpty(result)) {
            return "";
        }else {
            result= result.substring(0,result.length()-1);
        }
        return result;
    }

}
