/*
 * Fills the injectable fields of an EMRRecordInfoFragment from six Providers that are fixed when
 * the injector is built. On each injectMembers call it asks every provider for a value once. The
 * four BaseFragment dependencies go through BaseFragment_MembersInjector's static setters, and the
 * two fields this fragment declares itself are assigned after them. The static inject methods let
 * a caller set one field without building an injector.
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

public final class EMRRecordInfoFragment_MembersInjector implements MembersInjector<EMRRecordInfoFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call receives whatever the
   * provider yields at that moment, which may be a shared or a fresh instance depending on its
   * binding.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public EMRRecordInfoFragment_MembersInjector(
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
   * Arguments are passed to the constructor in the same order, with DataStorage before
   * SessionManager, so a caller must keep that order or the Provider types will not match.
   */
  public static MembersInjector<EMRRecordInfoFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new EMRRecordInfoFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mDataStorageProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(EMRRecordInfoFragment instance) {
    // Base-class fields are set first and subclass fields last, and the provider get calls happen
    // in this same order.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Writes the field directly, so mDataStorage must not be private on the fragment; no null check
   * is made and a null is stored as given.
   */
  public static void injectMDataStorage(EMRRecordInfoFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Like injectMDataStorage, this is a plain field write with no check.
   */
  public static void injectMSessionManager(EMRRecordInfoFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
