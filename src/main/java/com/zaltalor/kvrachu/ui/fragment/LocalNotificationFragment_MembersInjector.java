/*
 * Fills LocalNotificationFragment's injected fields from seven providers, kept in the order the
 * constructor and create accept them. Each injectMembers call takes one value from every provider.
 * The bus, context, network error handler and language manager are set through
 * BaseFragment_MembersInjector's static setters for base class fields. The repository, data
 * storage and session manager are then assigned to the fragment's own fields by this class's
 * static setters. Those setters are public and static, so a single field can be set without
 * running the whole injection.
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

public final class LocalNotificationFragment_MembersInjector implements MembersInjector<LocalNotificationFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  /**
   * Keeps the providers without calling them; values are taken only during injectMembers.
   */
  public LocalNotificationFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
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

  /**
   * Static factory equivalent to the constructor, taking the same providers in the same order.
   */
  public static MembersInjector<LocalNotificationFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new LocalNotificationFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mDataStorageProvider,
        mSessionManagerProvider);
  }

  @Override
  public void injectMembers(LocalNotificationFragment instance) {
    // Base class fields come first. The fragment's own fields follow in the order repository, data
    // storage, session manager.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Direct field assignment, allowed because the class is in the same package as the fragment.
   */
  public static void injectRepository(LocalNotificationFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Sets the data storage field, replacing any value already there.
   */
  public static void injectMDataStorage(LocalNotificationFragment instance,
      DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Sets the session manager field, which the fragment checks for null before using it in
   * onCreateViewInner.
   */
  public static void injectMSessionManager(LocalNotificationFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
