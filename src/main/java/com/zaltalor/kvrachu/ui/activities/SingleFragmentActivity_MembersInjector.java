/*
 * Dagger members injector for the abstract SingleFragmentActivity. The class adds no injectable
 * fields of its own, so injectMembers only fills the seven fields inherited from BaseActivity.
 * Each value comes from one of the stored providers and goes through
 * BaseActivity_MembersInjector's static helpers. Concrete subclasses such as
 * SelectLanguageActivity have their own injectors that repeat these calls and may add more.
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
 * Holds one provider per BaseActivity dependency and keeps no other state, so it can be reused for
 * any number of instances.
 */
public final class SingleFragmentActivity_MembersInjector implements MembersInjector<SingleFragmentActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  public SingleFragmentActivity_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Static factory matching the constructor's argument order, returning the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<SingleFragmentActivity> create(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    return new SingleFragmentActivity_MembersInjector(mBusProvider, mSessionManagerProvider,
        repositoryProvider, mDataStorageProvider, languageManagerProvider, networkErrorHandlerProvider, authorizationInteractorProvider);
  }

  /**
   * Each get() is resolved per call, so every injected activity receives whatever the providers
   * hand out at that moment.
   */
  @Override
  public void injectMembers(SingleFragmentActivity instance) {
    // Calls go in the same order as in the subclass injectors: bus, session, repository, storage,
    // language, error handler, then authorization.
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseActivity_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectMDataStorage(instance, mDataStorageProvider.get());
    BaseActivity_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, authorizationInteractorProvider.get());
  }
}
