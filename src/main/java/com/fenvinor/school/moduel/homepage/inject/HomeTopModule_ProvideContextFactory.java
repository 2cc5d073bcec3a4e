/*
 * Supplies a Context for Dagger injection. Each get() call asks HomeTopModule.provideContext()
 * again, and create() wraps a module in a new factory that keeps it for the factory's lifetime.
 */
package com.fenvinor.school.moduel.homepage.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the context the module was constructed with.
 */
public final class HomeTopModule_ProvideContextFactory implements Factory<Context> {
  private final HomeTopModule module;

  public HomeTopModule_ProvideContextFactory(HomeTopModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(HomeTopModule module) {
    return new HomeTopModule_ProvideContextFactory(module);
  }
}
