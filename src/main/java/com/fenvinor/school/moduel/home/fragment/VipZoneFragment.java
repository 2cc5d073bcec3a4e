/*
 * Shows a paged list of VIP zone items in an EasyRecyclerView, filtered by the category id and
 * order set through setCategory_id and setOrder before loading. initData wires the adapter once
 * and calls onRefresh, which resets to page 1; scrolling to the load-more footer calls onMoreShow,
 * which moves to the next page, and both go through loadCourseSeries. Cached and network responses
 * both pass through onDataGet, which drops stale pages, clears the list on page 1, appends items
 * and reports each batch to the OnRequestCallback. That callback is called without a null check,
 * so it needs to be set before any data arrives.
 */
package com.fenvinor.school.moduel.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseFragment;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.adapter.VipZoneAdapter;
import com.fenvinor.school.moduel.course.entity.VipZoneListBean;

import java.util.HashMap;

public class VipZoneFragment extends BaseFragment implements RecyclerArrayAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView mRv_recyclerView;

    private VipZoneAdapter mVipZoneAdapter;
    /**
     * One-based number of the last requested page: onRefresh sets it to 1, onMoreShow raises it,
     * and a failed later page lowers it again.
     */
    private int page_num;
    /**
     * True while the list shows a cached first page and no network answer has come yet; onMoreShow
     * reads it so paging does not start from cached data.
     */
    private boolean isCache;
    private String mCategory_id;
    private String mOrder;

    public static VipZoneFragment newInstance(){
        return new VipZoneFragment();
    }

    @Override
    protected View initView() {
        View v = View.inflate(mActivity, R.layout.fragment_vip_zone_layout,null);
        mRv_recyclerView = v.findViewById(R.id.rv_fragment_vip_zone);
        return v;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter and its footers are built only on the first call, so later calls to initData
        // only start a new refresh.
        if (mVipZoneAdapter == null) {
            mVipZoneAdapter = new VipZoneAdapter(mActivity);
            // Passing this as the more-listener makes the adapter call onMoreShow when the
            // load-more footer comes into view.
            mVipZoneAdapter.setMore(R.layout.page_loadmore,this);
            mVipZoneAdapter.setNoMore(R.layout.page_nomore);
            mVipZoneAdapter.setError(R.layout.pager_error);
            mRv_recyclerView.setAdapter(mVipZoneAdapter);
            mRv_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRv_recyclerView.setRefreshListener(this);
            mRv_recyclerView.setVerticalScrollBarEnabled(false);
            mRv_recyclerView.setRefreshing(true);
        }
        mRv_recyclerView.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onDataGet clear the old items when the answer arrives.
        page_num = 1;
        loadCourseSeries();
    }

    @Override
    public void onMoreShow() {
        // While cached data is shown the page number stays put, so loading more waits until the
        // network page 1 has replaced the cache.
        if (!isCache){
            page_num ++;
            loadCourseSeries();
        }
    }

    @Override
    public void onMoreClick() {

    }

    public void loadCourseSeries(){
        HashMap<String,String> params = new HashMap<>();
        params.put("page_num",page_num + "");
        // Two items per request; onSuccess compares the returned list size with the pager's page
        // size to spot the last page.
        params.put("pageSize","2");
        params.put("course_category_id",mCategory_id);
        params.put("order",mOrder);
        HttpUtil.send(MaUrlConstant.SUB_URL.VIP_ZONE_VIDEOS,params)
                .execute(new DataCallBackWithCache<VipZoneListBean>(mActivity, VipZoneListBean.class) {
                    @Override
                    public void onCacheData(VipZoneListBean vipZoneListBean) {
                        super.onCacheData(vipZoneListBean);
                        // Cached answers are used only for page 1; a cached later page is ignored.
                        // isCache is set first so onMoreShow holds back until onSuccess clears it.
                        if (page_num == 1) {
                            isCache = true;
                            onDataGet(vipZoneListBean);
                        }
                    }

                    @Override
                    public void onSuccess(VipZoneListBean vipZoneListBean) {
                        super.onSuccess(vipZoneListBean);
                        isCache = false;
                        onDataGet(vipZoneListBean);
                        // With a page size of 2, a page of 1 item, or a null list, shows the
                        // no-more footer and ends paging.
                        if ((vipZoneListBean.getList() == null || vipZoneListBean.getList().size() < vipZoneListBean.getPager().getPageSize()) && mVipZoneAdapter != null){
                            mVipZoneAdapter.stopMore();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        // If page 3 fails, page_num falls back to 2 and the footer pauses, so the
                        // next onMoreShow asks for page 3 again; a failed page 1 shows the error
                        // view instead.
                        if (page_num > 1) {
                            page_num--;
                            mVipZoneAdapter.pauseMore();
                        } else {
                            mRv_recyclerView.showError();
                        }
                    }
                });
    }

    private void onDataGet(VipZoneListBean vipZoneListBean) {
        if (!isAvailable()){return;}
        if (vipZoneListBean != null) {
            // 返回的页码落后于当前页（旧数据）时忽略
            if (vipZoneListBean.getPager().getPageIndex() < page_num){
                return;
            }
            // When page 1 arrives the old items are cleared first. If its list is empty, the
            // empty view is shown as well.
            if (page_num == 1) {
                mVipZoneAdapter.clear();
                if (vipZoneListBean.getList() != null && vipZoneListBean.getList().size() == 0) {
                    mRv_recyclerView.showEmpty();
                }
            }
            // Because page 1 cleared the adapter first, it replaces the list, while later pages
            // are appended.
            mVipZoneAdapter.addAll(vipZoneListBean.getList());
            mVipZoneAdapter.notifyDataSetChanged();
            // The host gets every accepted batch, cached ones included, together with the category
            // id it was loaded for.
            mOnRequestCallback.onCall(mCategory_id,vipZoneListBean);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVipZoneAdapter != null){
            mVipZoneAdapter.clean();
        }
    }

    OnRequestCallback mOnRequestCallback;
    public void setOnRequestCallback(OnRequestCallback onRequestCallback){
        this.mOnRequestCallback = onRequestCallback;
    }

    /**
     * Lets the host react to each loaded page together with the category the page belongs to.
     */
    public interface OnRequestCallback{
        public void onCall(String category_id, VipZoneListBean vipZoneListBean);
    }

    public void setCategory_id(String category_id){
        this.mCategory_id = category_id;
    }

    public void setOrder(String order){
        this.mOrder = order;
    }
}
