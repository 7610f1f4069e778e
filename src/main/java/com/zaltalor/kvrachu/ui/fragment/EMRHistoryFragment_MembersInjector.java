/*
 * Fills the injected fields of an EMRHistoryFragment from seven providers held by this injector.
 * create or the constructor stores the providers. injectMembers then pulls one value from each
 * provider and writes it into the fragment: first the four BaseFragment fields, through
 * BaseFragment_MembersInjector, then repository, data storage and session manager. The static
 * inject methods each set a single field and are reused by injectMembers. Each injectMembers call
 * invokes get() on every provider again, so the bindings decide whether fragments share instances.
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

public final class EMRHistoryFragment_MembersInjector implements MembersInjector<EMRHistoryFragment> {
  /**
   * One provider per field; unlike the access-fragment injector, data storage comes before session
   * manager here, in the constructor and create parameters as well.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<DataStorage> mDataStorageProvider;
  private final Provider<SessionManager> mSessionManagerProvider;

  public EMRHistoryFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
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
   * Equivalent to the constructor, returning the injector under its MembersInjector interface;
   * arguments follow the same field order.
   */
  public static MembersInjector<EMRHistoryFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new EMRHistoryFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, repositoryProvider,
        mDataStorageProvider, mSessionManagerProvider);
  }

  /**
   * Plain field assignment with no checks; null is written through as given.
   */
  public static void injectMDataStorage(EMRHistoryFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(EMRHistoryFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(EMRHistoryFragment instance, Repository repository) {
    instance.repository = repository;
  }

  @Override
  public void injectMembers(EMRHistoryFragment instance) {
    // Base-class fields go in first, so the bus, context, error handler and language manager are
    // set before the fragment's own repository, storage and session fields.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }
}
