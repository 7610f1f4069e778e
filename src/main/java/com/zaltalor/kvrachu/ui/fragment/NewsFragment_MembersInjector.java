/*
 * Fills a NewsFragment's injected fields from six providers held since construction. injectMembers
 * first sets the four fields declared on BaseFragment through BaseFragment_MembersInjector, then
 * the repository and data storage fields through this class's own static setters. Every call asks
 * each provider for a value again, so whether fragments share an instance depends on how each
 * provider is bound.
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

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public NewsFragment_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Only stores the providers; none of them is asked for a value until injectMembers runs, so an
   * injector can be built before its dependencies are ready.
   */
  public static MembersInjector<NewsFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new NewsFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mDataStorageProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    // Base-class fields go in first, then the NewsFragment fields, so one call leaves both levels
    // populated; if a provider throws, the fields after it stay unset.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Assigns the field directly, which needs repository to be visible from this package; it also
   * lets a caller set this one field without touching the others.
   */
  public static void injectRepository(NewsFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(NewsFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
