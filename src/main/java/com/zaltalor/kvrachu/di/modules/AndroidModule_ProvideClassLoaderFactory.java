/*
 * Adapts AndroidModule.provideClassLoader to Dagger's Factory contract. Each get() takes a Context
 * from the stored provider and calls the static helper, which asks the module for that context's
 * class loader and rejects a null result. The static methods allow building the factory or running
 * the binding directly.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideClassLoaderFactory implements Factory<ClassLoader> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideClassLoaderFactory(
      AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AndroidModule_ProvideClassLoaderFactory create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvideClassLoaderFactory(module, contextProvider);
  }

  public static ClassLoader provideClassLoader(AndroidModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideClassLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClassLoader get() {
    // The context is fetched anew on every call, then handed to the module.
    return provideClassLoader(module, contextProvider.get());
  }
}
