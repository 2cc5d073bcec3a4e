/*
 * Paged list of the users the current user invited, with the total count in a header. initView
 * sets up the recycler, its empty view, and the adapter's load-more, no-more and error footers.
 * initData creates a SubordinateFetcher, registers this activity with it and fetches the first
 * page. Each result reaches onDataFetched with its page number: page 1 replaces the list, later
 * pages append, and the has-more flag decides whether the load-more footer stays active.
 * onFetchError shows the full error view for page 1 and pauses the footer for later pages.
 */
package com.fenvinor.school.moduel.distribution;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.moduel.invite.activity.InviteFriendActivity;
import com.fenvinor.school.moduel.invite.fragment.InviteDetailFragment;

public class InvitationDetailActivity extends BaseActivity implements SubordinateFetcher.OnFetchDataListener {

    private TextView tv_invited_count;
    private EasyRecyclerView erv_data;
    private SubordinateFetcher subordinateFetcher;
    private SubordinateAdapter subordinateAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_invitation_detail);
    }

    @Override
    protected void initView() {
        tv_invited_count = (TextView) findViewById(R.id.tv_invited_count);

        erv_data = (EasyRecyclerView) findViewById(R.id.erv_data);
        erv_data.setLayoutManager(new LinearLayoutManager(this));
        int leftRightPadding = getResources().getDimensionPixelSize(R.dimen.view_size_72);
        int color = ContextCompat.getColor(this, R.color.colorAssist);
        // Draws 1-pixel dividers in colorAssist, inset by view_size_72.
        DividerDecoration itemDecoration = new DividerDecoration(color, 1, leftRightPadding, 0);
        erv_data.addItemDecoration(itemDecoration);

        // The empty view offers a button that opens InviteFriendActivity.
        View empty = View.inflate(this, R.layout.no_invitations_record, null);
        empty.findViewById(R.id.btn_invite_friends).setOnClickListener(v -> startActivity(new Intent(this,InviteFriendActivity.class)));
        erv_data.setEmptyView(empty);
        subordinateAdapter = new SubordinateAdapter(this);
        erv_data.setAdapter(subordinateAdapter);
        subordinateAdapter.setNoMore(R.layout.page_nomore);
        subordinateAdapter.setError(R.layout.pager_error);
        // Showing the load-more footer asks the fetcher for the next page; tapping the footer does
        // nothing.
        subordinateAdapter.setMore(R.layout.page_loadmore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                subordinateFetcher.fetchMore();
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        subordinateFetcher = new SubordinateFetcher();
        subordinateFetcher.setOnFetchDataListener(this);
        subordinateFetcher.fetch();
    }

    @Override
    public void onDataFetched(SubordinateFetcher.SubordinatePage subordinatePage, int pageNum, boolean isHasMoreData) {
        if (subordinatePage != null) {
            // The header count updates from any non-null page, even one whose list is empty.
            tv_invited_count.setText(getString(R.string.tip_friends_invited_count, subordinatePage.getCount()));
        }
        if (subordinatePage != null && subordinatePage.getList() != null && subordinatePage.getList().size() > 0) {
            // Page 1 clears the adapter first, so a refresh replaces the rows; later pages append
            // to them.
            if (1 == pageNum) {
                subordinateAdapter.clear();
            }
            subordinateAdapter.addAll(subordinatePage.getList());
            subordinateAdapter.notifyDataSetChanged();
        }
        // The empty view shows on page 1 when the page is null, or when its list is null or empty.
        if (1 == pageNum && (subordinatePage == null || subordinatePage.getList() == null || subordinatePage.getList().size() <= 0)) {
            erv_data.showEmpty();
        }
        // resumeMore keeps the load-more footer armed for another page; stopMore switches to the
        // no-more footer.
        if (isHasMoreData) {
            subordinateAdapter.resumeMore();
        } else {
            subordinateAdapter.stopMore();
        }
    }

    public void finishThis(View view) {
        finish();
    }

    public void checkInvitationsRecord(View view) {
        addFragment(new InviteDetailFragment(),true);

    }

    @Override
    protected Dialog getLoadingDialog() {
        return null;
    }

    @Override
    public void onFetchError(String tip, int pageNum) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        // The toast shows in both cases. A first-page failure swaps the list for the error view,
        // while a later failure only pauses the footer, so rows already loaded stay visible.
        if (1 == pageNum) {
            erv_data.showError();
        } else {
            subordinateAdapter.pauseMore();
        }
    }

    /**
     * Adapter of Subordinate rows, each inflated from item_invite_detail.
     */
    private class SubordinateAdapter extends RecyclerArrayAdapter<Subordinate> {

        SubordinateAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent, R.layout.item_invite_detail);
        }
    }

    private class ViewHolder extends BaseViewHolder<Subordinate> {
        /**
         * These field initializers run after the super constructor has inflated the row, so $ can
         * find the views in it.
         */
        private SelectableRoundedImageView miv_head = $(R.id.miv_head);
        private TextView tv_name = $(R.id.tv_name);
        private TextView tv_invited_count = $(R.id.tv_invited_count);
        private TextView tv_money = $(R.id.tv_money);

        public ViewHolder(ViewGroup itemView, int layoutId) {
            super(itemView, layoutId);
        }

        @Override
        public void setData(Subordinate subordinate) {
            super.setData(subordinate);
            // Glide is bound to the activity, so its requests follow the activity's lifecycle.
            Glide.with(InvitationDetailActivity.this).load(subordinate.getImage()).into(miv_head);
            tv_name.setText(subordinate.getName());
            // The row's invite count is formatted into already_invite__, and tv_money shows getSum
            // as returned.
            tv_invited_count.setText(getString(R.string.already_invite__, subordinate.getCount()));
            tv_money.setText(subordinate.getSum());
        }
    }
}
