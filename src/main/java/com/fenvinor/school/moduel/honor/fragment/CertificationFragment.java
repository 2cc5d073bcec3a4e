/*
 * Shows the user's certifications in a three-column grid and opens a dialog for a tapped entry.
 * initData wires the grid and its adapter, requests the first page from CERTIFICATION_LIST for the
 * current user, and appends the result to the adapter; it also preloads three background images.
 * Each row's click builds a CertificationDialog with this fragment as its DialogCallback, so the
 * dialog can call sharePic, which pushes a ShareCertificationFragment for that entry.
 */
package com.fenvinor.school.moduel.honor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.basic.PopUtil;
import com.fenvinor.school.moduel.honor.DialogCallback;
import com.fenvinor.school.moduel.honor.dialog.CertificationDialog;
import com.fenvinor.school.moduel.honor.entity.CertificationEntity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 认证界面
 */
public class CertificationFragment extends BaseFragment implements DialogCallback {

    /**
     * Assigned in initView and used in initData, so initView must run first.
     */
    EasyRecyclerView certificaErv;
    private CetificationAdapter adapter;

    @Override
    protected View initView() {
        View viewRoot = View.inflate(getContext(), R.layout.fragment_certification_layout, null);
        certificaErv = (EasyRecyclerView) viewRoot.findViewById(R.id.certificaErv);
        return viewRoot;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter must exist and be attached before the request returns, because onSuccess
        // appends to it.
        adapter = new CetificationAdapter(getContext());
        // Disables nested scrolling so the grid does not take scroll gestures for itself inside a
        // scrolling parent.
        certificaErv.getRecyclerView().setNestedScrollingEnabled(false);
        certificaErv.setVerticalScrollBarEnabled(false);
        certificaErv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // With three columns, the vertical divider draws a line between rows, using the
        // recycleview_divider drawable.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider));
        certificaErv.addItemDecoration(itemDecoration);
        certificaErv.setAdapter(adapter);

        HashMap<String, String> params = new HashMap<>();
        // Assumes AccountManager already holds user info; only page 1 is requested, so entries
        // beyond the first page are never loaded.
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("page_num", "1");
        HttpUtil.send(MaUrlConstant.SUB_URL.CERTIFICATION_LIST, params)
                .execute(new DataCallBack<List<CertificationEntity>>(getContext(), new TypeToken<List<CertificationEntity>>() {
                }.getType()) {

                    @Override
                    public void onSuccess(List<CertificationEntity> certificationEntities) {
                        super.onSuccess(certificationEntities);
                        // addAll appends, so a second initData call would list the same entries
                        // twice.
                        adapter.addAll(certificationEntities);
                    }
                });

        // preload the certificate backgrounds used by the dialog and the share page
        Glide.with(getActivity()).load("http://ssl.academy.example/images/medal/certificateshare-bg2.png").preload();
        Glide.with(getActivity()).load("http://ssl.academy.example/images/medal/certificateshare-bg1.png").preload();
        Glide.with(getActivity()).load("http://ssl.academy.example/images/medal/certificate-bg2.png").preload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can fire on each change of visibility, so Pop runs every time the
        // fragment is shown, not just once.
        if (isVisibleToUser) {
                PopUtil.INSTANCE.Pop(getActivity(), 20);
        }
    }

    @Override
    public void sharePic(CertificationEntity certificationEntity) {
        addFragment(ShareCertificationFragment.newInstance(certificationEntity), true);
    }

    class CetificationAdapter extends RecyclerArrayAdapter<CertificationEntity> {
        public CetificationAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_certification);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
        }
    }

    /**
     * Inner, not static, so setData can pass CertificationFragment.this to the dialog.
     */
    class ViewHolder extends BaseViewHolder<CertificationEntity> {
        TextView nameTv;
        TextView contentTv;
        TextView timeTv;
        RelativeLayout rootRly;

        public ViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            nameTv = $(R.id.nameTv);
            contentTv = $(R.id.contentTv);
            timeTv = $(R.id.timeTv);
            rootRly = $(R.id.rootRly);
        }

        @Override
        public void setData(CertificationEntity bean) {
            super.setData(bean);
            nameTv.setText(bean.getTeacher_name());
            contentTv.setText(bean.getCourse_name());
            timeTv.setText(bean.getCreate_time());
            rootRly.setOnClickListener(v -> {
                new CertificationDialog(getContext(), CertificationFragment.this, bean, 1).show();
            });
        }
    }
}
