/*
 * Adapts AndroidModule.provideApplicationInfo to Dagger's Factory contract. The module and a
 * Context provider are fixed at construction; each get() takes a context from the provider and
 * passes both to the static helper, which asks the module for the ApplicationInfo and rejects a
 * null result.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideApplicationInfoFactory
    implements Factory<ApplicationInfo> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideApplicationInfoFactory(
      AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AndroidModule_ProvideApplicationInfoFactory create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvideApplicationInfoFactory(module, contextProvider);
  }

  public static ApplicationInfo provideApplicationInfo(AndroidModule instance, Context context) {
    // Preconditions.checkNotNull turns a null return into NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideApplicationInfo(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApplicationInfo get() {
    // This factory caches nothing; any singleton reuse is applied by the component that wraps it.
    return provideApplicationInfo(module, contextProvider.get());
  }
}
