/*
 * Dagger members injector for HealthAccessFragment, filling seven fields from seven providers.
 * injectMembers sets the four BaseFragment fields through BaseFragment_MembersInjector. It then
 * sets the session manager, data storage and repository fields declared on HealthAccessFragment,
 * writing those protected fields directly from the same package. Providers are only stored on
 * construction and are each queried once per injectMembers call.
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

public final class HealthAccessFragment_MembersInjector
    implements MembersInjector<HealthAccessFragment> {
  /**
   * These first four providers serve fields declared in BaseFragment; the remaining three serve
   * the fragment itself.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<Repository> repositoryProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public HealthAccessFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<HealthAccessFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider,
      Provider<Repository> repositoryProvider) {
    return new HealthAccessFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mSessionManagerProvider, mDataStorageProvider, repositoryProvider);
  }

  /**
   * Each static inject method assigns one field directly, for callers holding a ready instance
   * rather than a provider.
   */
  public static void injectMDataStorage(HealthAccessFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(HealthAccessFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(HealthAccessFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Base-class fields are filled first, then the three own fields; each provider is queried once
   * per call, and the provider's scope decides whether repeated injection reuses the same objects.
   */
  @Override
  public void injectMembers(HealthAccessFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }
}
