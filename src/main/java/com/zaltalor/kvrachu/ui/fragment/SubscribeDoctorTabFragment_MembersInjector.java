/*
 * Fills the injected fields of a SubscribeDoctorTabFragment from seven providers, in the same
 * pattern used for the parent fragment, with a DataStorage provider added. injectMembers sets the
 * four base-class fields through BaseFragment_MembersInjector, then the repository, session
 * manager and data storage through this class's static setters. Every provider is queried anew on
 * each injection.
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

@SuppressWarnings("unused")
public final class SubscribeDoctorTabFragment_MembersInjector
    implements MembersInjector<SubscribeDoctorTabFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Only keeps the seven providers; no value is requested until injectMembers runs.
   */
  public SubscribeDoctorTabFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * A static factory with the same seven providers, in constructor order.
   */
  public static MembersInjector<SubscribeDoctorTabFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new SubscribeDoctorTabFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mSessionManagerProvider,
        mDataStorageProvider);
  }

  /**
   * Base-class fields come first, then the three fields this fragment declares, ending with
   * mDataStorage.
   */
  @Override
  public void injectMembers(SubscribeDoctorTabFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(
        instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay visible to this package.
   */
  public static void injectRepository(SubscribeDoctorTabFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * A direct field write that both injectMembers and outside callers can use.
   */
  public static void injectMSessionManager(
      SubscribeDoctorTabFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Sets the data storage field, the one dependency this injector adds beyond those of
   * SubscribeDoctorFragment.
   */
  public static void injectMDataStorage(
      SubscribeDoctorTabFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
