/*
 * Produces presenters by taking the activity from viewProvider and handing it to the module's
 * provideDaggerPresenter. It does this on every get and caches nothing, so each call returns a new
 * presenter. If the module returns null, Dagger's Preconditions.checkNotNull throws a
 * NullPointerException with the given message.
 */
package com.fenvinor.school.moduel.course.inject;

import com.fenvinor.school.moduel.course.CourseIntroducePresenter;
import com.fenvinor.school.moduel.course.activity.CourseIntroduceActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseIntroduceModule_ProvideDaggerPresenterFactory
    implements Factory<CourseIntroducePresenter> {
  private final CourseIntroduceModule module;
  private final Provider<CourseIntroduceActivity> viewProvider;

  public CourseIntroduceModule_ProvideDaggerPresenterFactory(CourseIntroduceModule module,
      Provider<CourseIntroduceActivity> viewProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, in get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CourseIntroducePresenter get() {
    // viewProvider.get() is evaluated first, so a null activity fails in that factory before any
    // presenter is built.
    return Preconditions.checkNotNull(
        module.provideDaggerPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component builds the factory through this method, passing in the page-view provider.
   */
  public static Factory<CourseIntroducePresenter> create(CourseIntroduceModule module,
      Provider<CourseIntroduceActivity> viewProvider) {
    return new CourseIntroduceModule_ProvideDaggerPresenterFactory(module, viewProvider);
  }
}
