/*
 * Dagger MembersInjector that fills the injected EventBus field of PersonRemoveDialogFragment.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PersonRemoveDialogFragment_MembersInjector
    implements MembersInjector<PersonRemoveDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public PersonRemoveDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<PersonRemoveDialogFragment> create(
      Provider<EventBus> mBusProvider) {
    return new PersonRemoveDialogFragment_MembersInjector(mBusProvider);
  }

  public static void injectMBus(PersonRemoveDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  @Override
  public void injectMembers(PersonRemoveDialogFragment instance) {
    // Asks the provider on every call, so each injected fragment receives the bus instance the
    // provider currently returns.
    injectMBus(instance, mBusProvider.get());
  }
}
