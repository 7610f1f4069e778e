/*
 * Sets seven dependency fields on a HealthFragment from providers that the injector keeps from
 * construction. injectMembers sets the four BaseFragment fields through that class's static
 * injectors. It then sets mBus, repository, mDataStorage and mSessionManager through this class's
 * own static methods. The bus provider is therefore asked twice per injection, and the two values
 * are one object only if the binding hands out a shared instance. Each static method writes its
 * field directly, so the target fields must stay reachable from this package.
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

public final class HealthFragment_MembersInjector implements MembersInjector<HealthFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  /**
   * Providers are kept here, not resolved. Each get() happens inside injectMembers, once for every
   * field it fills.
   */
  public HealthFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<HealthFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new HealthFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(HealthFragment instance) {
    // Base-class fields are written first, so the HealthFragment-level assignments below run after
    // them.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    // The bus provider is asked a second time, now for the mBus field as seen through the
    // HealthFragment type. This class's own injectMBus writes that field.
    injectMBus(instance, mBusProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  public static void injectMBus(HealthFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectRepository(HealthFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Like the other setters here, this is static so it can be called with only an instance and a
   * value.
   */
  public static void injectMDataStorage(HealthFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(HealthFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
