/*
 * Adapts AndroidModule.provideAppContext to Dagger's Factory contract. It needs no other
 * dependency: get() calls the module through the static helper, which returns the context after a
 * null check.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideAppContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideAppContextFactory(AndroidModule module) {
    this.module = module;
  }

  public static AndroidModule_ProvideAppContextFactory create(AndroidModule module) {
    return new AndroidModule_ProvideAppContextFactory(module);
  }

  public static Context provideAppContext(AndroidModule instance) {
    // Throws NullPointerException with this message when the module yields no context.
    return Preconditions.checkNotNull(
        instance.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }
}
