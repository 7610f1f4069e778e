/*
 * Adapts ActivityModule.provideDialogHelper to Dagger's Factory contract. Each get() pulls a
 * DialogHelperImpl from its provider and hands it, with the stored module, to the static helper,
 * which calls the module method and rejects a null result. The static create and
 * provideDialogHelper methods let a caller build the factory or run the binding without holding an
 * instance.
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.ui.dialog.impl.DialogHelperImpl;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideDialogHelperFactory
    implements Factory<DialogHelper> {
  private final ActivityModule module;

  private final Provider<DialogHelperImpl> dialogHelperProvider;

  public ActivityModule_ProvideDialogHelperFactory(
      ActivityModule module, Provider<DialogHelperImpl> dialogHelperProvider) {
    this.module = module;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  public static ActivityModule_ProvideDialogHelperFactory create(
      ActivityModule module, Provider<DialogHelperImpl> dialogHelperProvider) {
    return new ActivityModule_ProvideDialogHelperFactory(module, dialogHelperProvider);
  }

  public static DialogHelper provideDialogHelper(
      ActivityModule instance, DialogHelperImpl dialogHelper) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        instance.provideDialogHelper(dialogHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DialogHelper get() {
    // Nothing is cached here; each call asks the provider again and reruns the module method.
    return provideDialogHelper(module, dialogHelperProvider.get());
  }
}
