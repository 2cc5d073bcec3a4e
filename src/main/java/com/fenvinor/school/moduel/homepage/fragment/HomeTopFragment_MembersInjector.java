/*
 * Fills HomeTopFragment's presenter field from a provider when the Dagger component injects the
 * fragment.
 */
package com.fenvinor.school.moduel.homepage.fragment;

import com.fenvinor.school.moduel.homepage.HomeTopPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeTopFragment_MembersInjector
    implements MembersInjector<HomeTopFragment> {
  private final Provider<HomeTopPresenter> mPresenterProvider;

  public HomeTopFragment_MembersInjector(Provider<HomeTopPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeTopFragment> create(
      Provider<HomeTopPresenter> mPresenterProvider) {
    return new HomeTopFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeTopFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectMPresenter(
      HomeTopFragment instance, Provider<HomeTopPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
