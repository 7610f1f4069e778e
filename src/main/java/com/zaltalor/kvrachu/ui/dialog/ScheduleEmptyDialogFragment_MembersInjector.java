/*
 * Dagger members injector for ScheduleEmptyDialogFragment, with one provider per injected field:
 * session manager, bus, data storage and repository. injectMembers requests a value from each
 * provider at call time and assigns it through the matching static method. That method writes the
 * fragment's protected field directly because both classes share a package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ScheduleEmptyDialogFragment_MembersInjector implements MembersInjector<ScheduleEmptyDialogFragment> {
  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<DataStorage> dataStorageProvider;

  private final Provider<Repository> repositoryProvider;

  /**
   * The constructor only keeps the providers, so no dependency is created until a fragment is
   * injected.
   */
  public ScheduleEmptyDialogFragment_MembersInjector(Provider<SessionManager> mSessionManagerProvider, Provider<EventBus> mBusProvider, Provider<DataStorage> dataStorageProvider, Provider<Repository> repositoryProvider) {
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mBusProvider = mBusProvider;
    this.dataStorageProvider = dataStorageProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ScheduleEmptyDialogFragment> create(Provider<SessionManager> mSessionManagerProvider, Provider<EventBus> mBusProvider, Provider<DataStorage> dataStorageProvider, Provider<Repository> repositoryProvider) {
    return new ScheduleEmptyDialogFragment_MembersInjector(mSessionManagerProvider, mBusProvider, dataStorageProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(ScheduleEmptyDialogFragment instance) {
    // Assignment follows the constructor's parameter order; if one provider throws, the fields
    // after it keep their default null.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectMSessionManager(ScheduleEmptyDialogFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMBus(ScheduleEmptyDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  /**
   * This fragment's field is named dataStorage rather than mDataStorage, and the method name
   * follows the field.
   */
  public static void injectDataStorage(ScheduleEmptyDialogFragment instance, DataStorage dataStorage) {
    instance.dataStorage = dataStorage;
  }

  public static void injectRepository(ScheduleEmptyDialogFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
