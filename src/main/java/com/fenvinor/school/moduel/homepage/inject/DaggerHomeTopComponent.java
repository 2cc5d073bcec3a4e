/*
 * Wires a HomeTopFragment to its HomeTopPresenter. Callers go through builder(), then
 * homeTopModule(...), then build(). initialize then wraps the one HomeTopModule in factories for
 * the view and the Context, passes both to the presenter factory, and gives that factory to the
 * fragment's members injector. There is no caching, so each presenter lookup makes a new presenter
 * from the module's stored fields.
 */
package com.fenvinor.school.moduel.homepage.inject;

import android.content.Context;

import com.fenvinor.school.moduel.homepage.HomeTopPresenter;
import com.fenvinor.school.moduel.homepage.fragment.HomeTopFragment;
import com.fenvinor.school.moduel.homepage.fragment.HomeTopFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeTopComponent implements HomeTopComponent {
  private Provider<HomeTopFragment> provideViewProvider;
  private Provider<Context> provideContextProvider;
  private Provider<HomeTopPresenter> provideDaggerPresenterProvider;
  private MembersInjector<HomeTopFragment> homeTopFragmentMembersInjector;

  private DaggerHomeTopComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The view and context providers must be assigned before the presenter factory is created,
   * because that factory stores them when it is constructed.
   */
  private void initialize(final Builder builder) {
    this.provideViewProvider = HomeTopModule_ProvideViewFactory.create(builder.homeTopModule);
    this.provideContextProvider = HomeTopModule_ProvideContextFactory.create(builder.homeTopModule);
    this.provideDaggerPresenterProvider =
        HomeTopModule_ProvideDaggerPresenterFactory.create(
            builder.homeTopModule, provideViewProvider, provideContextProvider);
    this.homeTopFragmentMembersInjector =
        HomeTopFragment_MembersInjector.create(provideDaggerPresenterProvider);
  }

  @Override
  public void inject(HomeTopFragment view) {
    homeTopFragmentMembersInjector.injectMembers(view);
  }

  public static final class Builder {
    private HomeTopModule homeTopModule;

    private Builder() {}

    public HomeTopComponent build() {
      // Reached only when homeTopModule was never called, since the setter itself rejects null.
      if (homeTopModule == null) {
        throw new IllegalStateException(HomeTopModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeTopComponent(this);
    }

    public Builder homeTopModule(HomeTopModule homeTopModule) {
      this.homeTopModule = Preconditions.checkNotNull(homeTopModule);
      return this;
    }
  }
}
