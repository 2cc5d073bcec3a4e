/*
 * Declares the contract between a course introduction screen and the object that loads its data.
 * The presenter fetches course details either by course id or by video id, and separately fetches
 * evaluations. The view receives the full introduction entity and is told to build its teacher
 * section, course header, video catalog and comment list from the loaded parts.
 */
package com.fenvinor.school.moduel.course;

import com.fenvinor.school.base.BasePresenter;
import com.fenvinor.school.base.BaseView;
import com.fenvinor.school.moduel.course.entity.CommentEntity;
import com.fenvinor.school.moduel.course.entity.CourseEntity;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.course.entity.TeacherEntity;
import com.fenvinor.school.moduel.course.entity.VideoEntity;

import java.util.List;

public interface CourseContract {
    interface CourseIntroduceView extends BaseView<CourseIntroducePresenter> {
        //返回课程信息
        void returnEntity(CourseIntroduceEntity courseIntroduceEntity);

        //初始化讲师介绍
        void initAuthorIntroduceView(TeacherEntity teacherEntity);

        //初始化课程头部
        void initHeadView(CourseEntity course);

        //初始化课程目录
        void initCourseCatalogView(List<VideoEntity> data);

        //初始化评论
        void initEvaluateView(List<CommentEntity> evaluates);


    }

    /**
     * loadCourseEvaluateData takes no id, unlike the two introduction loaders, so the course it
     * applies to is not passed through this interface.
     */
    interface CourseIntroducePresenter extends BasePresenter {
        //加载课程信息
        void loadCourseIntroduceByCourseId(String courseId);

        //加载课程评价
        void loadCourseEvaluateData();

        //通过视频id，发起的请求
        void loadCourseIntroduceByVideoId(String videoId);






    }
}
