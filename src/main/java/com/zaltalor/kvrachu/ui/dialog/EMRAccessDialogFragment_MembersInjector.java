/*
 * Fills the mBus field of an EMRAccessDialogFragment from a Provider. injectMembers asks the
 * provider for a bus on each call and passes it to the static injectMBus, which writes the
 * protected field directly because both classes share the package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class EMRAccessDialogFragment_MembersInjector implements MembersInjector<EMRAccessDialogFragment> {
  @SuppressWarnings("NullableProblems")
  private final Provider<EventBus> mBusProvider;

  public EMRAccessDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {  
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<EMRAccessDialogFragment> create(Provider<EventBus> mBusProvider) {
    return new EMRAccessDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(EMRAccessDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(EMRAccessDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
