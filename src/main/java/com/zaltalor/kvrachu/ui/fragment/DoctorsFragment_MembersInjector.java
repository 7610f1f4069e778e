/*
 * Dagger members injector that fills the injected fields of DoctorsFragment. It keeps one Provider
 * per dependency. injectMembers writes the four BaseFragment fields through that class's helpers,
 * then this fragment's Repository and DataStorage fields. DoctorsFragment calls inject at the
 * start of onCreate, right after super.onCreate, so repository and mDataStorage are set before
 * onCreate reads storage and before fetchData queries the repository.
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

public final class DoctorsFragment_MembersInjector implements MembersInjector<DoctorsFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<DataStorage> mDataStorageProvider;

  public DoctorsFragment_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Static factory that forwards the six providers to the constructor unchanged and in the same
   * order.
   */
  public static MembersInjector<DoctorsFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new DoctorsFragment_MembersInjector(
        mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider);
  }

  /**
   * The base fields come first, then repository, then data storage. Each provider's get runs once
   * per call, so repeated injection may create new instances unless the provider is scoped.
   */
  @Override
  public void injectMembers(DoctorsFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Assign straight into the fragment's protected fields, which requires this class to stay in the
   * fragment's package.
   */
  public static void injectRepository(DoctorsFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(DoctorsFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
