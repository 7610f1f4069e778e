/*
 * Fills the dependencies of a BaseVideoCallFragment. The four members it shares with BaseFragment
 * are set through BaseFragment_MembersInjector's static helpers, and the DataStorage field is set
 * here. Each injectMembers call pulls one value from each of the five providers held since
 * construction, so whether instances are shared depends on how those providers are bound.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BaseVideoCallFragment_MembersInjector
    implements MembersInjector<BaseVideoCallFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public BaseVideoCallFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Static factory equivalent to the constructor; the providers are only stored here and are not
   * asked for values until injectMembers runs.
   */
  public static MembersInjector<BaseVideoCallFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new BaseVideoCallFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        mDataStorageProvider);
  }

  @Override
  public void injectMembers(BaseVideoCallFragment instance) {
    // The four base-class fields are handed to BaseFragment_MembersInjector so that class keeps
    // owning their assignment; only mDataStorage is set by this class.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Writes the field directly, so mDataStorage must stay visible from this package; it is public
   * and static so other injectors can reuse it, the same way this class reuses
   * BaseFragment_MembersInjector.
   */
  public static void injectMDataStorage(
      BaseVideoCallFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
