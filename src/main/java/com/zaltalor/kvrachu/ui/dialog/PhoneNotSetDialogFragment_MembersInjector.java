/*
 * Dagger members injector that fills the EventBus field of a PhoneNotSetDialogFragment from a
 * provider. injectMembers asks the provider on each call and passes the result to the static
 * injectMBus, which writes the field directly.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PhoneNotSetDialogFragment_MembersInjector implements MembersInjector<PhoneNotSetDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public PhoneNotSetDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {  
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<PhoneNotSetDialogFragment> create(
      Provider<EventBus> mBusProvider) {
    return new PhoneNotSetDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(PhoneNotSetDialogFragment instance) {
    // A new get on every call, so the provider decides whether instances share one bus.
    injectMBus(instance, mBusProvider.get());
  }
  
  public static void injectMBus(
      PhoneNotSetDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
