/*
 * Dagger members injector that sets DatePickerDialogFragment's @Inject EventBus field from a
 * Provider. Each injectMembers call delegates to the static injectMBus.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DatePickerDialogFragment_MembersInjector
    implements MembersInjector<DatePickerDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public DatePickerDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<DatePickerDialogFragment> create(Provider<EventBus> mBusProvider) {
    return new DatePickerDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(DatePickerDialogFragment instance) {
    // get() is called once per injection, so the bound provider decides whether the bus instance
    // is shared.
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(DatePickerDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
