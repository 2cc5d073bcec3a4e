/*
 * Asks the server for the logged-in user's VIP purchase page data and hands the result to one
 * optional listener. Cached data and fresh data both go to the same success method. A listener may
 * therefore be called more than once for one fetch and cannot tell the two apart. The listener
 * field is read when each callback runs, not when the request starts.
 */
package com.fenvinor.school.moduel.buy;

import android.util.Log;

import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

public class BuyVipPageInfoFetcher {

    private OnBuyVipPageInfoListener onBuyVipPageInfoListener;


    public void fetchVipInfo() {
        HashMap<String, String> map = new HashMap<>();
        // The only request parameter is the current account's user id.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());
        HttpUtil.send(MaUrlConstant.SUB_URL.MONTHLYPAY_VIP6, map)
                .execute(new DataCallBackWithCache<BuyVipPageInfo>(SchoolApplication.getInstance().getCurActivity(), BuyVipPageInfo.class) {
            @Override
            public void onSuccess(BuyVipPageInfo data) {
                super.onSuccess(data);
                if (onBuyVipPageInfoListener != null) {
                    onBuyVipPageInfoListener.onGetBuyVipPageInfoSucceed(data);
                }
            }

            @Override
            public void onCacheData(BuyVipPageInfo data) {
                super.onCacheData(data);
                if (onBuyVipPageInfoListener != null) {
                    onBuyVipPageInfoListener.onGetBuyVipPageInfoSucceed(data);
                }
            }

            @Override
            public void onSuccess(String message) {
                super.onSuccess(message);
                Log.d("BuyVipPageInfoFetcher", message);
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                if (onBuyVipPageInfoListener != null) {
                    onBuyVipPageInfoListener.onGetBuyVipPageInfoFailed(code, message);
                }
            }
        });
    }


    /**
     * Returns this so that setup and fetch can chain, as in new
     * BuyVipPageInfoFetcher().setOnBuyVipPageInfoListener(l).fetchVipInfo().
     */
    public BuyVipPageInfoFetcher setOnBuyVipPageInfoListener(OnBuyVipPageInfoListener onBuyVipPageInfoListener) {
        this.onBuyVipPageInfoListener = onBuyVipPageInfoListener;
        return this;
    }


    public interface OnBuyVipPageInfoListener {
        void onGetBuyVipPageInfoSucceed(BuyVipPageInfo data);

        void onGetBuyVipPageInfoFailed(String code, String message);
    }

}
