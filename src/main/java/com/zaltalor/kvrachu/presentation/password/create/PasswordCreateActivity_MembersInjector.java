/*
 * Dagger MembersInjector for the PIN-creation screen. It keeps one Provider per dependency;
 * injectMembers asks each for a value and hands it to BaseActivity_MembersInjector's static
 * setters. All seven values land on fields inherited from BaseActivity. That includes
 * authorizationInteractor and mDataStorage, which the activity's usePassword needs.
 */
package com.zaltalor.kvrachu.presentation.password.create;

import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PasswordCreateActivity_MembersInjector implements MembersInjector<PasswordCreateActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  /**
   * Only stores the providers; no get() is called until injection, so dependencies resolve per
   * injected instance.
   */
  public PasswordCreateActivity_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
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
   * Static factory equivalent to the constructor; arguments must keep this exact type order, since
   * each provider is assigned by position.
   */
  public static MembersInjector<PasswordCreateActivity> create(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    return new PasswordCreateActivity_MembersInjector(mBusProvider, mSessionManagerProvider,
        repositoryProvider, mDataStorageProvider, languageManagerProvider,
        networkErrorHandlerProvider, authorizationInteractorProvider);
  }

  /**
   * Each injection calls get() once per provider. Whether that yields a new or shared object
   * depends on the provider's binding. A provider that throws leaves the earlier fields already
   * set.
   */
  @Override
  public void injectMembers(PasswordCreateActivity instance) {
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseActivity_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectMDataStorage(instance, mDataStorageProvider.get());
    BaseActivity_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider
        .get());
    BaseActivity_MembersInjector.injectAuthorizationInteractor(instance,
        authorizationInteractorProvider.get());
  }
}
