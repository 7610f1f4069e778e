/*
 * Fills a LaunchActivity's injected fields from seven providers. The constructor, or create, only
 * stores the providers. injectMembers then takes a value from each provider and assigns the
 * BaseActivity fields through BaseActivity_MembersInjector, followed by the two fields that
 * LaunchActivity declares itself. The static inject methods set one of those two fields from a
 * value the caller already holds.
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

public final class LaunchActivity_MembersInjector implements MembersInjector<LaunchActivity> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<DataStorage> mDataStorageProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  public LaunchActivity_MembersInjector(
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
   * Forwards its arguments to the constructor in the same order and returns a new injector on each
   * call, with no caching.
   */
  public static MembersInjector<LaunchActivity> create(
      Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {  
      return new LaunchActivity_MembersInjector(
      mBusProvider, 
      mSessionManagerProvider, 
      repositoryProvider, 
      mDataStorageProvider, 
      languageManagerProvider, 
      networkErrorHandlerProvider, 
      authorizationInteractorProvider);
  }

  /**
   * Base-class fields are set first, then the subclass fields. The language manager and
   * authorization interactor providers are each called twice, once for the base field and once for
   * the LaunchActivity field. Whether both fields end up holding the same object depends on how
   * those providers are scoped.
   */
  @Override
  public void injectMembers(LaunchActivity instance) {
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseActivity_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectMDataStorage(instance, mDataStorageProvider.get());
    BaseActivity_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseActivity_MembersInjector.injectAuthorizationInteractor(
        instance, authorizationInteractorProvider.get());
    // These protected fields are assigned directly, which works because this class is in the same
    // package as LaunchActivity.
    instance.languageManager = languageManagerProvider.get();
    instance.authorizationInteractor = authorizationInteractorProvider.get();
  }

  /**
   * Sets only the LaunchActivity field and leaves the base-class field of the same type unchanged.
   */
  public static void injectLanguageManager(
      LaunchActivity instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectAuthorizationInteractor(
      LaunchActivity instance,
      AuthorizationInteractor authorizationInteractor) {
    instance.authorizationInteractor = authorizationInteractor;
  }
}
