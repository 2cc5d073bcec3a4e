/*
 * Shows a paged, swipe-refreshable list of point records for the current user from the POINT_LIST
 * endpoint, five per page. initData configures the list, its footers and this fragment as
 * listener, then loads page 1 through onRefresh. onRefresh and onMoreShow set the shared page_num
 * before calling getData. The parsed PointDetailBean's inner list replaces the rows on page 1 and
 * is appended on later pages, and an empty first page shows the empty view. The callback also logs
 * failures and the raw response text.
 */
package com.fenvinor.school.moduel.invite.fragment;

import android.content.Context;
import android.util.Log;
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
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.mine.entity.PointDetailBean;

import java.util.HashMap;
import java.util.List;

public class ScoreDetailFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    EasyRecyclerView scholarLy;
    private Adapter adapter;
    /**
     * Page counter read by getData when building the request and again by the response callback.
     */
    private int page_num = 1;

    @Override
    protected View initView() {
        // Reuses the scholarship detail layout, which provides the scholarLy list.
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
        adapter.setMore(R.layout.page_loadmore, this);
        // Runs last so that the adapter and footers exist before the first response arrives.
        onRefresh();
    }

    private void getData() {
        HashMap map = new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // Page size 5 with page_num 3 asks for the third block of five points.
        map.put("page_size", "5");
        map.put("page_num", page_num + "");
        HttpUtil.send(MaUrlConstant.SUB_URL.POINT_LIST, map).execute(new DataCallBack<PointDetailBean>(getContext(), PointDetailBean.class) {

            @Override
            public void onSuccess(PointDetailBean data) {
                super.onSuccess(data);
                List<PointDetailBean.ListBean> listBeans = data.getList();

                // The branch depends on page_num at response time: 1 clears the adapter and may
                // show the empty view, and any other value appends.
                if (page_num == 1) {
                    adapter.clear();
                    // Zero rows on page 1 shows the empty view; addAll still runs afterwards with
                    // the empty list.
                    if (listBeans.size() == 0) {
                        scholarLy.showEmpty();
                    }
                }
                adapter.addAll(listBeans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                Log.i("ysc", code + "__" + msg);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.i("ysc", content);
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
        // e.g. after one refresh and two footer shows, page_num is 3.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }


    class ViewHolder extends BaseViewHolder<PointDetailBean.ListBean> {
        TextView scoreSource = $(R.id.score_source);
        TextView scoreTime = $(R.id.score_time);
        TextView scoreNum = $(R.id.score_num);

        public ViewHolder(ViewGroup parent, int currentViewType) {
            super(parent, currentViewType);
        }
    }

    class Adapter extends RecyclerArrayAdapter<PointDetailBean.ListBean> {


        public Adapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<PointDetailBean.ListBean> OnCreateViewHolder(ViewGroup parent, int viewType) {
            // The second argument is the row layout id, the same layout the invite list uses.
            return new ViewHolder(parent, R.layout.item_score_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            // The cast holds because OnCreateViewHolder only returns this ViewHolder.
            ViewHolder viewHolder = (ViewHolder) holder;

            PointDetailBean.ListBean bean = getItem(position);
            viewHolder.scoreSource.setText(bean.getDescription());
            viewHolder.scoreTime.setText(bean.getCreate_time());
            // The amount goes straight to setText with no added prefix or suffix.
            viewHolder.scoreNum.setText(bean.getAmount());
        }
    }
}
