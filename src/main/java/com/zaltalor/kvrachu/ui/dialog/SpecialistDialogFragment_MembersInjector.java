/*
 * Dagger members injector for SpecialistDialogFragment: injectMembers fetches an EventBus from the
 * stored provider each time it runs and hands it to injectMBus. injectMBus writes the fragment's
 * protected mBus field directly from the same package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SpecialistDialogFragment_MembersInjector implements MembersInjector<SpecialistDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public SpecialistDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<SpecialistDialogFragment> create(Provider<EventBus> mBusProvider) {
    return new SpecialistDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(SpecialistDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(SpecialistDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
