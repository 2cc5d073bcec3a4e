/*
 * Fetches the VIP zone category list and passes it to an attached IVipZoneView. requestAllData
 * just calls loadCategories. loadCategories sends an empty parameter map to the categories
 * endpoint and parses the JSON array into VipCategoryBean items. Cached and fresh results both go
 * to initCategoriesView, so the view may be filled twice. Failures are left to the base callback,
 * so the view gets no error signal.
 */
package com.fenvinor.school.moduel.home.inject.vipZoneMVP;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fenvinor.school.base.MyBasePresenter;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.VipCategoryBean;

import java.util.HashMap;
import java.util.List;

public class VipZonePresenter extends MyBasePresenter<IVipZoneView> {

    public VipZonePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void requestAllData() {
        loadCategories();
    }

    /**
     * VIP专区模块的类别列表
     */
    public void loadCategories() {
        // The endpoint takes no parameters, but send still gets an empty map.
        HashMap<String, String> params = new HashMap<>();
        HttpUtil
                .send(MaUrlConstant.SUB_URL.VIP_ZONE_VIDEO_COURSE_CATEGORIES, params)
                .execute(new DataCallBackWithCache<List<VipCategoryBean>>(mContext, new TypeToken<List<VipCategoryBean>>() {
                }.getType()) {
                    @Override
                    public void onCacheData(List<VipCategoryBean> list) {
                        super.onCacheData(list);
                        if (isViewAttached()) {
                            getView().initCategoriesView(list);
                        }
                    }

                    @Override
                    public void onSuccess(List<VipCategoryBean> list) {
                        super.onSuccess(list);
                        if (isViewAttached()) {
                            getView().initCategoriesView(list);
                        }
                    }
                });
    }
}
