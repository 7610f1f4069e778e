/*
 * Fills the injectable fields of an EMRRecordsTabFragment from six Providers fixed at
 * construction. injectMembers asks each provider for a value once per call and sets the four
 * BaseFragment fields through BaseFragment_MembersInjector. It then sets mSessionManager and after
 * it mDataStorage, the reverse of the EMRRecordInfoFragment injector. The static inject methods
 * let a caller set a single field directly.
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

public final class EMRRecordsTabFragment_MembersInjector implements MembersInjector<EMRRecordsTabFragment> {
  /**
   * Providers, not values, are kept, so each injection gets whatever the binding supplies at call
   * time.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public EMRRecordsTabFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Here SessionManager comes before DataStorage; callers must follow this order, since swapping
   * them breaks the type match.
   */
  public static MembersInjector<EMRRecordsTabFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new EMRRecordsTabFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mSessionManagerProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(EMRRecordsTabFragment instance) {
    // Base-class fields are set before subclass fields, and the providers are queried in this
    // order.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Direct field write with no null check, so the fragment's mDataStorage must be non-private.
   */
  public static void injectMDataStorage(EMRRecordsTabFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Same direct assignment as injectMDataStorage, here for the session manager.
   */
  public static void injectMSessionManager(EMRRecordsTabFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
