/*
 * Shows a paged news list that can be pulled to refresh and loads more at the end. initRootView
 * sets the layout and finds the views. initData sets up the adapter, footers and listeners and
 * loads page 1 at once. onRefresh and onMoreShow move the shared page_num and call getData, whose
 * callback replaces or extends the adapter's list. Tapping a row opens NewsDetailActivity with
 * that row's url in the "news_url" extra.
 */
package com.fenvinor.school.moduel.find.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.find.adapter.NewsAdapter;
import com.fenvinor.school.moduel.find.entity.NewsEntity;

import java.util.HashMap;
import java.util.List;

public class NewsActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener{

    RelativeLayout titleRly;
    TextView titleTv;
    ImageView backIv;
    ImageView rightIcon;
    EasyRecyclerView allNewsLy;

    /**
     * Next page to request: 1 after a refresh, and raised by one on each load-more.
     */
    private int page_num = 1;
    private NewsAdapter newsAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_all_news_layout);
        titleRly = findViewById(R.id.titleRly);
        titleTv = findViewById(R.id.titleTv);
        backIv = findViewById(R.id.backIv);
        rightIcon = findViewById(R.id.rightIcon);
        allNewsLy = findViewById(R.id.allNewsLy);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("快讯");
        backIv.setOnClickListener(v -> finish());

        allNewsLy.setLayoutManager(new LinearLayoutManager(this));
        allNewsLy.setRefreshListener(this);
        newsAdapter = new NewsAdapter(this);
        allNewsLy.setAdapter(newsAdapter);
        newsAdapter.setError(R.layout.pager_error);
        newsAdapter.setNoMore(R.layout.page_nomore);
        newsAdapter.setMore(R.layout.page_loadmore, this);
        // Sends the first request straight away; its response arrives later through DataCallBack.
        onRefresh();
        newsAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent();
            // The url is handed over under the key "news_url", so the code that reads it on the
            // detail side must use the same key.
            intent.putExtra("news_url", newsAdapter.getItem(position).getUrl());
            intent.setClass(getCurActivity(), NewsDetailActivity.class);
            startActivity(intent);
        });
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_size", "10");
        map.put("page_num", page_num + "");
        // Captured at the moment of the request, so the callback checks the page that was actually
        // sent even if page_num moves before the response arrives.
        final int requestedPage = page_num;
        // A page-1 response clears the adapter, and if it is empty the empty view is
        // shown. Later pages are appended. getNews() is expected to be non-null.
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_NEWS, map).execute(new DataCallBack<NewsEntity>(this, NewsEntity.class) {
            @Override
            public void onSuccess(NewsEntity data) {

                List<NewsEntity.NewsBean> news = data.getNews();
                if (requestedPage == 1) {
                    newsAdapter.clear();
                    if (news.size() == 0) {
                        allNewsLy.showEmpty();
                    }
                }
                newsAdapter.addAll(news);
                newsAdapter.notifyDataSetChanged();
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
        // Raised before the request, so after page 1 the first footer load sends page_num "2".
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }
}
