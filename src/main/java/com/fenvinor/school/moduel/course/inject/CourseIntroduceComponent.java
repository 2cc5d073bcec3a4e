package com.fenvinor.school.moduel.course.inject;

import com.fenvinor.school.moduel.course.activity.CourseIntroduceActivity;

import dagger.Component;

/**
 * A Dagger component that uses CourseIntroduceModule to fill the injectable members of a
 * CourseIntroduceActivity passed to inject.
 */
@Component(modules = CourseIntroduceModule.class)
public interface CourseIntroduceComponent {

    /**
     * 向Presenter容器注入Presenter
     */
    void inject(CourseIntroduceActivity view);
}
