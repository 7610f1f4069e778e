/*
 * Sets the four injected fields of RecordChoosePersonPaidDialog from providers. The constructor
 * and create only store the providers; injectMembers asks each provider for a value on every call
 * and hands it to the matching static inject method. Those methods write the dialog's protected
 * fields directly, which works because both classes share a package, and they can also be called
 * on their own to set one field.
 */
package com.zaltalor.kvrachu.presentation.chooseperson.paid;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RecordChoosePersonPaidDialog_MembersInjector implements MembersInjector<RecordChoosePersonPaidDialog> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public RecordChoosePersonPaidDialog_MembersInjector(
      Provider<Repository> repositoryProvider,
      Provider<EventBus> busProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.busProvider = busProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<RecordChoosePersonPaidDialog> create(
      Provider<Repository> repositoryProvider,
      Provider<EventBus> busProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new RecordChoosePersonPaidDialog_MembersInjector(
        repositoryProvider, busProvider, mDataStorageProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(RecordChoosePersonPaidDialog instance) {
    // All four fields are filled here, so onCreate may use mDataStorage and sessionManager right
    // after getComponent().inject(this).
    injectRepository(instance, repositoryProvider.get());
    injectBus(instance, busProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectRepository(RecordChoosePersonPaidDialog instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectBus(RecordChoosePersonPaidDialog instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMDataStorage(RecordChoosePersonPaidDialog instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectSessionManager(RecordChoosePersonPaidDialog instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
