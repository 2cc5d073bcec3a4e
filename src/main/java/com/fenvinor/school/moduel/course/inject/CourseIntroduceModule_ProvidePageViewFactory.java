/*
 * Returns the activity held by the module each time get is called, and throws a
 * NullPointerException if it is null. The component passes this factory as the view provider to
 * the presenter factory.
 */
package com.fenvinor.school.moduel.course.inject;

import com.fenvinor.school.moduel.course.activity.CourseIntroduceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CourseIntroduceModule_ProvidePageViewFactory
    implements Factory<CourseIntroduceActivity> {
  private final CourseIntroduceModule module;

  /**
   * The module is stored as given; a null module is caught only when assertions are enabled.
   */
  public CourseIntroduceModule_ProvidePageViewFactory(CourseIntroduceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CourseIntroduceActivity get() {
    return Preconditions.checkNotNull(
        module.providePageView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CourseIntroduceActivity> create(CourseIntroduceModule module) {
    return new CourseIntroduceModule_ProvidePageViewFactory(module);
  }
}
