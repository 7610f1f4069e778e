/*
 * Fills the injected fields of a SearchAttachFragment from six providers. injectMembers sets the
 * four inherited BaseFragment fields through BaseFragment_MembersInjector, then the fragment's own
 * repository and mDataStorage through the static methods at the end. Those methods assign the
 * fields directly, which works because the fields are reachable from this package.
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

public final class SearchAttachFragment_MembersInjector implements MembersInjector<SearchAttachFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Only stores the providers; no value is obtained until injectMembers runs.
   */
  public SearchAttachFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Factory that does the same as the constructor.
   */
  public static MembersInjector<SearchAttachFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new SearchAttachFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, repositoryProvider,
        mDataStorageProvider);
  }

  @Override
  public void injectMembers(SearchAttachFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

    /**
     * Static, so a value can be assigned without an injector instance.
     */
    public static void injectMDataStorage(SearchAttachFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }

    public static void injectRepository(SearchAttachFragment instance, Repository repository) {
        instance.repository = repository;
    }
}
