/*
 * Dagger members injector for RecordNotAuthDialogFragment, holding one provider for the event bus
 * and one for the data storage. injectMembers asks each provider for a value at call time and
 * assigns it through injectMBus and injectMDataStorage. Those methods write the fragment's
 * protected fields directly from the same package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.DataStorage;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RecordNotAuthDialogFragment_MembersInjector implements MembersInjector<RecordNotAuthDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public RecordNotAuthDialogFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  public static MembersInjector<RecordNotAuthDialogFragment> create(Provider<EventBus> mBusProvider, Provider<DataStorage> mDataStorageProvider) {
    return new RecordNotAuthDialogFragment_MembersInjector(mBusProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(RecordNotAuthDialogFragment instance) {
    // The bus is set first, then the data storage, so a provider that throws leaves the later
    // field unset.
    injectMBus(instance, mBusProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  public static void injectMBus(RecordNotAuthDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMDataStorage(RecordNotAuthDialogFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
