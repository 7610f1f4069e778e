/*
 * Sets the four injected fields of RegionChooseDialogFragment, each from its own Provider. The
 * static inject methods write the protected fields directly, so this class must share the
 * fragment's package. The fragment's onCreate calls getRegionStorage on mDataStorage right after
 * getComponent().inject(this), so the data storage field must be set by the time that call
 * returns.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RegionChooseDialogFragment_MembersInjector
    implements MembersInjector<RegionChooseDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public RegionChooseDialogFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<RegionChooseDialogFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new RegionChooseDialogFragment_MembersInjector(
        mBusProvider, repositoryProvider, mDataStorageProvider, mSessionManagerProvider);
  }

  /**
   * Sets the fields in order: bus, repository, data storage, session manager. Each call asks every
   * provider again, so whether the same instance comes back depends on that provider.
   */
  @Override
  public void injectMembers(RegionChooseDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectMBus(RegionChooseDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectRepository(RegionChooseDialogFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(
      RegionChooseDialogFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(
      RegionChooseDialogFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
