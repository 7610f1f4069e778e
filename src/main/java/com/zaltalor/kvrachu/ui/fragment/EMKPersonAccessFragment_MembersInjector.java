/*
 * Dagger members injector that fills the injected fields of EMKPersonAccessFragment. It keeps one
 * Provider per dependency and resolves nothing until injectMembers runs, at which point each
 * provider's get supplies the value. The first four values go to fields declared on BaseFragment
 * through BaseFragment_MembersInjector's static methods, and the last three go to the fragment's
 * own fields through this class's static setters.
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

public final class EMKPersonAccessFragment_MembersInjector
    implements MembersInjector<EMKPersonAccessFragment> {
  /**
   * These four providers back fields declared on BaseFragment; the three after them back fields
   * declared on EMKPersonAccessFragment itself.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Only stores the providers; no dependency is created here.
   */
  public EMKPersonAccessFragment_MembersInjector(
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
   * Factory used to build the injector; arguments are matched by position, so their order must
   * agree with the constructor's parameter list.
   */
  public static MembersInjector<EMKPersonAccessFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new EMKPersonAccessFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mSessionManagerProvider,
        mDataStorageProvider);
  }

  /**
   * Base-class fields are set first, then the repository, session manager and data storage fields
   * of this fragment, each from a fresh Provider.get call.
   */
  @Override
  public void injectMembers(EMKPersonAccessFragment instance) {
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectMBus(
        instance, mBusProvider.get());
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectMContext(
        instance, mContextProvider.get());
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectNetworkErrorHandler(
        instance, networkErrorHandlerProvider.get());
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectLanguageManager(
        instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * These static setters write the fields directly, which requires the fields to be visible from
   * this package; that is why they are protected rather than private.
   */
  public static void injectRepository(
      EMKPersonAccessFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMSessionManager(
      EMKPersonAccessFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMDataStorage(
      EMKPersonAccessFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
