/*
 * Fills eight dependency fields of a CardfileFragment from providers captured when the injector is
 * built, either directly or through the static create factory, which takes them in the same order.
 * Each injectMembers call asks every provider for one value; the first four go to fields declared
 * on the base fragment through its static helpers, and the last four, repository, data storage,
 * session manager and authorization interactor, are written by this class's own static setters.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CardfileFragment_MembersInjector
        implements MembersInjector<CardfileFragment> {
    private final Provider<EventBus> mBusProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<DataStorage> mDataStorageProvider;

    private final Provider<SessionManager> mSessionManagerProvider;

    private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

    /**
     * Stores the providers without calling them, so building the injector creates no dependency;
     * each provider is used only when injectMembers runs.
     */
    public CardfileFragment_MembersInjector(
            Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider,
            Provider<DataStorage> mDataStorageProvider,
            Provider<SessionManager> mSessionManagerProvider,
            Provider<AuthorizationInteractor> authorizationInteractorProvider) {
        this.mBusProvider = mBusProvider;
        this.mContextProvider = mContextProvider;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.mDataStorageProvider = mDataStorageProvider;
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.authorizationInteractorProvider = authorizationInteractorProvider;
    }

    /**
     * Equivalent to the constructor; it forwards the arguments unchanged and returns the injector
     * under its interface type.
     */
    public static MembersInjector<CardfileFragment> create(
            Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider,
            Provider<DataStorage> mDataStorageProvider,
            Provider<SessionManager> mSessionManagerProvider,
            Provider<AuthorizationInteractor> authorizationInteractorProvider) {
        return new CardfileFragment_MembersInjector(
                mBusProvider,
                mContextProvider,
                networkErrorHandlerProvider,
                languageManagerProvider,
                repositoryProvider,
                mDataStorageProvider,
                mSessionManagerProvider,
                authorizationInteractorProvider);
    }

    /**
     * Providers are queried in field order, one get() each; if one throws, the fields after it
     * stay unset while the earlier ones keep their new values.
     */
    @Override
    public void injectMembers(CardfileFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
                instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectAuthorizationInteractor(instance, authorizationInteractorProvider.get());
    }

    /**
     * Each setter below overwrites its field unconditionally, so calling injectMembers twice
     * replaces every dependency with the providers' latest values.
     */
    public static void injectRepository(CardfileFragment instance, Repository repository) {
        instance.repository = repository;
    }

    public static void injectMDataStorage(CardfileFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }

    public static void injectMSessionManager(
            CardfileFragment instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }

    /**
     * Like the other setters, passing null simply clears the field.
     */
    public static void injectAuthorizationInteractor(
            CardfileFragment instance, AuthorizationInteractor authorizationInteractor) {
        instance.authorizationInteractor = authorizationInteractor;
    }
}
