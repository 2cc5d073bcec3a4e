/*
 * A Dagger members injector that fills CourseIntroduceActivity's presenter field from a provider.
 * injectMembers rejects a null activity, while the static injectPresenter sets the field without
 * that check.
 */
package com.fenvinor.school.moduel.course.activity;

import com.fenvinor.school.moduel.course.CourseIntroducePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseIntroduceActivity_MembersInjector implements MembersInjector<CourseIntroduceActivity> {
  private final Provider<CourseIntroducePresenter> presenterProvider;

  public CourseIntroduceActivity_MembersInjector(Provider<CourseIntroducePresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CourseIntroduceActivity> create(Provider<CourseIntroducePresenter> presenterProvider) {
    return new CourseIntroduceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CourseIntroduceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field gets whatever the provider returns at this moment; calling injectMembers again
    // replaces the presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(CourseIntroduceActivity instance, Provider<CourseIntroducePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
