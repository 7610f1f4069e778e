/*
 * Fills the injected fields of a SearchAttachListFragment from six providers. The constructor and
 * the static create factory only store the providers, and nothing is fetched until injectMembers
 * runs. That method calls get() on each provider once per call and assigns the results. The four
 * fields inherited from BaseFragment are set first, through BaseFragment_MembersInjector, and then
 * repository and mDataStorage are set through the two static setters here.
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

public final class SearchAttachListFragment_MembersInjector
    implements MembersInjector<SearchAttachListFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public SearchAttachListFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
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
   * Does the same as the constructor, taking the same arguments in the same order.
   */
  public static MembersInjector<SearchAttachListFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new SearchAttachListFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mDataStorageProvider);
  }

  @Override
  public void injectMembers(SearchAttachListFragment instance) {
    // Base-class fields go first, through the static setters of the BaseFragment injector.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(
        instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class is in the fragment's
   * package. It can also be called on its own to set just this one field.
   */
  public static void injectRepository(SearchAttachListFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(
      SearchAttachListFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
