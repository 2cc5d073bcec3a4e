/*
 * Supplies the activity given to its constructor and builds a presenter around it. Dagger passes
 * providePageView's result into provideDaggerPresenter. Neither method is scoped, so each request
 * for a presenter makes a new one bound to the same activity.
 */
package com.fenvinor.school.moduel.course.inject;

import android.content.Context;

import com.fenvinor.school.moduel.course.CourseIntroducePresenter;
import com.fenvinor.school.moduel.course.activity.CourseIntroduceActivity;

import dagger.Provides;

@dagger.Module
public class CourseIntroduceModule {

    private CourseIntroduceActivity courseIntroduceActivity;
    private Context context;

    /**
     * The activity passed here is the only source for both provide methods, for as long as this
     * module lives.
     */
    public CourseIntroduceModule(CourseIntroduceActivity courseIntroduceActivity) {
        this.courseIntroduceActivity = courseIntroduceActivity;
    }

    @Provides
    public CourseIntroduceActivity providePageView() {
        return courseIntroduceActivity;
    }

    @Provides
    public CourseIntroducePresenter provideDaggerPresenter(CourseIntroduceActivity view) {
        return new CourseIntroducePresenter(view);
    }
}
