/*
 * Dagger members injector that sets the EventBus field of a PolyclinicsDialogFragment.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectMBus, which assigns the field directly.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PolyclinicsDialogFragment_MembersInjector implements MembersInjector<PolyclinicsDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public PolyclinicsDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {  
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<PolyclinicsDialogFragment> create(
      Provider<EventBus> mBusProvider) {
    return new PolyclinicsDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(PolyclinicsDialogFragment instance) {
    // The provider is queried per injection, so sharing one bus depends on how it is bound.
    injectMBus(instance, mBusProvider.get());
  }
  
  public static void injectMBus(
      PolyclinicsDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
