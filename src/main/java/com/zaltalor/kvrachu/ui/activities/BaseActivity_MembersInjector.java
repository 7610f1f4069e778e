/*
 * Fills the dependency fields of a BaseActivity from Provider instances, one provider for each
 * field. create and the constructor only store the providers. injectMembers then resolves each
 * provider once and passes the value to a static setter that assigns the field directly. Those
 * fields must therefore be reachable from this package.
 */
package com.zaltalor.kvrachu.ui.activities;

import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for BaseActivity. It holds seven providers and nothing else.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  /**
   * Providers are stored here, not resolved. Nothing is fetched until injectMembers runs, so each
   * provider's own scoping decides whether activities share an instance or get a fresh one.
   */
  public BaseActivity_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    this.mBusProvider = mBusProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.authorizationInteractorProvider = authorizationInteractorProvider;
  }

  /**
   * Does the same as the constructor but returns the result typed as MembersInjector. The argument
   * order matches the constructor exactly.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    return new BaseActivity_MembersInjector(
        mBusProvider,
        mSessionManagerProvider,
        repositoryProvider,
        mDataStorageProvider,
        languageManagerProvider,
        networkErrorHandlerProvider,
        authorizationInteractorProvider);
  }

  /**
   * Calls get() on every provider each time an activity is injected, in the order the fields are
   * declared. Values are assigned as returned, with no null checks. Injection has to happen before
   * BaseActivity code reads any of these fields.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectMBus(instance, mBusProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    injectAuthorizationInteractor(instance, authorizationInteractorProvider.get());
  }

  /**
   * Each static setter writes a single field and can be called alone to set one dependency without
   * resolving the others.
   */
  public static void injectMBus(BaseActivity instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMSessionManager(
      BaseActivity instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(BaseActivity instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(
      BaseActivity instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectLanguageManager(
      BaseActivity instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectNetworkErrorHandler(
      BaseActivity instance, NetworkErrorHandler networkErrorHandler) {
    instance.networkErrorHandler = networkErrorHandler;
  }

  public static void injectAuthorizationInteractor(
      BaseActivity instance, AuthorizationInteractor authorizationInteractor) {
    instance.authorizationInteractor = authorizationInteractor;
  }
}
