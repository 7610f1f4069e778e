/*
 * Sets the EventBus field of ActivateCodeDialogFragment from a Provider; each injectMembers call
 * gets a value from the provider and writes it straight into the protected field.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ActivateCodeDialogFragment_MembersInjector
    implements MembersInjector<ActivateCodeDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public ActivateCodeDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ActivateCodeDialogFragment> create(
      Provider<EventBus> mBusProvider) {
    return new ActivateCodeDialogFragment_MembersInjector(mBusProvider);
  }

  public static void injectMBus(ActivateCodeDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  @Override
  public void injectMembers(ActivateCodeDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
  }
}
