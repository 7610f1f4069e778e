/*
 * Fills the injected fields of a SpecialtiesFragment from seven providers. The four fields shared
 * with other fragments (event bus, context, network error handler, language manager) are set
 * through BaseFragment_MembersInjector, then the repository, session manager and data storage
 * through this class's own static setters. Each injectMembers call takes one value from every
 * provider, so whether fragments share a repository or storage depends on how those providers are
 * scoped.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SpecialtiesFragment_MembersInjector
    implements MembersInjector<SpecialtiesFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> dataStorageProvider;

  /**
   * Only keeps the providers; no value is requested until injectMembers runs, so building the
   * injector has no side effects.
   */
  public SpecialtiesFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> dataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.dataStorageProvider = dataStorageProvider;
  }

  /**
   * Static factory taking the providers in the constructor's order; swapping two arguments of the
   * same type would go unnoticed by the compiler only if their types matched, which none here do.
   */
  public static MembersInjector<SpecialtiesFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> dataStorageProvider) {
    return new SpecialtiesFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mSessionManagerProvider,
        dataStorageProvider);
  }

  /**
   * Base fields are set first, then the subclass fields; every provider's get() is called exactly
   * once per injected fragment.
   */
  @Override
  public void injectMembers(SpecialtiesFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
  }

  /**
   * Public and static so the setter can be called on its own; it writes the field directly, which
   * needs repository to be visible from this package.
   */
  public static void injectRepository(SpecialtiesFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  /**
   * Sets the session manager that onCreate later reads to choose between the choose-person dialog
   * and the not-authorized dialog.
   */
  public static void injectMSessionManager(SpecialtiesFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Sets the storage that onCreate reads right after injection to get the specialties storage.
   */
  public static void injectDataStorage(SpecialtiesFragment instance,
      DataStorage dataStorage) {
    instance.dataStorage = dataStorage;
  }
}
