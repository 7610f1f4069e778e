/*
 * Dagger MembersInjector that fills the injected EventBus field of PhoneNotActiveDialogFragment.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PhoneNotActiveDialogFragment_MembersInjector
    implements MembersInjector<PhoneNotActiveDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public PhoneNotActiveDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<PhoneNotActiveDialogFragment> create(
      Provider<EventBus> mBusProvider) {
    return new PhoneNotActiveDialogFragment_MembersInjector(mBusProvider);
  }

  public static void injectMBus(PhoneNotActiveDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  @Override
  public void injectMembers(PhoneNotActiveDialogFragment instance) {
    // This must run before onStart, which registers the fragment on the injected bus.
    injectMBus(instance, mBusProvider.get());
  }
}
