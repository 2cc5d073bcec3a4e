/*
 * Fills the presenter field of a HomePageFragment. create wraps the provider in an injector, and
 * injectMembers writes the result of the provider's get into instance.mPresenter, so that field
 * must be visible from this package.
 */
package com.fenvinor.school.moduel.homepage.fragment;

import com.fenvinor.school.moduel.homepage.HomePagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns HomePageFragment.mPresenter from the provider. Each call takes a fresh provider result.
 */
public final class HomePageFragment_MembersInjector
    implements MembersInjector<HomePageFragment> {
  private final Provider<HomePagePresenter> mPresenterProvider;

  public HomePageFragment_MembersInjector(Provider<HomePagePresenter> mPresenterProvider) {
    // Checked only when the runtime has assertions enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomePageFragment> create(
      Provider<HomePagePresenter> mPresenterProvider) {
    return new HomePageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomePageFragment instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * This static variant has no null check on instance. With a null instance the provider's get
   * still runs, and the NullPointerException comes at the field write.
   */
  public static void injectMPresenter(
      HomePageFragment instance, Provider<HomePagePresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
