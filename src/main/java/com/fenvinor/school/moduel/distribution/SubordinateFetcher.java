/*
 * Pages through the distribution-relationship list for the current user, sending user_id, page_num
 * and page_size to the server and passing each parsed page to an OnFetchDataListener. refresh
 * resets to page 1 and fetchMore advances one page, while the response callbacks update the shared
 * page_num and hasMore fields that the next call reads. A page counts as the last one once it
 * returns fewer items than page_size, and a failed load-more rolls page_num back so the same page
 * can be asked for again. Set the listener before fetching, because results that arrive without
 * one are dropped.
 */
package com.fenvinor.school.moduel.distribution;

import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;
import java.util.List;

public class SubordinateFetcher {

    private int page_num = 1;
    private int page_size = 10;
    private String url = MaUrlConstant.SUB_URL.DISTRIBUTION_RELATIONSHIP;
    /**
     * Starts true so the first fetchMore sends a request; only a successful response or refresh
     * changes it.
     */
    private boolean hasMore = true;

    private OnFetchDataListener onFetchDataListener;

    public void refresh(){
        hasMore = true;
        page_num = 1;
        fetch();
    }

    public void fetchMore(){

        if (hasMore) {
            page_num++;
            fetch(true);
        }else {
            if (onFetchDataListener != null) {
                onFetchDataListener.onDataFetched(null, page_num, false);
            }
        }

    }

    public void setOnFetchDataListener(OnFetchDataListener onFetchDataListener) {
        this.onFetchDataListener = onFetchDataListener;
    }

    public void fetch(){
        fetch(false);
    }

    private void fetch(final boolean more){

        // Captured so the failure callback knows which page this request asked for, even if
        // page_num changes before the response arrives.
        final int requested = page_num;
        HashMap<String,String> params= new HashMap<>();
        params.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        params.put("page_num",String.valueOf(page_num));//页数
        params.put("page_size",String.valueOf(page_size));//缺省值：10
        HttpUtil.send(url, params).execute(new DataCallBack<SubordinatePage>
                (SchoolApplication.getInstance(), SubordinatePage.class){
            @Override
            public void onSuccess(SubordinatePage subordinatePage) {
                super.onSuccess(subordinatePage);
                List<Subordinate> list = subordinatePage.getList();
                // A full page means more may follow: with page_size 10, a list of 10 keeps hasMore
                // true, while 7 items or a null list set it false.
                hasMore = (list != null && list.size() >= page_size);

                if (onFetchDataListener != null) {
                    onFetchDataListener.onDataFetched(subordinatePage, page_num, hasMore);
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
            }

            @Override
            public void onFailure(String responseCode, String responseMsg) {
                super.onFailure(responseCode, responseMsg);
                // Only a failed load-more rolls back, and only if no other call has moved page_num
                // since: from page 2, fetchMore asks for 3, fails, and page_num returns to 2 so
                // the next fetchMore asks for 3 again.
                if (more && page_num == requested) {
                    page_num = requested - 1;
                }
                if (onFetchDataListener != null) {
                    onFetchDataListener.onFetchError(responseMsg, requested);
                }

            }
        });
    }

    public int getPage_num() {
        return page_num;
    }

    /**
     * A new page_num or page_size takes effect on the next fetch; fetch() reuses the current
     * page_num and leaves hasMore as it is.
     */
    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public static class SubordinatePage {
        private String count;
        private List<Subordinate> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<Subordinate> getList() {
            return list;
        }

        public void setList(List<Subordinate> list) {
            this.list = list;
        }
    }

    public interface OnFetchDataListener {
        void onDataFetched(SubordinatePage page, int pageNum, boolean hasMore);
        void onFetchError(String errorMsg, int pageNum);
    }
}
