/*
 * Dagger members injector for RecordAddDialogFragment's EventBus field. injectMembers fetches a
 * bus from the provider on each call and hands it to the static injectMBus, which writes it
 * straight into the field.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RecordAddDialogFragment_MembersInjector implements MembersInjector<RecordAddDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public RecordAddDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {  
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<RecordAddDialogFragment> create(
      Provider<EventBus> mBusProvider) {
    return new RecordAddDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(RecordAddDialogFragment instance) {
    // Runs once per injected fragment, each time asking the provider afresh.
    injectMBus(instance, mBusProvider.get());
  }
  
  public static void injectMBus(
      RecordAddDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
