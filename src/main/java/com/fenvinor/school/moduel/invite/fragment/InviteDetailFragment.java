/*
 * Shows a paged, swipe-refreshable list of invite records for the current user, fetched from the
 * INVITE_LOG endpoint five at a time. initData wires up the list, its footers and this fragment as
 * refresh and load-more listener, then calls onRefresh to load the first page. onRefresh and
 * onMoreShow set the shared page_num and call getData. Its success callback clears the adapter
 * only when page_num is 1 and otherwise appends the new rows.
 */
package com.fenvinor.school.moduel.invite.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.invite.bean.InviteDetailEntity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;
import java.util.List;

public class InviteDetailFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound in initView, which must run before initData because initData configures it.
     */
    EasyRecyclerView scholarLy;
    private Adapter adapter;
    /**
     * 1-based page counter shared by onRefresh, onMoreShow and the response callback.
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
        // The adapter is created before onRefresh so that the response callback has something to
        // fill.
        scholarLy.setAdapter(adapter);
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        // Registers this fragment so that onMoreShow fires when the load-more footer comes into
        // view.
        adapter.setMore(R.layout.page_loadmore, this);
        onRefresh();
    }

    private void getData() {
        HashMap map = new HashMap<>();
        // getId is called directly on the stored user info, so AccountManager must already hold
        // it.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        map.put("page_size", "5");
        // With page size 5, page_num 2 asks the server for the second block of five records.
        map.put("page_num", page_num + "");
        // The TypeToken carries the generic List type so the callback can parse a JSON array into
        // InviteDetailEntity objects.
        HttpUtil.send(MaUrlConstant.SUB_URL.INVITE_LOG, map).execute(new DataCallBack<List<InviteDetailEntity>>(getContext(), new TypeToken<List<InviteDetailEntity>>() {
        }.getType()) {

            @Override
            public void onSuccess(List<InviteDetailEntity> list) {
                super.onSuccess(list);
                // page_num is read when the response arrives: page 1 replaces the list, and later
                // pages append to it.
                if (page_num == 1) {
                    adapter.clear();
                }
                adapter.addAll(list);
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
        // Advances the page before requesting, e.g. from 1 to 2 when the footer first shows.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }


    class ViewHolder extends BaseViewHolder<InviteDetailEntity> {
        /**
         * These initializers run after the base constructor has inflated the row layout, so $ can
         * find the views.
         */
        TextView inviteDescription = $(R.id.score_source);
        TextView inviteTime = $(R.id.score_time);
        TextView inviteDetail = $(R.id.score_num);

        public ViewHolder(ViewGroup parent, int currentViewType) {
            super(parent, currentViewType);
        }
    }

    class Adapter extends RecyclerArrayAdapter<InviteDetailEntity> {


        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<InviteDetailEntity> OnCreateViewHolder(ViewGroup parent, int viewType) {
            // The second argument is the row layout resource handed to BaseViewHolder.
            return new ViewHolder(parent, R.layout.item_score_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            // The cast holds because OnCreateViewHolder only creates this ViewHolder.
            ViewHolder viewHolder = (ViewHolder) holder;
            InviteDetailEntity inviteDetailEntity = getItem(position);
            viewHolder.inviteDescription.setText(inviteDetailEntity.getDescription());
            viewHolder.inviteTime.setText(inviteDetailEntity.getCreate_time());
            // The amount is shown with a leading plus sign and a fixed text suffix.
            viewHolder.inviteDetail.setText("+" + inviteDetailEntity.getAmount() + "解冻额度");
        }
    }
}
