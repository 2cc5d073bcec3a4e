/*
 * Loads one page of courses for a course category and passes it to an attached ICourseTypeView.
 * loadCourseSeries builds the request parameters and sends them through HttpUtil to the
 * category-courses endpoint. A DataCallBackWithCache then gives cached or fresh results to
 * initCourseTypeView, and calls initCourseTypeErrorView on failure. Each callback checks
 * isViewAttached first, so a response that arrives after the view is gone is dropped.
 * requestAllData does nothing, so callers must call loadCourseSeries themselves.
 */
package com.fenvinor.school.moduel.home.inject.courseTypeMVP;

import android.content.Context;

import com.fenvinor.school.base.MyBasePresenter;
import com.fenvinor.school.http.DataCallBackWithCache;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.http.MaUrlConstant;
import com.fenvinor.school.moduel.course.entity.CourseTypeListBean;

import java.util.HashMap;

public class CourseTypePresenter extends MyBasePresenter<ICourseTypeView> {


    public CourseTypePresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void requestAllData() {

    }

    public void loadCourseSeries(int page, String course_category_id, String parent_category_id, String order) {
        HashMap<String, String> params=new HashMap<>();
        // The page number is sent as a decimal string (page 2 becomes "2"). The page size is fixed
        // at 5 items per request.
        params.put("page_num",page+"");
        params.put("page_size","5");
        params.put("course_category_id",course_category_id);
        params.put("parent_category_id",parent_category_id);
        params.put("order",order);
        HttpUtil
                .send(MaUrlConstant.SUB_URL.CATEGORY_COURSES_V273, params)
                .execute(new DataCallBackWithCache<CourseTypeListBean>(mContext, CourseTypeListBean.class) {
                    @Override
                    public void onCacheData(CourseTypeListBean typeListBean) {
                        // Cached data and fresh data both go to the same view method, so the view
                        // may be filled twice for one request.
                        super.onCacheData(typeListBean);
                        if (isViewAttached()) {
                            getView().initCourseTypeView(typeListBean);
                        }
                    }

                    @Override
                    public void onSuccess(CourseTypeListBean courseTypeListBean) {
                        super.onSuccess(courseTypeListBean);
                        if (isViewAttached()) {
                            getView().initCourseTypeView(courseTypeListBean);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // The base failure handling runs before the view is told, whether or not a
                        // view is still attached.
                        super.onFailure(errCode, errMsg);
                        if (isViewAttached()) {
                            getView().initCourseTypeErrorView();
                        }
                    }
                });
    }

}
