/*
 * Dagger members injector for SelectLanguageActivity. The constructor or create() stores seven
 * providers, and injectMembers pulls one value from each. It passes the values to
 * BaseActivity_MembersInjector's static helpers, which fill the fields the activity inherits from
 * BaseActivity. It then sets the activity's own languageManager field. The language manager
 * provider is asked twice, so the two fields share one object only if that provider is scoped to
 * return the same instance.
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
 * Each provider is fixed at construction and read again on every injectMembers call, so one
 * injector can serve many activity instances.
 */
public final class SelectLanguageActivity_MembersInjector implements MembersInjector<SelectLanguageActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  public SelectLanguageActivity_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<LanguageManager> languageManagerProvider,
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
   * Static factory with the same argument order as the constructor, so callers can get the
   * injector through the MembersInjector interface type.
   */
  public static MembersInjector<SelectLanguageActivity> create(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    return new SelectLanguageActivity_MembersInjector(mBusProvider, mSessionManagerProvider,
        repositoryProvider, mDataStorageProvider, languageManagerProvider, networkErrorHandlerProvider, authorizationInteractorProvider);
  }

  @Override
  public void injectMembers(SelectLanguageActivity instance) {
    // Base-class fields are filled first, in a fixed order, and each get() is resolved at this
    // moment rather than at construction time.
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseActivity_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectMDataStorage(instance, mDataStorageProvider.get());
    BaseActivity_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, authorizationInteractorProvider.get());
    // Runs after all base-class injections and calls get() a second time, so an unscoped provider
    // hands this field a different instance from the one injected into BaseActivity.
    injectLanguageManager(instance, languageManagerProvider.get());
  }

  /**
   * Static so the field can be set without building an injector; it assigns whatever is passed,
   * including null, with no check.
   */
  public static void injectLanguageManager(SelectLanguageActivity instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }
}
