/*
 * Builds an edit screen from every task held by DownloadManager. Tasks are grouped by the fourth
 * part of their slash-separated key and shown in an ExpandableListView whose groups stay open. A
 * select-all box drives the adapter, and the button removes each selected task from the manager,
 * then closes the screen.
 */
package com.fenvinor.school.moduel.offline.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.offline.adpater.OfflineEditAdapter;
import com.fenvinor.school.moduel.offline.entity.OfflineDataBean;
import com.fenvinor.school.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineEditFragment extends BaseFragment implements View.OnClickListener {
    TextView titleTv;
    TextView backIv;
    ExpandableListView dataExpandableListView;
    Button downloadBtn;
    CheckBox selectAllCb;
    OfflineEditAdapter offlineEditAdapter;

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_offline_edit_layout, null);
    }

    @Override
    public void initData() {
        super.initData();
        List<DownloadInfo> data = DownloadManager.getInstance().getAllTask();
        titleTv.setText("离线中心");
        HashMap<String, List<OfflineDataBean.OfflineCourseBean>> map = new HashMap<>();
        for (DownloadInfo item : data) {
            // For a key such as "12/Intro/5/Math", the video id is "12", the section is "Intro"
            // and the group is "Math". Keys with fewer than four parts are skipped.
            String[] keys = StringUtils.explode(item.getTaskKey(), "/");
            if (keys.length < 4) continue;
            OfflineDataBean.OfflineCourseBean offlineCourseBean = new OfflineDataBean.OfflineCourseBean();
            offlineCourseBean.setSectionName(keys[1]);
            offlineCourseBean.setTaskTag(item.getTaskKey());
            offlineCourseBean.setVideoId(keys[0]);
            List<OfflineDataBean.OfflineCourseBean> list;
            // Both branches end with the same put. For an existing group it stores the same list
            // again, and for a new group it adds the fresh list.
            if (map.containsKey(keys[3])) {
                list = map.get(keys[3]);
                list.add(offlineCourseBean);
            } else {
                list = new ArrayList<>();
                list.add(offlineCourseBean);
            }
            map.put(keys[3], list);
        }
        final List<OfflineDataBean> beanList = new ArrayList<>();
        // HashMap gives no fixed iteration order, so group order can vary between visits.
        for (String key : map.keySet()) {
            OfflineDataBean indexBean = new OfflineDataBean();
            indexBean.setTitle(key);
            indexBean.setVideoList(map.get(key));
            beanList.add(indexBean);
        }
        dataExpandableListView.setGroupIndicator(null);
        offlineEditAdapter = new OfflineEditAdapter(); //创建ExpandableList的适配器
        dataExpandableListView.setAdapter(offlineEditAdapter); //为ExpandableList绑定数据
        offlineEditAdapter.setData(beanList);
        // Returning true consumes group clicks, so the user cannot collapse a group.
        dataExpandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // Groups are expanded after setData so that each index exists in the adapter.
        for (int i = 0; i < beanList.size(); i++) {
            dataExpandableListView.expandGroup(i); //默认展开的组
        }
        selectAllCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                offlineEditAdapter.selectAll();
            } else {
                offlineEditAdapter.unSelectAll();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        backIv = (TextView) view.findViewById(R.id.backIv);
        dataExpandableListView = (ExpandableListView) view.findViewById(R.id.dataExpandableListView);
        downloadBtn = (Button) view.findViewById(R.id.download_btn);
        selectAllCb = (CheckBox) view.findViewById(R.id.select_all_cb);
        backIv.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finishTopFragment();
                break;
            case R.id.download_btn:
                List<OfflineDataBean> data = offlineEditAdapter.getData();
                for (OfflineDataBean item : data) {
                    List<OfflineDataBean.OfflineCourseBean> videoList = item.getVideoList();
                    for (OfflineDataBean.OfflineCourseBean courseBean : videoList) {
                        if (courseBean.isSelected()) {
                            // Each selected task is removed by its full key, with true passed as
                            // the second argument. The screen then closes rather than rebuilding
                            // its list.
                            DownloadManager.getInstance().removeTask(courseBean.getTaskTag(), true);
                        }
                    }
                }
                finishTopFragment();
                break;
        }
    }
}
