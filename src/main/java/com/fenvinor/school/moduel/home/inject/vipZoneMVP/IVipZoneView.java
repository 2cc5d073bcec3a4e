/*
 * View contract through which VipZonePresenter hands the loaded list of VIP zone categories to the
 * screen.
 */
package com.fenvinor.school.moduel.home.inject.vipZoneMVP;

import com.fenvinor.school.base.Contract;
import com.fenvinor.school.moduel.course.entity.VipCategoryBean;

import java.util.List;

public interface IVipZoneView extends Contract.IBaseView {

    void initCategoriesView(List<VipCategoryBean> list);
}
