/*
 * Adapts HomePageModule.provideContext to a Factory: get calls the module on every request and
 * rejects a null result.
 */
package com.fenvinor.school.moduel.homepage.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the context the module was constructed with.
 */
public final class HomePageModule_ProvideContextFactory implements Factory<Context> {
  private final HomePageModule module;

  public HomePageModule_ProvideContextFactory(HomePageModule module) {
    // Checked only when the runtime has assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from provideContext throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(HomePageModule module) {
    return new HomePageModule_ProvideContextFactory(module);
  }
}
