/*
 * Fills the injected fields of ScheduleDoctorsFragment from six providers. The constructor and
 * create only store the providers. Each injectMembers call takes a get() from every provider. It
 * first assigns the four BaseFragment fields through BaseFragment_MembersInjector, then this
 * fragment's DataStorage and Repository fields.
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

public final class ScheduleDoctorsFragment_MembersInjector implements MembersInjector<ScheduleDoctorsFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * The parameter order differs from the field order: the LanguageManager provider comes before
   * the DataStorage and Repository providers, and callers must pass them in that order.
   */
  public ScheduleDoctorsFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Forwards the providers unchanged, in the same order the constructor takes them.
   */
  public static MembersInjector<ScheduleDoctorsFragment> create(
      Provider<EventBus> mBusProvider, Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<Repository> repositoryProvider) {
    return new ScheduleDoctorsFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        mDataStorageProvider,
        repositoryProvider);
  }

  @Override
  public void injectMembers(ScheduleDoctorsFragment instance) {
    // Base-class fields are assigned before the fragment's own fields, and each call reads a new
    // get() from its provider.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * These static setters write the protected fields directly, which works because this class is in
   * the fragment's package; calling one again overwrites the earlier value.
   */
  public static void injectMDataStorage(ScheduleDoctorsFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectRepository(ScheduleDoctorsFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
