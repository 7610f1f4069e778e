/*
 * Fills an OrganizationTabsFragment's injected fields from providers. Four inherited fields (bus,
 * context, network error handler and language manager) are set through BaseFragment's static
 * injectors. The repository and data storage are assigned directly to this class's protected
 * fields. Each provider is queried once per injectMembers call, base fields first.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class OrganizationTabsFragment_MembersInjector implements MembersInjector<OrganizationTabsFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Providers are only stored here; no dependency is obtained until injectMembers runs.
   */
  public OrganizationTabsFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Static factory that builds the injector with the same six providers as the constructor.
   */
  public static MembersInjector<OrganizationTabsFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new OrganizationTabsFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(OrganizationTabsFragment instance) {
    // Inherited fields are set before the subclass fields, so mBus and the others already exist
    // when the repository and data storage are assigned.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Direct assignment works because the fields are protected and this class shares their package.
   * OrganizationTabsFragment.onCreate reads mDataStorage right after injection, so it must be set
   * by then.
   */
  public static void injectMDataStorage(OrganizationTabsFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectRepository(OrganizationTabsFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
