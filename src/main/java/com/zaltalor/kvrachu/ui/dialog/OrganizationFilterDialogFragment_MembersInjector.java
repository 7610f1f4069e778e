/*
 * Dagger MembersInjector that fills the two @Inject fields of OrganizationFilterDialogFragment
 * from providers.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.DataStorage;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class OrganizationFilterDialogFragment_MembersInjector
    implements MembersInjector<OrganizationFilterDialogFragment> {
  /**
   * Both providers are queried on every injectMembers call, so each fragment gets whatever they
   * supply at that moment.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<DataStorage> mDataStorageProvider;

  public OrganizationFilterDialogFragment_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  public static MembersInjector<OrganizationFilterDialogFragment> create(
      Provider<EventBus> mBusProvider, Provider<DataStorage> mDataStorageProvider) {
    return new OrganizationFilterDialogFragment_MembersInjector(
        mBusProvider, mDataStorageProvider);
  }

  /**
   * Writes the field directly, which compiles because the field is protected and this class shares
   * its package.
   */
  public static void injectMBus(OrganizationFilterDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMDataStorage(
      OrganizationFilterDialogFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  @Override
  public void injectMembers(OrganizationFilterDialogFragment instance) {
    // The bus is set before the storage, and both are set before the fragment's onCreate reads
    // mDataStorage.
    injectMBus(instance, mBusProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }
}
