/*
 * Fills a SubscribeFragment's dependencies from seven providers, following the same pattern as the
 * filter fragment's injector but with two extra fields. The constructor or create captures the
 * providers; injectMembers then asks each one for a value and assigns it. The event bus, context,
 * network error handler and language manager go through BaseFragment_MembersInjector's setters,
 * while repository, session manager and data storage are written by this class's own static
 * setters.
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

public final class SubscribeFragment_MembersInjector implements MembersInjector<SubscribeFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  /**
   * Session manager and data storage are the two dependencies this fragment has beyond the filter
   * fragment; each is read from its provider on every injectMembers call.
   */
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<DataStorage> mDataStorageProvider;

  public SubscribeFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Static factory equivalent to the constructor; arguments must be passed in the same order the
   * constructor expects, since several share no type that would catch a swap only for these seven
   * distinct types.
   */
  public static MembersInjector<SubscribeFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
    return new SubscribeFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mSessionManagerProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(SubscribeFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Writes the package-visible field directly; the value is stored unchanged, including null.
   */
  public static void injectRepository(SubscribeFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Lets a caller set the session manager alone, without providers or a full injection pass.
   */
  public static void injectMSessionManager(SubscribeFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Assigns data storage last in injectMembers; like the other setters, it performs no check on
   * the value.
   */
  public static void injectMDataStorage(SubscribeFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
