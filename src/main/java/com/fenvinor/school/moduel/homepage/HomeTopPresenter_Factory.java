/*
 * Dagger factory that creates a new HomeTopPresenter on each get call, taking its view and context
 * from two providers passed at creation.
 */
package com.fenvinor.school.moduel.homepage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeTopPresenter_Factory implements Factory<HomeTopPresenter> {
  private final Provider<HomePageContract.HomeTopView> homeTopViewProvider;
  private final Provider<Context> contextProvider;

  public HomeTopPresenter_Factory(Provider<HomePageContract.HomeTopView> homeTopViewProvider, Provider<Context> contextProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert homeTopViewProvider != null;
    this.homeTopViewProvider = homeTopViewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeTopPresenter get() {
    // Both providers are called again on every get, so callers never share a presenter instance.
    return new HomeTopPresenter(homeTopViewProvider.get(), contextProvider.get());
  }

  /**
   * Static creator that wraps the constructor for generated component code.
   */
  public static Factory<HomeTopPresenter> create(Provider<HomePageContract.HomeTopView> homeTopViewProvider, Provider<Context> contextProvider) {
    return new HomeTopPresenter_Factory(homeTopViewProvider, contextProvider);
  }
}
