/*
 * Implements the component as a chain of providers. The page-view factory reads the activity from
 * the module, the presenter factory pulls that activity to build a presenter, and the members
 * injector draws presenters from the presenter factory. Callers get an instance only through
 * Builder, which demands a module before build succeeds. The chain is wired once in the
 * constructor, so inject simply delegates.
 */
package com.fenvinor.school.moduel.course.inject;

import com.fenvinor.school.moduel.course.CourseIntroducePresenter;
import com.fenvinor.school.moduel.course.activity.CourseIntroduceActivity;
import com.fenvinor.school.moduel.course.activity.CourseIntroduceActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCourseIntroduceComponent implements CourseIntroduceComponent {
  private Provider<CourseIntroduceActivity> providePageViewProvider;

  private Provider<CourseIntroducePresenter> provideDaggerPresenterProvider;

  private MembersInjector<CourseIntroduceActivity> courseIntroduceActivityMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked that the module is
   * set.
   */
  private DaggerCourseIntroduceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: providePageViewProvider must exist before it is passed to the presenter
   * factory, and the presenter provider must exist before the injector is created. Swapping the
   * lines would pass null along the chain.
   */
  private void initialize(final Builder builder) {

    this.providePageViewProvider =
        CourseIntroduceModule_ProvidePageViewFactory.create(builder.courseIntroduceModule);

    this.provideDaggerPresenterProvider =
        CourseIntroduceModule_ProvideDaggerPresenterFactory.create(
            builder.courseIntroduceModule, providePageViewProvider);

    this.courseIntroduceActivityMembersInjector =
        CourseIntroduceActivity_MembersInjector.create(provideDaggerPresenterProvider);
  }

  @Override
  public void inject(CourseIntroduceActivity view) {
    // Each call uses the shared provider chain; the presenter factory builds a new presenter on
    // every get.
    courseIntroduceActivityMembersInjector.injectMembers(view);
  }

  public static final class Builder {
    private CourseIntroduceModule courseIntroduceModule;

    private Builder() {}

    public CourseIntroduceComponent build() {
      // This covers the case where courseIntroduceModule was never called, because the setter
      // itself already rejects null.
      if (courseIntroduceModule == null) {
        throw new IllegalStateException(CourseIntroduceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCourseIntroduceComponent(this);
    }

    public Builder courseIntroduceModule(CourseIntroduceModule courseIntroduceModule) {
      // A null module is rejected immediately, so the error points at the caller instead of
      // surfacing in build.
      this.courseIntroduceModule = Preconditions.checkNotNull(courseIntroduceModule);
      return this;
    }
  }
}
