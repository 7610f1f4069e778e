/*
 * Fills the application's injected field from a provider. injectMembers asks the provider for a
 * LanguageManager on each call and writes it through the static injectLanguageManager, which can
 * assign the package-private field because it sits in the same package.
 */
package com.zaltalor.kvrachu;

import com.zaltalor.kvrachu.manager.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<LanguageManager> languageManagerProvider;

  public BaseApplication_MembersInjector(Provider<LanguageManager> languageManagerProvider) {
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<BaseApplication> create(
      Provider<LanguageManager> languageManagerProvider) {
    return new BaseApplication_MembersInjector(languageManagerProvider);
  }

  public static void injectLanguageManager(BaseApplication instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    injectLanguageManager(instance, languageManagerProvider.get());
  }
}
