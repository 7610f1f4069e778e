/*
 * Fills the injected fields of a SettingsRegionFragment from five providers. The event bus,
 * context, network error handler and language manager are set through the static helpers of
 * BaseFragment_MembersInjector, and the fragment's own data storage is set by injectMDataStorage.
 * Each injectMembers call asks every provider for a fresh get(), so whether instances share values
 * depends on how each provider is scoped.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SettingsRegionFragment_MembersInjector
    implements MembersInjector<SettingsRegionFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Only stores the providers; none of them is asked for a value until injectMembers runs.
   */
  public SettingsRegionFragment_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Static factory with the same argument order as the constructor, so callers can build the
   * injector without naming the class's constructor.
   */
  public static MembersInjector<SettingsRegionFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new SettingsRegionFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        mDataStorageProvider);
  }

  /**
   * Base-class fields are filled before the subclass field, and each provider's get() is called
   * exactly once per injected instance.
   */
  @Override
  public void injectMembers(SettingsRegionFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Public and static so other injectors can reuse it; it writes the field directly, which needs
   * mDataStorage to be visible from this package.
   */
  public static void injectMDataStorage(SettingsRegionFragment instance,
      DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
