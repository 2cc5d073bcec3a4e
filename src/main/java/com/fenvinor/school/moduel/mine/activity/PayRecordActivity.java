/*
 * Shows the signed-in user's orders, fetched page by page from the order-list endpoint and grouped
 * into expandable sections by the year at the start of each order's creation time, with the larger
 * year first. initData calls onRefresh, which resets paging and calls getData; the scroll listener
 * calls onMoreClick to fetch later pages. Each page is merged into ordersMap with duplicates
 * filtered by isDataAdded, and RecordsAdapter reads that map directly, sorting its year keys again
 * on every lookup. The flags hasMore and fetchingData are set by the request callbacks and read by
 * the paging methods.
 */
package com.fenvinor.school.moduel.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.R;
import com.fenvinor.school.base.BaseActivity;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;
import com.fenvinor.school.moduel.order.OrderListItem;
import com.fenvinor.school.util.DeviceUtil;
import com.fenvinor.school.widget.TitleView;
import com.fenvinor.school.widget.imageloader.ImageLoaderManager;
import com.fenvinor.school.widget.imageloader.MaImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 订单列表 分年
 */

public class PayRecordActivity extends BaseActivity {
    private ExpandableListView elv_data;
    /**
     * One-based page index sent as page_num; onMoreClick raises it before each later request.
     */
    private int page_num = 1;
    /**
     * hasMore turns false after a short page or a failed later page; fetchingData blocks
     * overlapping requests while one is in flight.
     */
    private boolean hasMore = true, fetchingData;
    private TextView noMoreView;
    private RecordsAdapter recordsAdapter;

    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_pay_record_layout);
        elv_data = findViewById(R.id.elv_data);

        // Footer text stays hidden until a response shows there are no more pages.
        noMoreView = new TextView(this);
        noMoreView.setGravity(Gravity.CENTER);
        int height = getResources().getDimensionPixelSize(R.dimen.view_size_100);
        noMoreView.setMinimumHeight(height);
        noMoreView.setMinWidth(DeviceUtil.getScreenWidth(this));
        noMoreView.setVisibility(View.GONE);
        noMoreView.setBackgroundColor(Color.WHITE);
        noMoreView.setText("没有更多了");

        // The footer is added before any adapter is set, which older platform versions require for
        // list footers.
        elv_data.addFooterView(noMoreView);
        elv_data.setGroupIndicator(null);
        ((TitleView) findViewById(R.id.title)).setOnTitleViewClickListener(new TitleView.SimpleTitleViewClickListener() {
            @Override
            public void onLeftIconClicked() {
                finish();
            }
        });

        // load the next page once scrolling stops near the end of the list
        elv_data.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The list count includes group headers and the footer, so with 40 rows the next
                // page loads once the last visible position reaches 37 and scrolling has stopped.
                if (hasMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() >= view.getCount() - 3) {
                    onMoreClick();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        super.initData();
        onRefresh();
    }

    /**
     * Restarts paging from page 1 but keeps ordersMap as it is, so the results merge into the
     * existing year groups and duplicates are filtered out.
     */
    public void onRefresh() {
        page_num = 1;
        hasMore = true;
        getData();
    }

    /**
     * Ignored while a request is running or after the last page; on a failed later page the raised
     * page number is kept, but hasMore is then false.
     */
    public void onMoreClick() {
        if (fetchingData) {
            return;
        }
        if (!hasMore) {
            return;
        }

        page_num++;
        getData();
    }

    /**
     * Returns false for a null list; an order whose id starts with "-" also counts as present when
     * its id plus name matches another order's, and otherwise OrderListItem.equals decides.
     */
    private boolean isDataAdded(OrderListItem item, List<OrderListItem> charges) {
        if (charges == null)
            return false;
        for (OrderListItem charge : charges) {
            if (item.getOrder_id().startsWith("-")) {
                if ((item.getOrder_id() + item.getOrder_name()).equals(charge.getOrder_id() + charge.getOrder_name()))
                    return true;
            }
            if (charge.equals(item))
                return true;
        }
        return false;
    }

    /**
     * Null or empty pages change nothing; otherwise the merge runs on the main thread and queues a
     * second main-thread task that refreshes the adapter afterwards.
     */
    private void onNewPageData(List<OrderListItem> list) {
        if (list != null && list.size() > 0) {
            runOnMainThread(() -> {
                for (int i = 0; i < list.size(); i++) {
                    OrderListItem item = list.get(i);
                    // group orders by the year prefix of their creation time
                    String year = item.getCreate_time().substring(0, 4);
                    if (!ordersMap.containsKey(year)) {
                        ordersMap.put(year, new ArrayList<>());
                    }
                    List<OrderListItem> itemList = ordersMap.get(year);
                    if (itemList == null)
                        itemList = new ArrayList<>();
                    if (!isDataAdded(item, itemList))
                        itemList.add(item);

                    ordersMap.put(year, itemList);

                }
                runOnMainThread(() -> {
                    // On the first non-empty page the adapter is created and every group present
                    // then is expanded; years that first appear in later pages are added
                    // collapsed.
                    if (recordsAdapter == null) {
                        recordsAdapter = new RecordsAdapter();
                        elv_data.setAdapter(recordsAdapter);
                        recordsAdapter.notifyDataSetChanged();
                        for (int i = 0; i < recordsAdapter.getGroupCount(); i++) {
                            elv_data.expandGroup(i);
                        }
                    } else {
                        recordsAdapter.notifyDataSetChanged();
                    }

                });
            });
        }
    }

    /**
     * Maps each year prefix to its orders in arrival order; the map has no ordering, so the
     * adapter sorts the keys itself.
     */
    private HashMap<String, List<OrderListItem>> ordersMap = new HashMap<>();

    /**
     * Sends the current page_num with a page size of 50 for the logged-in user's id.
     */
    private void getData() {
        fetchingData = true;
        HashMap<String, String> mainParams = new HashMap<>();
        mainParams.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        mainParams.put("page_num", page_num + "");
        mainParams.put("page_size", "50");

        HttpUtil.send(MaUrlConstant.SUB_URL.ORDER_LIST, mainParams)
                .execute(new DataCallBack<List<OrderListItem>>(PayRecordActivity.this, new TypeToken<List<OrderListItem>>() {
                }.getType()) {
                    @Override
                    public void onSuccess(List<OrderListItem> data) {
                        super.onSuccess(data);
                        // A page of 50 keeps paging on; a page of 9 ends it and shows the footer.
                        hasMore = data.size() >= 10;

                        onNewPageData(data);
                        fetchingData = false;
                        if (!hasMore) {
                            noMoreView.setVisibility(View.VISIBLE);
                        }
                        // An empty first page swaps the list for the empty-state layout.
                        if (1 == page_num && data.size() <= 0) {
                            findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                            elv_data.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        // A failed first page leaves hasMore unchanged, so a later scroll or
                        // refresh can try again; a failure on any later page stops paging.
                        if (page_num > 1) {
                            hasMore = false;
                        }
                        fetchingData = false;
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                    }
                });
    }

    /**
     * Group positions index the year keys sorted in descending numeric order, for example keys
     * 2019 and 2021 give position 0 to 2021, and children are that year's orders in the order they
     * were added.
     */
    class RecordsAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return ordersMap.keySet().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<Object> arrayList = Arrays.asList(ordersMap.keySet().toArray());
            if (arrayList == null)
                return 0;
            // Subtracting the parsed years sorts them in descending order; each key must parse as
            // an integer.
            Collections.sort(arrayList, (o1, o2) -> Integer.valueOf(o2.toString()) - Integer.valueOf(o1.toString()));
            List<OrderListItem> objects = ordersMap.get(arrayList.get(groupPosition).toString());
            return objects != null ? objects.size() : 0;
        }

        @Override
        public String getGroup(int groupPosition) {
            List<Object> arrayList = Arrays.asList(ordersMap.keySet().toArray());
            if (arrayList == null)
                return "";

            Collections.sort(arrayList, (o1, o2) -> Integer.valueOf(o2.toString()) - Integer.valueOf(o1.toString()));
            return arrayList.get(groupPosition).toString();
        }

        @Override
        public OrderListItem getChild(int groupPosition, int childPosition) {
            List<Object> arrayList = Arrays.asList(ordersMap.keySet().toArray());
            Collections.sort(arrayList, (o1, o2) -> Integer.valueOf(o2.toString()) - Integer.valueOf(o1.toString()));
            // No null check here, so positions must come from the counts reported above.
            return ordersMap.get(arrayList.get(groupPosition).toString()).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are only positions, matching hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_order_log_year, null);
            }
            ((TextView) convertView).setText(getGroup(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder in the view tag, so the views are looked up
            // only when the row is inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_order_log, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OrderListItem item = getChild(groupPosition, childPosition);
            holder.setData(item);
            convertView.setTag(holder);
            // The row handles clicks itself and opens CostDetailActivity with the order id, even
            // though isChildSelectable returns false.
            convertView.setOnClickListener(view -> startActivity(new Intent(PayRecordActivity.this, CostDetailActivity.class).putExtra("order_id", item.getOrder_id())));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class ViewHolder {
            MaImageView miv_icon;
            TextView tv_name;
            TextView tv_time;
            TextView tv_cost;

            public ViewHolder(View view) {
                miv_icon = view.findViewById(R.id.miv_icon);
                tv_name = view.findViewById(R.id.tv_name);
                tv_time = view.findViewById(R.id.tv_time);
                tv_cost = view.findViewById(R.id.tv_cost);
            }

            public void setData(OrderListItem item) {
                tv_time.setText(item.getCreate_time());
                // The price is formatted through the cny__ string resource.
                tv_cost.setText(getString(R.string.cny__, item.getPrice()));
                tv_name.setText(item.getOrder_name());
                ImageLoaderManager.display(item.getIcon(), miv_icon);
            }
        }
    }
}
