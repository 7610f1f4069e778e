/*
 * Fills HomeFragment's injected fields from six providers, which are held in the order the
 * constructor and create receive them. injectMembers takes one fresh value from each provider per
 * call. The bus, context, network error handler and language manager go to the base class fields
 * through BaseFragment_MembersInjector's static setters. The data storage and session manager go
 * to HomeFragment's own fields through the static setters at the end. Those setters can also be
 * called on their own to set a single field.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public HomeFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, with the providers in the
   * same order.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new HomeFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        mDataStorageProvider,
        mSessionManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Base class fields are set first, then HomeFragment's own fields, each with a value obtained
    // from its provider on this call.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Assigns the protected field directly, which works because the class is in the same package as
   * HomeFragment.
   */
  public static void injectMDataStorage(HomeFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(HomeFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
