/*
 * Dagger members injector for SelectLanguageDialogFragment: injectMembers asks the stored provider
 * for a LanguageManager at call time and passes it to injectLanguageManager. That method assigns
 * the fragment's protected field directly from the same package. The field must be filled before
 * onCreateDialog, which reads the current language from it.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectLanguageDialogFragment_MembersInjector implements MembersInjector<SelectLanguageDialogFragment> {
  private final Provider<LanguageManager> languageManagerProvider;

  public SelectLanguageDialogFragment_MembersInjector(Provider<LanguageManager> languageManagerProvider) {
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<SelectLanguageDialogFragment> create(Provider<LanguageManager> languageManagerProvider) {
    return new SelectLanguageDialogFragment_MembersInjector(languageManagerProvider);
  }

  @Override
  public void injectMembers(SelectLanguageDialogFragment instance) {
    injectLanguageManager(instance, languageManagerProvider.get());
  }

  public static void injectLanguageManager(SelectLanguageDialogFragment instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }
}
