/*
 * Dagger factory that creates a new HomePagePresenter each time get is called, taking the view and
 * the context from two providers given at creation.
 */
package com.fenvinor.school.moduel.homepage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePagePresenter_Factory implements Factory<HomePagePresenter> {
  private final Provider<HomePageContract.HomePageView> viewProvider;
  private final Provider<Context> contextProvider;

  public HomePagePresenter_Factory(Provider<HomePageContract.HomePageView> viewProvider, Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, in get.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomePagePresenter get() {
    // Both providers are queried on every call, so each get returns a fresh presenter.
    return new HomePagePresenter(viewProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point used in place of calling the constructor directly.
   */
  public static Factory<HomePagePresenter> create(Provider<HomePageContract.HomePageView> viewProvider, Provider<Context> contextProvider) {
    return new HomePagePresenter_Factory(viewProvider, contextProvider);
  }
}
