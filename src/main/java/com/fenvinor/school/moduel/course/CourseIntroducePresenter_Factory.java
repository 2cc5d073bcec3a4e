/*
 * A Dagger factory for CourseIntroducePresenter: each get() asks the view provider for a view and
 * builds a new presenter around it, so presenters are not cached.
 */
package com.fenvinor.school.moduel.course;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CourseIntroducePresenter_Factory implements Factory<CourseIntroducePresenter> {
  private final Provider<CourseContract.CourseIntroduceView> viewProvider;

  public CourseIntroducePresenter_Factory(Provider<CourseContract.CourseIntroduceView> viewProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails on the
    // first get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public CourseIntroducePresenter get() {
    return new CourseIntroducePresenter(viewProvider.get());
  }

  public static Factory<CourseIntroducePresenter> create(Provider<CourseContract.CourseIntroduceView> viewProvider) {
    return new CourseIntroducePresenter_Factory(viewProvider);
  }
}
