/*
 * Declares the contracts for the two parts of the home page: a top tab bar that shows tags, and a
 * content area made of eight sections. Each load method on Presenter has a matching init method on
 * HomePageView, and HomePagePresenter pairs each request with the view method that receives its
 * parsed list. HomeTopPresenter fills the tab bar through initTabView.
 */
package com.fenvinor.school.moduel.homepage;

import com.fenvinor.school.base.BasePresenter;
import com.fenvinor.school.base.BaseView;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.moduel.homepage.entity.FreeCourseEntity;
import com.fenvinor.school.moduel.homepage.entity.HomeDinnerEntity;
import com.fenvinor.school.moduel.homepage.entity.HomeTeacherEntity;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;
import com.fenvinor.school.moduel.homepage.entity.TagEntity;

import java.util.List;

public interface HomePageContract {

    interface HomeTopView extends BaseView<Presenter> {
        /**
         * Receives the finished tab list; HomeTopPresenter puts a fixed tab first, ahead of the
         * user's tags.
         */
        void initTabView(List<TagEntity> list);
    }

    interface HomeTopPresenter extends BasePresenter {
        void loadTabData();

        /**
         * HomeTopPresenter implements this as a no-op, so calling it has no effect yet.
         */
        void selectTab();

        @Override
        void start();
    }

    /**
     * Each init method gets the list parsed from one endpoint; four sections share
     * CourseListEntity as their item type.
     */
    interface HomePageView extends BaseView<Presenter> {
        void initBannerView(List<BannerEntity> list);

        void initSubView(List<SubChannelBean> list);

        void initFreeCourseView(List<FreeCourseEntity> list);

        void initBoutiqueView(List<CourseListEntity> list);

        void initHotCourseView(List<CourseListEntity> list);

        void initUserLike(List<CourseListEntity> list);

        void initFinancialDinner(List<HomeDinnerEntity> list);

        void initTeacherView(List<HomeTeacherEntity> list);

    }

    /**
     * All eight loads are independent and none needs another's result, so they may be called in
     * any order.
     */
    interface Presenter extends BasePresenter {

        void loadBannerData();

        void loadSubData();

        void loadFreeCourseData();

        void loadHotCourse();

        void loadBoutiqueCourse();

        void loadUserLike();

        void loadFinanceDinner();

        void loadTeacherData();

        @Override
        void start();
    }
}
