/*
 * Supplies a HomeTopFragment for Dagger injection. Each get() call delegates to
 * HomeTopModule.provideView() on the module held since construction, and create() is the static
 * way to build one of these factories.
 */
package com.fenvinor.school.moduel.homepage.inject;

import com.fenvinor.school.moduel.homepage.fragment.HomeTopFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the fragment the module was constructed with.
 */
public final class HomeTopModule_ProvideViewFactory implements Factory<HomeTopFragment> {
  private final HomeTopModule module;

  public HomeTopModule_ProvideViewFactory(HomeTopModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public HomeTopFragment get() {
    // Throws a NullPointerException carrying this message when provideView() yields null.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeTopFragment> create(HomeTopModule module) {
    return new HomeTopModule_ProvideViewFactory(module);
  }
}
