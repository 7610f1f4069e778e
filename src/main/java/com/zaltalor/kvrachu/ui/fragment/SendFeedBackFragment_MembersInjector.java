/*
 * Supplies the six injected fields of a SendFeedBackFragment. Its constructor and its static
 * create method only keep the providers. injectMembers asks each provider for a value once per
 * call. It passes the four base-class values (event bus, context, network error handler and
 * language manager) to BaseFragment_MembersInjector. Then it sets repository and mDataStorage with
 * its own static methods.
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

public final class SendFeedBackFragment_MembersInjector
    implements MembersInjector<SendFeedBackFragment> {
  /**
   * The field order matches the parameter order of the constructor and of create.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public SendFeedBackFragment_MembersInjector(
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

  public static MembersInjector<SendFeedBackFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new SendFeedBackFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mDataStorageProvider);
  }

  /**
   * Each call draws fresh values from the providers. Whether those are shared instances depends on
   * how the providers were bound.
   */
  @Override
  public void injectMembers(SendFeedBackFragment instance) {
    // The four inherited fields are set before the two fields declared in the fragment itself.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(
        instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * These static setters can reach the fragment's protected fields because they share its package.
   * This lets one field be set without touching the others.
   */
  public static void injectRepository(SendFeedBackFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(SendFeedBackFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
