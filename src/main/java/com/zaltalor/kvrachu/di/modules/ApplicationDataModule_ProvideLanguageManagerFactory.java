/*
 * Adapts ApplicationDataModule.provideLanguageManager to Dagger's Factory contract. The module and
 * providers for a Context and for SharedPreferences are fixed at construction. Each get() fetches
 * both dependencies and passes them, with the module, to the static helper, which builds the
 * manager through the module and rejects a null result.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltalor.kvrachu.manager.LanguageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationDataModule_ProvideLanguageManagerFactory
    implements Factory<LanguageManager> {
  private final ApplicationDataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ApplicationDataModule_ProvideLanguageManagerFactory(
      ApplicationDataModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ApplicationDataModule_ProvideLanguageManagerFactory create(
      ApplicationDataModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ApplicationDataModule_ProvideLanguageManagerFactory(
        module, contextProvider, preferencesProvider);
  }

  public static LanguageManager provideLanguageManager(
      ApplicationDataModule instance, Context context, SharedPreferences preferences) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideLanguageManager(context, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LanguageManager get() {
    // Context is fetched before preferences, following argument order, and both are fetched again
    // on every call since nothing is cached here.
    return provideLanguageManager(module, contextProvider.get(), preferencesProvider.get());
  }
}
