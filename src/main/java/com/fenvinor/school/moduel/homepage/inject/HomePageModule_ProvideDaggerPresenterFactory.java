/*
 * Supplies a HomePagePresenter on demand. It asks its view and Context providers for their current
 * values and passes them to HomePageModule.provideDaggerPresenter. The component creates one
 * instance through create() and shares with it the view and context providers it also built.
 * Nothing is cached, so each get() returns a new presenter from the module.
 */
package com.fenvinor.school.moduel.homepage.inject;

import android.content.Context;

import com.fenvinor.school.moduel.homepage.HomePagePresenter;
import com.fenvinor.school.moduel.homepage.fragment.HomePageFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomePageModule_ProvideDaggerPresenterFactory implements Factory<HomePagePresenter> {
  private final HomePageModule module;
  private final Provider<HomePageFragment> viewProvider;
  private final Provider<Context> contextProvider;

  public HomePageModule_ProvideDaggerPresenterFactory(
      HomePageModule module,
      Provider<HomePageFragment> viewProvider,
      Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * A null returned by the module fails here with a NullPointerException carrying the message
   * below, instead of reaching the injected field.
   */
  @Override
  public HomePagePresenter get() {
    return Preconditions.checkNotNull(
        module.provideDaggerPresenter(viewProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component's initialize, which passes providers backed by the
   * same module instance.
   */
  public static Factory<HomePagePresenter> create(
      HomePageModule module,
      Provider<HomePageFragment> viewProvider,
      Provider<Context> contextProvider) {
    return new HomePageModule_ProvideDaggerPresenterFactory(module, viewProvider, contextProvider);
  }
}
