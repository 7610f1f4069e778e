/*
 * Fills the four @Inject fields of RecordChoosePersonDialog from providers supplied at
 * construction. Each injectMembers call takes one instance from every provider and assigns
 * repository, bus, dataStorage and sessionManager in that order. The static inject methods each
 * set a single field and can be called on their own.
 */
package com.zaltalor.kvrachu.presentation.chooseperson;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RecordChoosePersonDialog_MembersInjector implements MembersInjector<RecordChoosePersonDialog> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<DataStorage> dataStorageProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public RecordChoosePersonDialog_MembersInjector(Provider<Repository> repositoryProvider,
      Provider<EventBus> busProvider, Provider<DataStorage> dataStorageProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.busProvider = busProvider;
    this.dataStorageProvider = dataStorageProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<RecordChoosePersonDialog> create(
      Provider<Repository> repositoryProvider, Provider<EventBus> busProvider,
      Provider<DataStorage> dataStorageProvider, Provider<SessionManager> sessionManagerProvider) {
    return new RecordChoosePersonDialog_MembersInjector(repositoryProvider, busProvider,
        dataStorageProvider, sessionManagerProvider);
  }

  /**
   * The providers are queried on every call, so whether dialogs share instances depends on each
   * provider.
   */
  @Override
  public void injectMembers(RecordChoosePersonDialog instance) {
    injectRepository(instance, repositoryProvider.get());
    injectBus(instance, busProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Writing the field directly works because the dialog's fields are protected and this class is
   * in the same package.
   */
  public static void injectBus(RecordChoosePersonDialog instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectDataStorage(RecordChoosePersonDialog instance,
      DataStorage dataStorage) {
    instance.dataStorage = dataStorage;
  }

  public static void injectRepository(RecordChoosePersonDialog instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectSessionManager(RecordChoosePersonDialog instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
