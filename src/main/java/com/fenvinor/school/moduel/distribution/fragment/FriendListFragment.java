/*
 * Lists the current user's friends in an EasyRecyclerView with pull-to-refresh and load-more.
 * initData sets up the adapter with empty, error, no-more and load-more views and triggers the
 * first load; onRefresh resets page_num to 1 and onMoreShow increments it, and both call getData,
 * which sends user_id, page_num and a page size of 1000 to the distribution relationship endpoint.
 * A page-1 response replaces the adapter content while later pages append, and after each success
 * the total row count goes to the FriendNumCallBack set through executeMessage. page_num is shared
 * between the two triggers and the response handlers.
 */
package com.fenvinor.school.moduel.distribution.fragment;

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
import com.fenvinor.school.moduel.distribution.FriendNumCallBack;
import com.fenvinor.school.moduel.distribution.entity.FriendListEntity;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.HashMap;
import java.util.List;

public class FriendListFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    EasyRecyclerView scholarLy;
    private Adapter adapter;
    private int page_num = 1;
    /**
     * Receives the running row count after every successful page; executeMessage has to be called
     * before the first response, since onSuccess calls it directly.
     */
    private FriendNumCallBack callBack;

    @Override
    protected View initView() {
        View v = View.inflate(getActivity(), R.layout.fragment_friend_list_layout, null);
        scholarLy = (EasyRecyclerView) v.findViewById(R.id.scholarLy);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        scholarLy.setLayoutManager(new LinearLayoutManager(getContext()));
        scholarLy.setRefreshListener(this);
        adapter = new Adapter(getContext());
        scholarLy.setAdapter(adapter);
        View view = View.inflate(getActivity(), R.layout.empty_friend_view, null);
        scholarLy.setEmptyView(view);
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        // Passing this fragment as the OnMoreListener makes the adapter call onMoreShow when the
        // load-more footer appears.
        adapter.setMore(R.layout.page_loadmore, this);

        // The first page is requested as soon as the list is set up.
        onRefresh();

    }

    /**
     * 获取分惠-用户好友列表
     */
    private void getData() {
        HashMap params = new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // A page size of 1000 lets one request return up to 1000 friends.
        params.put("page_size", "1000");
        params.put("page_num", "" + page_num);
        HttpUtil.send(MaUrlConstant.SUB_URL.DISTRIBUTION_RELATIONSHIP, params).execute(new DataCallBack<FriendListEntity>(getContext(), FriendListEntity.class) {
            @Override
            public void onSuccess(FriendListEntity jsonObject) {
                super.onSuccess(jsonObject);
                List<FriendListEntity.FriendBean> data = jsonObject.getList();
                // Only a page-1 response clears the adapter. Later pages append. An empty first
                // page shows the empty view.
                if (page_num == 1) {
                    adapter.clear();
                    if (data.size() == 0) {
                        scholarLy.showEmpty();
                    }
                }
                adapter.addAll(data);
                adapter.notifyDataSetChanged();

                // Reports the adapter's total, not this page's size: 1000 rows from page 1 plus 20
                // from page 2 give 1020.
                callBack.setNum(adapter.getCount());

            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                scholarLy.setRefreshing(false);
                // A failed load-more steps page_num back and pauses the footer, so the next
                // load-more asks for the same page; a failed page-1 load keeps page_num at 1.
                if (page_num > 1) {
                    page_num--;
                    adapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, and the page-1 response clears the existing rows.
        page_num = 1;
        getData();
    }

    @Override
    public void onMoreShow() {
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    public void executeMessage(FriendNumCallBack callBack) {
        this.callBack = callBack;
    }

    class Adapter extends RecyclerArrayAdapter<FriendListEntity.FriendBean> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_friend_list_layout);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            ViewHolder vh = (ViewHolder) holder;
            FriendListEntity.FriendBean dataBean = getItem(position);
            // The avatar is drawn as a circle, with ico_defaultpic_my as the default picture.
            ImageLoaderManager.displayCircle(dataBean.getImage(), vh.friendHead, R.mipmap.ico_defaultpic_my);
            vh.friendName.setText(dataBean.getName());
            vh.nextFriendNumTv.setText(dataBean.getCount());
            // Point and money totals are shown with 分 and 元 appended to the raw values.
            vh.givePointTv.setText(dataBean.getPoint() + "分");
            vh.giveMoneyTv.setText(dataBean.getSum() + "元");
        }
    }

    class ViewHolder extends BaseViewHolder<FriendListEntity.FriendBean> {

        MaImageView friendHead = $(R.id.friend_head);
        TextView friendName = $(R.id.friend_name);
        TextView nextFriendNumTv = $(R.id.next_friend_num);
        TextView givePointTv = $(R.id.give_point);
        TextView giveMoneyTv = $(R.id.give_money);


        public ViewHolder(ViewGroup itemView, int viewType) {
            super(itemView, viewType);
        }
    }

}
