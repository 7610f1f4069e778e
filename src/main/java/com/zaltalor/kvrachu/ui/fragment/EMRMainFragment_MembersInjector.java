/*
 * Fills the injected fields of an EMRMainFragment from seven providers held by this injector. The
 * constructor, or the equivalent create, stores the providers. injectMembers pulls one value from
 * each provider and writes it into the fragment: the four BaseFragment fields via
 * BaseFragment_MembersInjector first, then repository, data storage and session manager. The
 * static inject methods assign one field each and are what injectMembers uses for the fragment's
 * own fields. Values are not cached, so every injectMembers call asks each provider again.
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

public final class EMRMainFragment_MembersInjector implements MembersInjector<EMRMainFragment> {
  /**
   * One provider per field, in the same order as the constructor and create parameters: data
   * storage precedes session manager.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<DataStorage> mDataStorageProvider;
  private final Provider<SessionManager> mSessionManagerProvider;

  public EMRMainFragment_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Same as the constructor, but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<EMRMainFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new EMRMainFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, repositoryProvider,
        mDataStorageProvider, mSessionManagerProvider);
  }

  /**
   * Writes the given value straight into the field, null included.
   */
  public static void injectMDataStorage(EMRMainFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(EMRMainFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(EMRMainFragment instance, Repository repository) {
    instance.repository = repository;
  }

  @Override
  public void injectMembers(EMRMainFragment instance) {
    // Inherited BaseFragment fields are written before the fragment's own three, so the base-class
    // fields are already set when repository, storage and session manager are assigned.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }
}
