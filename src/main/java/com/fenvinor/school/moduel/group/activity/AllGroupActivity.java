/*
 * Shows the open group-buy list in pages of ten, with pull-to-refresh and load-more, and keeps a
 * one-second tick running while the screen lives. An answer for page 1 resets the list and the
 * seconds counter. Later pages have their remain_time shifted so every row counts from the same
 * moment. The tick passes the elapsed seconds to AllGroupAdapter and redraws all rows, and
 * onDestroy stops it.
 */
package com.fenvinor.school.moduel.group.activity;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.group.adapter.AllGroupAdapter;
import com.fenvinor.school.moduel.group.entity.AllGroupBean;
import java.util.HashMap;
import java.util.List;

/**
 * The open groups that BuyViaGroupDialog's "go grouping" leads to; each row counts down the time
 * its group has left.
 */
public class AllGroupActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    TextView titleTv;
    ImageView backIv;
    EasyRecyclerView dataRly;
    AllGroupAdapter adapter;
    /**
     * The page last requested, starting at 1; onRefresh resets it and onMoreShow advances it.
     */
    private int page_num = 1;
    /**
     * Seconds since the latest page-1 answer arrived, raised by one on each tick.
     */
    private int secondsPast;
    /**
     * Reposts itself every 1000 ms on dataRly, so it keeps running until onDestroy removes it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            adapter.setSecondsPast(++secondsPast);
            adapter.notifyDataSetChanged();
            dataRly.postDelayed(this, 1000);
        }
    };

    @Override
    protected void initRootView() {
        // initData uses these views, so this must run first.
        setContentView(R.layout.activity_my_group_layout);
        titleTv = findViewById(R.id.titleTv);
        backIv = findViewById(R.id.backIv);
        backIv.setOnClickListener(view -> finish());
        dataRly = findViewById(R.id.dataRly);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("全部拼团");
        dataRly.setLayoutManager(new LinearLayoutManager(this));
        dataRly.setRefreshListener(this);
        adapter = new AllGroupAdapter(this);
        dataRly.setAdapter(adapter);
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        adapter.setMore(R.layout.page_loadmore, this);
        // The first tick comes one second after the first request is sent, not after its answer
        // arrives.
        onRefresh();
        dataRly.postDelayed(tick, 1000);
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_size", "10");
        map.put("page_num", "" + page_num);
        // Captured because page_num can change before the answer arrives, e.g. a refresh while
        // page 3 is loading.
        final int requestPage = page_num;
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_GROUP_LIST, map).execute(new DataCallBack<List<AllGroupBean>>(this, new TypeToken<List<AllGroupBean>>() {
        }.getType()) {
            @Override
            public void onSuccess(List<AllGroupBean> beans) {
                super.onSuccess(beans);
                if (requestPage == 1) {
                    // remain_time counts from this answer
                    secondsPast = 0;
                    adapter.setSecondsPast(0);
                    adapter.clear();
                    // An empty page 1 shows the empty view; addAll below then adds nothing.
                    if (beans.size() == 0) {
                        dataRly.showEmpty();
                    }
                } else {
                    // a later page's remain_time counts from its own answer: move it onto the first page's
                    for (AllGroupBean bean : beans) {
                        // E.g. remain_time "600" with secondsPast 30 becomes "630". A value that
                        // is not a plain integer makes parseInt throw.
                        bean.setRemain_time(String.valueOf(Integer.parseInt(bean.getRemain_time()) + secondsPast));
                    }
                }
                adapter.addAll(beans);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removed before the activity goes away; otherwise the tick would keep reposting and
        // touching the adapter.
        dataRly.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public void onMoreShow() {
        // Called by the adapter when the load-more footer comes into view.
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and once from initData.
        page_num = 1;
        getData();
    }
}
