/*
 * Lets the user pick one audience label from a two-column grid, then moves on to choosing course
 * categories for it. loadCrowdLabel fetches the label list, and both its cached and fresh results
 * go through onDataGet, which fills CrowdLabelAdapter and sets the header image. The adapter holds
 * the current selection. Its change listener swaps the header image, and its getLabelId and
 * getLabelTitle supply what requestSetCrowdLabel sends to the server. After the server accepts,
 * the same values go to CrowdLabelDetailActivity as the label_title and label_id extras, while
 * cancel just finishes the activity.
 */
package com.fenvinor.school.moduel.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.base.BaseEntity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.CrowdLabelAdapter;
import com.fenvinor.school.moduel.home.entity.ChooseUserEntity;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class CrowdLabelActivity extends BaseActivity {


    private EasyRecyclerView mRv_recyclerView;
    private MaImageView iv_image;
    private TextView mTv_button_cancel;
    private TextView mTv_button_confirm;
    private CrowdLabelAdapter mCrowdLabelAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_crowd_label_layout);
    }

    @Override
    protected void initView() {
        iv_image = findViewById(R.id.iv_image);
        mRv_recyclerView = findViewById(R.id.rv_activity_crowd_label_grid);
        mTv_button_cancel = findViewById(R.id.tv_activity_crowd_label_button_cancel);
        mTv_button_confirm = findViewById(R.id.tv_activity_crowd_label_button_confirm);

        mCrowdLabelAdapter = new CrowdLabelAdapter(mCurActivity);
        mRv_recyclerView.setAdapter(mCrowdLabelAdapter);
        mRv_recyclerView.setLayoutManager(new GridLayoutManager(mCurActivity,2));
        mRv_recyclerView.setVerticalScrollBarEnabled(false);
        mRv_recyclerView.setRefreshing(true);

        // Fired by the adapter when the selected label changes; only the header image follows the
        // selection here, and the values to submit are read from the adapter when confirm is
        // pressed.
        mCrowdLabelAdapter.setOnChangeRoleListener(entity -> {
            ImageLoaderManager.display(entity.getImage(), iv_image);

        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTv_button_cancel.setOnClickListener(this);
        mTv_button_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        loadCrowdLabel();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_activity_crowd_label_button_cancel: {
                finish();
                break;
            }
            case R.id.tv_activity_crowd_label_button_confirm: {
                requestSetCrowdLabel();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void loadCrowdLabel() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters. DataCallBackWithCache can deliver a cached list through onCacheData
        // and then a fresh one through onSuccess; both go to onDataGet, which clears before
        // adding, so the second delivery replaces the first instead of appending to it.
        HttpUtil.send(MaUrlConstant.SUB_URL.INDEX_ONLINE_USER_LABELS, params).execute(new DataCallBackWithCache<List<ChooseUserEntity>>(this, new TypeToken<List<ChooseUserEntity>>() {
        }.getType()) {

            @Override
            public void onCacheData(List<ChooseUserEntity> chooseUserEntityList) {
                super.onCacheData(chooseUserEntityList);
                onDataGet(chooseUserEntityList);
            }

            @Override
            public void onSuccess(List<ChooseUserEntity> chooseUserEntityList) {
                super.onSuccess(chooseUserEntityList);
                onDataGet(chooseUserEntityList);
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                // Only the error view is shown; the adapter is not cleared, so items from an
                // earlier cached delivery stay in it.
                mRv_recyclerView.showError();
            }

        });
    }

    /**
     * A non-empty list replaces the grid content and picks the header image; a null or empty list
     * shows the empty view without clearing the adapter.
     */
    private void onDataGet(List<ChooseUserEntity> chooseUserEntityList) {
        if (chooseUserEntityList != null && chooseUserEntityList.size() > 0) {
            mCrowdLabelAdapter.clear();
            mCrowdLabelAdapter.addAll(chooseUserEntityList);
            mCrowdLabelAdapter.notifyDataSetChanged();
            // Header image: the first entry flagged isIsMyUserLabel wins and ends the loop; if no
            // entry is flagged, the last entry's image is used. With three entries where only
            // index 1 is flagged, index 1's image is shown; with none flagged, index 2's.
            for (int i = 0; i < chooseUserEntityList.size(); i++) {
                if (chooseUserEntityList.get(i)!=null&&chooseUserEntityList.get(i).isIsMyUserLabel()){
                    ImageLoaderManager.display(chooseUserEntityList.get(i).getImage(), iv_image);
                    break;
                }else {
                    if (i == chooseUserEntityList.size() - 1) {
                        ImageLoaderManager.display(chooseUserEntityList.get(i).getImage(), iv_image);
                    }
                }

            }
        } else {
            mRv_recyclerView.showEmpty();
        }
    }

    public void requestSetCrowdLabel() {
        HashMap<String, String> params = new HashMap<>();
        // The same getLabelId value is sent here and passed on as the label_id extra, which
        // CrowdLabelDetailActivity sends back as user_label_ids.
        params.put("user_label_ids", mCrowdLabelAdapter.getLabelId());
        HttpUtil.send(MaUrlConstant.SUB_URL.SET_USER_LABEL, params).execute(new DataCallBack<List<BaseEntity>>(this, new TypeToken<List<BaseEntity>>() {
        }.getType()) {

            @Override
            public void onSuccess(List<BaseEntity> stringList) {
                super.onSuccess(stringList);

                // Navigation waits for the server to accept the label; this activity is not
                // finished, so the detail screen's back button returns here.
                Intent intent = new Intent(mCurActivity, CrowdLabelDetailActivity.class);
                intent.putExtra("label_title", mCrowdLabelAdapter.getLabelTitle());
                intent.putExtra("label_id", mCrowdLabelAdapter.getLabelId());
                startActivity(intent);
            }

            // Only defers to the base class; navigation happens solely in the list-typed onSuccess
            // above.
            @Override
            public void onSuccess(String sss) {
                super.onSuccess(sss);
            }
        });
    }

}
