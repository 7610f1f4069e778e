/*
 * Adapts AndroidModule.provideDefaultSharedPreferences to Dagger's Factory contract. Each get()
 * takes a Context from the stored provider and passes it to the static helper, which returns the
 * module's default preferences after a null check. Since that binding is unscoped, each injection
 * goes through this path again.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideDefaultSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideDefaultSharedPreferencesFactory(
      AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AndroidModule_ProvideDefaultSharedPreferencesFactory create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvideDefaultSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideDefaultSharedPreferences(
      AndroidModule instance, Context context) {
    // Preconditions.checkNotNull raises NullPointerException with this message rather than
    // returning null.
    return Preconditions.checkNotNull(
        instance.provideDefaultSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    // Nothing is kept between calls; each get() reruns the preferences lookup through the module.
    return provideDefaultSharedPreferences(module, contextProvider.get());
  }
}
