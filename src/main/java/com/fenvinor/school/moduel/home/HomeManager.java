/*
 * Declares the home screen's view–presenter contract: HomeView is bound to this Presenter through
 * BaseView's type parameter, and Presenter adds a set of load methods to BasePresenter. Both are
 * interfaces only, so the calls between them and their order are left to the implementations.
 */
package com.fenvinor.school.moduel.home;

import com.fenvinor.school.base.BasePresenter;
import com.fenvinor.school.base.BaseView;
import com.fenvinor.school.base.GlobalConfig;
import com.fenvinor.school.moduel.alumnus.entity.HomeCommunityEntity;
import com.fenvinor.school.moduel.course.entity.AdvertContainer;
import com.fenvinor.school.moduel.course.entity.CourseListEntity;
import com.fenvinor.school.moduel.find.entity.NewsEntity;
import com.fenvinor.school.moduel.home.entity.CourseLabelEntity;
import com.fenvinor.school.moduel.home.entity.HomeCourseEntity;
import com.fenvinor.school.moduel.home.entity.RecommendTeacherEntity;
import com.fenvinor.school.moduel.homepage.entity.BannerEntity;
import com.fenvinor.school.moduel.homepage.entity.SubChannelBean;

import java.util.List;

public interface HomeManager {
    /**
     * Each init method receives data for one home section, either as a list, a string array or a
     * single container object.
     */
    interface HomeView extends BaseView<HomeManager.Presenter> {

        /**
         * 初始广告位
         */
        void initAdvView(AdvertContainer advert);

        /**
         * 初始讲师视图
         */
        void initTeacherView(List<RecommendTeacherEntity> recommendTeachers);

        /**
         * 初始推荐课程
         */
        void initRecommendCourseView(String course_sort_content2, List<HomeCourseEntity.CoursesBean> courses);

        /**
         * 初始推送课程
         */
        void initTuisongView(String course_sort_content, String course_sort_content2, List<HomeCourseEntity.CoursesBean> courses);

        /**
         * 轮播的数据
         */
        void initBannerView(List<BannerEntity> datas);

        /**
         * 初始热榜视图
         *
         * @param datas
         */
        void initFamousView(String[] datas);

        /**
         * 初始资讯列表
         *
         * @param datas
         */
        void initNewsView(List<NewsEntity.NewsBean> datas);

        /**
         * 初始竞争视图
         */
        void initCompetitiveView(AdvertContainer advert);

        /**
         * 课程列表标签
         *
         * @param datas
         */
        void initCourseLabelView(List<CourseLabelEntity> datas);

        /**
         * Uses the same HomeCourseEntity.CoursesBean element type as initRecommendCourseView and
         * initTuisongView, so the same course items can feed any of these sections.
         */
        void initMoreCourseView(List<HomeCourseEntity.CoursesBean> datas);

        void initLastCourseView(List<HomeCourseEntity.CoursesBean> datas);

        /**
         * Takes SubChannelBean items from the homepage entity package.
         */
        void initSubView(List<SubChannelBean> datas);

        /**
         * Takes HomeCommunityEntity items from the alumnus entity package.
         */
        void initCommunity(List<HomeCommunityEntity> entities);

        /**
         * Takes CourseListEntity items, not the HomeCourseEntity.CoursesBean type used by the
         * other course sections.
         */
        void initListenCourseView(List<CourseListEntity> entities);

        /**
         * Receives a single GlobalConfig object and not a list.
         */
        void globalConfig(GlobalConfig entity);
    }

    /**
     * Extends BasePresenter, so implementations also provide whatever that interface requires
     * beyond the methods here.
     */
    interface Presenter extends BasePresenter {
        void loadGlobalConfig();

        /**
         * 加载广告位
         */
        void loadAdv();

        /**
         * 加载讲师课程
         */
        void loadTeacherCourse();

        /**
         * 加载推荐数据
         */
        void loadRecommedData();

        /**
         * 加载推送数据
         */
        void loadTuisongData();

        /**
         * 加载热榜数据
         */
        void loadFamousData();

        /**
         * 加载资讯数据
         */
        void loadNewsData();

        /**
         * 加载竞争模块数据
         */
        void loadCompetitiveData();

        /**
         * 加载课程标签数据
         */
        void loadCourseLabelData();

        /**
         * 加载其他课程数据
         */
        void loadMoreData(int num);

        /**
         * 加载最新课程数据
         */
        void loadLastData();

        /**
         * 加载订阅课程数据
         */
        void loadSubData();

        void loadListenCourse();

        void loadBannerData();

        void loadCommunity();

        @Override
        void start();
    }
}
