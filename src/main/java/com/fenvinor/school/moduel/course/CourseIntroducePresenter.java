/*
 * Loads a course's detail record for an injected view and hands it out in parts. Each load method
 * builds a form map of an id plus the logged-in user's id and sends it to the course detail
 * endpoint through HttpUtil. On a parsed reply it passes the whole entity, then its video,
 * teacher, comment and course sections, to the view in that order. Both load methods share the
 * same reply handling and differ only in the id key they send.
 */
package com.fenvinor.school.moduel.course;

import androidx.annotation.NonNull;

import com.fenvinor.school.base.SchoolApplication;
import com.fenvinor.school.http.DataCallBack;
import com.fenvinor.school.http.HttpUtil;
import com.fenvinor.school.moduel.course.entity.CourseIntroduceEntity;
import com.fenvinor.school.moduel.mine.AccountManager;

import java.util.HashMap;

import javax.inject.Inject;

public class CourseIntroducePresenter implements CourseContract.CourseIntroducePresenter {

    @NonNull
    private CourseContract.CourseIntroduceView view;

    /**
     * Dagger builds this presenter with the view it drives; see CourseIntroducePresenter_Factory.
     */
    @Inject
    public CourseIntroducePresenter(@NonNull CourseContract.CourseIntroduceView view) {
        this.view = view;
    }


    @Override
    public void start() {

    }


    @Override
    public void loadCourseIntroduceByCourseId(String courseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", courseId);
        // AccountManager must already hold a user info object, since its id is read here for every
        // detail request.
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());

        HttpUtil.send("http://school.example:3344/course_detail", map)
                .execute(new DataCallBack<CourseIntroduceEntity>(SchoolApplication.getInstance(), CourseIntroduceEntity.class) {

                    @Override
                    public void onSuccess(CourseIntroduceEntity result) {
                        super.onSuccess(result);
                        // The full entity reaches the view first, so it is set before any of the
                        // section views below are built.
                        CourseIntroducePresenter.this.view.returnEntity(result);
                        CourseIntroducePresenter.this.view.initCourseCatalogView(result.getVideo());
                        CourseIntroducePresenter.this.view.initAuthorIntroduceView(result.getTeacher());
                        CourseIntroducePresenter.this.view.initEvaluateView(result.getComment());
                        CourseIntroducePresenter.this.view.initHeadView(result.getCourse());

                    }

                    // Replies delivered as raw strings go only to DataCallBack's own handling and
                    // do not update the view.
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void loadCourseIntroduceByVideoId(String videoId) {
        HashMap<String, String> map = new HashMap<>();
        // Same request and reply handling as the course-id load, but keyed by "video_id" instead
        // of "course_id".
        map.put("video_id", videoId);
        map.put("user_id", AccountManager.getInstance().getUserinfo().getId());

        HttpUtil.send("http://school.example:3344/course_detail", map)
                .execute(new DataCallBack<CourseIntroduceEntity>(SchoolApplication.getInstance(), CourseIntroduceEntity.class) {

                    @Override
                    public void onSuccess(CourseIntroduceEntity result) {
                        super.onSuccess(result);
                        CourseIntroducePresenter.this.view.returnEntity(result);
                        CourseIntroducePresenter.this.view.initCourseCatalogView(result.getVideo());
                        CourseIntroducePresenter.this.view.initAuthorIntroduceView(result.getTeacher());
                        CourseIntroducePresenter.this.view.initEvaluateView(result.getComment());
                        CourseIntroducePresenter.this.view.initHeadView(result.getCourse());

                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                    }
                });
    }

    @Override
    public void loadCourseEvaluateData() {

    }
}
