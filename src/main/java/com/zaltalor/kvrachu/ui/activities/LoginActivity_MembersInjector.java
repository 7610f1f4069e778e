/*
 * Fills LoginActivity's injected fields from seven providers. injectMembers first hands one
 * instance from each provider to the BaseActivity field setters, then sets the two fields
 * LoginActivity declares itself through the static setters at the end. The providers are fixed at
 * construction and only asked for instances when injectMembers runs, so each injection draws fresh
 * values from them.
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

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

    private final Provider<EventBus> mBusProvider;

    private final Provider<SessionManager> mSessionManagerProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<DataStorage> mDataStorageProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

    private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

    /**
     * Keeps each provider without calling it; no instance is created until injectMembers.
     */
    public LoginActivity_MembersInjector(Provider<EventBus> pMBusProvider,
                                  Provider<SessionManager> pMSessionManagerProvider,
                                  Provider<Repository> pRepositoryProvider,
                                  Provider<DataStorage> pMDataStorageProvider,
                                  Provider<LanguageManager> pLanguageManagerProvider,
                                  Provider<NetworkErrorHandler> pNetworkErrorHandlerProvider,
                                  Provider<AuthorizationInteractor> pAuthorizationInteractorProvider) {
        this.mBusProvider = pMBusProvider;
        this.mSessionManagerProvider = pMSessionManagerProvider;
        this.repositoryProvider = pRepositoryProvider;
        this.mDataStorageProvider = pMDataStorageProvider;
        this.languageManagerProvider = pLanguageManagerProvider;
        this.networkErrorHandlerProvider = pNetworkErrorHandlerProvider;
        this.authorizationInteractorProvider = pAuthorizationInteractorProvider;
    }

    /**
     * Static factory with the same arguments and order as the constructor.
     */
    public static MembersInjector<LoginActivity> create(Provider<EventBus> pMBusProvider,
                                                 Provider<SessionManager> pMSessionManagerProvider,
                                                 Provider<Repository> pRepositoryProvider,
                                                 Provider<DataStorage> pMDataStorageProvider,
                                                 Provider<LanguageManager> pLanguageManagerProvider,
                                                 Provider<NetworkErrorHandler> pNetworkErrorHandlerProvider,
                                                 Provider<AuthorizationInteractor> pAuthorizationInteractorProvider) {
        return new LoginActivity_MembersInjector(pMBusProvider, pMSessionManagerProvider, pRepositoryProvider, pMDataStorageProvider, pLanguageManagerProvider, pNetworkErrorHandlerProvider, pAuthorizationInteractorProvider);
    }

    @Override
    public void injectMembers(LoginActivity pInstance) {
        // Base-class fields are set first, in the same order as the constructor's parameters.
        BaseActivity_MembersInjector.injectMBus(pInstance, mBusProvider.get());
        BaseActivity_MembersInjector.injectMSessionManager(pInstance, mSessionManagerProvider.get());
        BaseActivity_MembersInjector.injectRepository(pInstance, repositoryProvider.get());
        BaseActivity_MembersInjector.injectMDataStorage(pInstance, mDataStorageProvider.get());
        BaseActivity_MembersInjector.injectLanguageManager(pInstance, languageManagerProvider.get());
        BaseActivity_MembersInjector.injectNetworkErrorHandler(pInstance, networkErrorHandlerProvider.get());
        BaseActivity_MembersInjector.injectAuthorizationInteractor(pInstance, authorizationInteractorProvider.get());
        // The Repository and DataStorage providers are asked a second time for LoginActivity's own
        // fields; both fields hold one object only if the provider returns the same instance on
        // each get().
        injectRepository(pInstance, repositoryProvider.get());
        injectMDataStorage(pInstance, mDataStorageProvider.get());
    }

    /**
     * Writes the field directly, which is why the field in LoginActivity is protected rather than
     * private.
     */
    public static void injectRepository(LoginActivity pInstance, Repository repository) {
        pInstance.repository = repository;
    }

    public static void injectMDataStorage(LoginActivity pInstance, DataStorage pMDataStorage) {
        pInstance.mDataStorage = pMDataStorage;
    }
}
