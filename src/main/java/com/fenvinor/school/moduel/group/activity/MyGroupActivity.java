/*
 * Lists the current user's group buys in a paged, pull-to-refresh list and opens
 * GroupPurchaseDetailActivity for a tapped entry. initData wires the list and load-more views and
 * calls onRefresh, which resets to page 1, while onMoreShow advances the page. Both go through
 * getData, whose callback reads the shared page_num to decide whether to clear the adapter first.
 */
package com.fenvinor.school.moduel.group.activity;

import android.content.Intent;
import android.util.Log;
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
import com.fenvinor.school.moduel.group.adapter.MyGroupAdapter;
import com.fenvinor.school.moduel.group.entity.MyGroupBean;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;
import java.util.List;

public class MyGroupActivity extends BaseActivity implements RecyclerArrayAdapter.OnMoreListener,SwipeRefreshLayout.OnRefreshListener {
    TextView titleTv;
    ImageView backIv;
    EasyRecyclerView dataRly;
    MyGroupAdapter adapter;
    /**
     * Page requested by getData, starting at 1; onRefresh resets it and onMoreShow increments it
     * before each fetch.
     */
    private int page_num=1;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_my_group_layout);
        // Views are bound and the back button wired here, before initData uses them.
        titleTv =findViewById(R.id.titleTv);
        backIv=(ImageView)findViewById(R.id.backIv);
        backIv.setOnClickListener(view -> finish());
        dataRly=(EasyRecyclerView)findViewById(R.id.dataRly);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("我的拼团");
        dataRly.setLayoutManager(new LinearLayoutManager(MyGroupActivity.this));
        dataRly.setRefreshListener(this);
        adapter=new MyGroupAdapter(MyGroupActivity.this);
        dataRly.setAdapter(adapter);
        adapter.setError(R.layout.pager_error);
        adapter.setNoMore(R.layout.page_nomore);
        // Showing the load-more footer calls onMoreShow, which fetches the next page.
        adapter.setMore(R.layout.page_loadmore,this);
        onRefresh();
    }

    private void getData(){
        HashMap<String,String> map=new HashMap<>();
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        // Pages hold two items each, selected by page_num.
        map.put("page_size","2");
        map.put("page_num",""+page_num);
        HttpUtil.send(MaUrlConstant.SUB_URL.GET_MYGROUP,map).execute(new DataCallBack<List<MyGroupBean>>(this,new TypeToken<List<MyGroupBean>>(){}.getType()) {

            @Override
            public void onSuccess(List<MyGroupBean> beans) {
                super.onSuccess(beans);
                // On the first page the old items are cleared, and an empty result shows the empty
                // view.
                if(page_num==1){
                    adapter.clear();
                    if(beans.size()==0){
                        dataRly.showEmpty();
                    }
                }
                // Later pages are appended to what is already shown.
                adapter.addAll(beans);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Raw response is logged at error level.
                Log.e("GET_MYGROUP",data);
            }
        });
        // Set again on every fetch. The position indexes the adapter's full data, so it matches
        // items from all loaded pages.
        adapter.setOnItemClickListener(position -> {
            MyGroupBean bean= adapter.getAllData().get(position);
            Intent intent=new Intent();
            intent.putExtra("group_id",bean.getGroup_id());
            intent.setClass(getCurActivity(), GroupPurchaseDetailActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onMoreShow() {
        page_num++;
        getData();
    }

    @Override
    public void onMoreClick() {

    }

    @Override
    public void onRefresh() {
        page_num=1;
        getData();
    }
}
