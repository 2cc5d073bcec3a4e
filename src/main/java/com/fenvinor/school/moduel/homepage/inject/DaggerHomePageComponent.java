/*
 * Wires a HomePageFragment to its HomePagePresenter. Callers go through builder(), then
 * homePageModule(...), then build(). The constructor then runs initialize. It wraps the one
 * HomePageModule in factories for the fragment and the Context, feeds both into the presenter
 * factory, and hands that factory to the fragment's members injector. Nothing is cached, so each
 * presenter lookup builds a new presenter from the module's stored view and context.
 */
package com.fenvinor.school.moduel.homepage.inject;

import android.content.Context;

import com.fenvinor.school.moduel.homepage.HomePagePresenter;
import com.fenvinor.school.moduel.homepage.fragment.HomePageFragment;
import com.fenvinor.school.moduel.homepage.fragment.HomePageFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomePageComponent implements HomePageComponent {
  private Provider<HomePageFragment> providePageViewProvider;
  private Provider<Context> provideContextProvider;
  private Provider<HomePagePresenter> provideDaggerPresenterProvider;
  private MembersInjector<HomePageFragment> homePageFragmentMembersInjector;

  private DaggerHomePageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the presenter factory keeps the view and context providers as they are at
   * this point. Assigning them after it would pass null providers in.
   */
  private void initialize(final Builder builder) {
    this.providePageViewProvider =
        HomePageModule_ProvidePageViewFactory.create(builder.homePageModule);
    this.provideContextProvider = HomePageModule_ProvideContextFactory.create(builder.homePageModule);
    this.provideDaggerPresenterProvider =
        HomePageModule_ProvideDaggerPresenterFactory.create(
            builder.homePageModule, providePageViewProvider, provideContextProvider);
    this.homePageFragmentMembersInjector =
        HomePageFragment_MembersInjector.create(provideDaggerPresenterProvider);
  }

  @Override
  public void inject(HomePageFragment view) {
    homePageFragmentMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(HomeTopModule module) {
    // Uses a no-op injector, so the module passed in is left untouched.
    MembersInjectors.<HomeTopModule>noOp().injectMembers(module);
  }

  public static final class Builder {
    private HomePageModule homePageModule;

    private Builder() {}

    public HomePageComponent build() {
      if (homePageModule == null) {
        throw new IllegalStateException(HomePageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomePageComponent(this);
    }

    public Builder homePageModule(HomePageModule homePageModule) {
      // Null is rejected here, so build's check only fires when this setter was never called.
      this.homePageModule = Preconditions.checkNotNull(homePageModule);
      return this;
    }
  }
}
