/*
 * Shows a paged, swipe-refreshable list of scholarship entries for the current user from the
 * SCHOLARSHIP endpoint, ten per page. initData sets up the list with its error, no-more and
 * load-more footers, then calls onRefresh to load page 1. onRefresh resets the shared page_num and
 * onMoreShow advances it, and each then calls getData. The response is one ScholarshipBean whose
 * inner list is appended, after the adapter is cleared on page 1. An empty first page switches the
 * list to its empty view.
 */
package com.fenvinor.school.moduel.invite.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.invite.bean.ScholarshipBean;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;
import java.util.List;

public class ScholarshipDetailFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    EasyRecyclerView scholarLy;
    private Adapter adapter;
    /**
     * Starts at 1; onRefresh resets it and onMoreShow increments it.
     */
    private int page_num = 1;

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_scholarship_detail_layout, null);
        scholarLy = view.findViewById(R.id.scholarLy);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        scholarLy.setLayoutManager(new LinearLayoutManager(getContext()));
        scholarLy.setRefreshListener(this);
        adapter = new Adapter(getContext());
        scholarLy.setAdapter(adapter);
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        // Makes this fragment receive onMoreShow when the load-more footer appears.
        adapter.setMore(R.layout.page_loadmore, this);
        onRefresh();
    }

    private void getData() {
        HashMap map = new HashMap<>();
        // getId is called directly on the stored user info, so a user's info must already be held.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("page_num", page_num + "");
        map.put("page_size", "10");
        // The response is parsed into a single ScholarshipBean wrapper rather than a bare list.
        HttpUtil.send(MaUrlConstant.SUB_URL.SCHOLARSHIP, map).execute(new DataCallBack<ScholarshipBean>(getContext(), ScholarshipBean.class) {

            @Override
            public void onSuccess(ScholarshipBean data) {
                super.onSuccess(data);
                List<ScholarshipBean.ListBean> lists = data.getList();
                if (page_num == 1) {
                    adapter.clear();
                    // showEmpty is only reached on page 1; an empty later page just appends
                    // nothing.
                    if (lists.size() == 0) {
                        scholarLy.showEmpty();
                    }
                }
                // Runs for every page, including page 1 after the clear, so page 2 with size 10
                // follows the first ten rows.
                adapter.addAll(lists);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        // e.g. page 1 becomes 2, so the next request sends page_num "2".
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    class ViewHolder extends BaseViewHolder<ScholarshipBean.ListBean> {
        /**
         * Looked up by $ once the base constructor has inflated item_scholarship_layout.
         */
        TextView benifitName = $(R.id.benifit_name);
        TextView benifitTime = $(R.id.benifit_time);
        TextView benifitMoney = $(R.id.benifit_money);

        public ViewHolder(ViewGroup parent, int currentViewType) {
            super(parent, currentViewType);
        }
    }

    class Adapter extends RecyclerArrayAdapter<ScholarshipBean.ListBean> {


        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<ScholarshipBean.ListBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_scholarship_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            // The cast holds because OnCreateViewHolder only returns this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder) holder;
            ScholarshipBean.ListBean bean = getItem(position);
            viewHolder.benifitName.setText(bean.getDescription());
            viewHolder.benifitTime.setText(bean.getCreate_time());
            // The amount goes straight to setText with no added prefix or suffix.
            viewHolder.benifitMoney.setText(bean.getAmount());
        }
    }
}
