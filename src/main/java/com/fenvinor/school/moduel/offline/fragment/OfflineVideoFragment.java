package com.fenvinor.school.moduel.offline.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.moduel.offline.adpater.OfflineVideoAdapter;
import com.fenvinor.school.moduel.offline.entity.OfflineVideoBean;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One tab of the offline center: the downloaded (or still downloading) videos handed in by
 * OffLineActivity through setList, shown grouped by course.
 */
public class OfflineVideoFragment extends BaseFragment {
    EasyRecyclerView dataEasyRecyclerView;
    Unbinder unbinder;
    private OfflineVideoAdapter adapter;
    // The activity may hand in a list before this fragment's view exists; it is shown once it does.
    private List<OfflineVideoBean> list = new ArrayList<>();

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.fragment_offline_video_layout, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        dataEasyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OfflineVideoAdapter(getActivity());
        dataEasyRecyclerView.setAdapter(adapter);
        adapter.setList(list);
    }

    public void setList(List<OfflineVideoBean> offlineVideoBeans) {
        list = offlineVideoBeans;
        if (adapter != null) {
            adapter.setList(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        unbinder.unbind();
    }
}
