/*
 * Fills MapDetailFragment's injected fields from six providers. The four members declared on
 * BaseFragment are set through BaseFragment_MembersInjector's static helpers, and then the
 * repository and data storage fields are assigned directly. Each provider's get() is called once
 * per injectMembers call, in the order the fields are set.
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

public final class MapDetailFragment_MembersInjector implements MembersInjector<MapDetailFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * The providers are only stored here; nothing is resolved until injectMembers runs.
   */
  public MapDetailFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Static factory that forwards the same six providers to the constructor.
   */
  public static MembersInjector<MapDetailFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider) {
    return new MapDetailFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(MapDetailFragment instance) {
    // Base-class members are set before the fragment's own two fields.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * These static setters write the fields directly, which works because the fields are protected
   * and this class is in the same package.
   */
  public static void injectRepository(MapDetailFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(MapDetailFragment instance,
      DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
