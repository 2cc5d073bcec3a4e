/*
 * Supplies the HomePageFragment stored in a HomePageModule: each get() returns the module's view
 * field, the same instance every time while that field is unchanged. A null field makes get()
 * throw a NullPointerException with the message given.
 */
package com.fenvinor.school.moduel.homepage.inject;

import com.fenvinor.school.moduel.homepage.fragment.HomePageFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePageModule_ProvidePageViewFactory implements Factory<HomePageFragment> {
  private final HomePageModule module;

  public HomePageModule_ProvidePageViewFactory(HomePageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomePageFragment get() {
    return Preconditions.checkNotNull(
        module.providePageView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePageFragment> create(HomePageModule module) {
    return new HomePageModule_ProvidePageViewFactory(module);
  }
}
