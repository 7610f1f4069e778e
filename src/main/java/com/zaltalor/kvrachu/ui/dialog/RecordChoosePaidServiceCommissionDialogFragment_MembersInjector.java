/*
 * Dagger members injector for RecordChoosePaidServiceCommissionDialogFragment. It keeps one
 * provider per injected field, and injectMembers pulls a value from each provider and passes it to
 * the matching static inject method. Each static method writes the fragment's protected field
 * directly, which works because both classes share a package, and each can also be called on its
 * own to set a single field.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RecordChoosePaidServiceCommissionDialogFragment_MembersInjector implements MembersInjector<RecordChoosePaidServiceCommissionDialogFragment> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<EventBus> mBusProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  /**
   * Only stores the providers: nothing is requested from them until injectMembers runs, so each
   * fragment gets whatever its providers return at injection time.
   */
  public RecordChoosePaidServiceCommissionDialogFragment_MembersInjector(Provider<Repository> repositoryProvider, Provider<EventBus> mBusProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mBusProvider = mBusProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<RecordChoosePaidServiceCommissionDialogFragment> create(Provider<Repository> repositoryProvider, Provider<EventBus> mBusProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider) {
    return new RecordChoosePaidServiceCommissionDialogFragment_MembersInjector(repositoryProvider, mBusProvider, mDataStorageProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(RecordChoosePaidServiceCommissionDialogFragment instance) {
    // Fields are set in declaration order: repository, bus, data storage, session manager. If a
    // provider throws, the fields after it stay unset.
    injectRepository(instance, repositoryProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectRepository(RecordChoosePaidServiceCommissionDialogFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMBus(RecordChoosePaidServiceCommissionDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMDataStorage(RecordChoosePaidServiceCommissionDialogFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(RecordChoosePaidServiceCommissionDialogFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
