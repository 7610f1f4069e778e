/*
 * Sets the EventBus field of AddPulseDialog from a Provider; injectMembers gets a value from the
 * provider on each call and assigns it through the static injectMBus.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AddPulseDialog_MembersInjector implements MembersInjector<AddPulseDialog> {
  private final Provider<EventBus> mBusProvider;

  public AddPulseDialog_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<AddPulseDialog> create(
      Provider<EventBus> mBusProvider) {
    return new AddPulseDialog_MembersInjector(mBusProvider);
  }

  public static void injectMBus(AddPulseDialog instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  @Override
  public void injectMembers(AddPulseDialog instance) {
    injectMBus(instance, mBusProvider.get());
  }
}
