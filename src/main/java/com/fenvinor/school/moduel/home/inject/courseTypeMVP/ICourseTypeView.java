/*
 * View contract through which CourseTypePresenter delivers a loaded course list, or reports that
 * loading failed.
 */
package com.fenvinor.school.moduel.home.inject.courseTypeMVP;

import com.fenvinor.school.base.Contract;
import com.fenvinor.school.moduel.course.entity.CourseTypeListBean;

public interface ICourseTypeView extends Contract.IBaseView {

    void initCourseTypeView(CourseTypeListBean courseTypeBean);
    void initCourseTypeErrorView();
}
