/*
 * Dagger members injector that fills the injected fields of DoctorInfoPagerFragment. It holds one
 * Provider per dependency, and on injectMembers it fetches each value and writes it into the
 * fragment. The fields declared in BaseFragment go through that class's injector helpers, and the
 * fragment's own DataStorage field is written directly. DoctorInfoPagerFragment calls inject from
 * onCreate, so these fields are set before it reads mDataStorage there.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DoctorInfoPagerFragment_MembersInjector implements MembersInjector<DoctorInfoPagerFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<DataStorage> mDataStorageProvider;

  public DoctorInfoPagerFragment_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Static factory that only forwards the providers to the constructor, keeping their order.
   */
  public static MembersInjector<DoctorInfoPagerFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new DoctorInfoPagerFragment_MembersInjector(
        mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mDataStorageProvider);
  }

  /**
   * Base-class fields are written first and the fragment's DataStorage last. Each Provider is
   * asked once per call, so whether instances are shared depends on the providers' scope.
   */
  @Override
  public void injectMembers(DoctorInfoPagerFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Writes the protected field directly, which only works because this class sits in the same
   * package as the fragment.
   */
  public static void injectMDataStorage(DoctorInfoPagerFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
