/*
 * Injects the fields of a ResearchesFragment from seven providers. The four fields inherited from
 * BaseFragment are set first through BaseFragment_MembersInjector; then repository,
 * mSessionManager and mDataStorage are assigned directly. Each static inject method writes one
 * field when the value is already at hand. Direct assignment is possible because the fields are
 * protected and this class is in the fragment's package.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ResearchesFragment_MembersInjector implements MembersInjector<ResearchesFragment> {
  /**
   * Only providers are held; no dependency is obtained until injectMembers is called.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public ResearchesFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Passes the seven providers straight to the constructor, keeping their order.
   */
  public static MembersInjector<ResearchesFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
    return new ResearchesFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mSessionManagerProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(ResearchesFragment instance) {
    // Every call asks each provider for a value once, so a provider that builds new objects gives
    // each fragment a separate one. Inherited fields are filled before the subclass fields.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    // These fields are declared on ResearchesFragment, so the base-class injector cannot set them.
    instance.repository = repositoryProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mDataStorage = mDataStorageProvider.get();
  }

  /**
   * Writes mDataStorage alone; the other injected fields are left unchanged.
   */
  public static void injectMDataStorage(ResearchesFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(ResearchesFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(ResearchesFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
