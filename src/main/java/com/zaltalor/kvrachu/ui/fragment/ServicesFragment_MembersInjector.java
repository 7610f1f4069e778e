/*
 * Dagger MembersInjector that fills the injected fields of a ServicesFragment from seven
 * providers. injectMembers first sets the four BaseFragment fields (bus, context, network error
 * handler, language manager) through BaseFragment_MembersInjector, then sets the three fields
 * declared in ServicesFragment through the static inject methods. Each provider's get() is called
 * once per injectMembers call, so whether an instance is shared is up to the provider.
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

public final class ServicesFragment_MembersInjector implements MembersInjector<ServicesFragment> {
    private final Provider<EventBus> mBusProvider;

    private final Provider<android.content.Context> mContextProvider;

    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<DataStorage> mDataStorageProvider;

    private final Provider<SessionManager> mSessionManagerProvider;

    public ServicesFragment_MembersInjector(
            Provider<EventBus> mBusProvider,
            Provider<android.content.Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider,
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
     * Static factory that builds an injector from the seven providers; it matches the constructor
     * argument for argument.
     */
    public static MembersInjector<ServicesFragment> create(
            Provider<EventBus> mBusProvider,
            Provider<android.content.Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider,
            Provider<DataStorage> mDataStorageProvider,
            Provider<SessionManager> mSessionManagerProvider) {
        return new ServicesFragment_MembersInjector(
                mBusProvider,
                mContextProvider,
                networkErrorHandlerProvider,
                languageManagerProvider,
                repositoryProvider,
                mDataStorageProvider,
                mSessionManagerProvider);
    }

    @Override
    public void injectMembers(ServicesFragment instance) {
        // Base-class fields are set before the subclass's own, the same order as the class
        // hierarchy.
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
                instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(
                instance, languageManagerProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
        injectMSessionManager(instance            , mSessionManagerProvider.get());
    }

    /**
     * Assigns the field directly; this works only because ServicesFragment declares the field
     * protected and the class is in the same package.
     */
    public static void injectRepository(ServicesFragment instance, Repository repository) {
        instance.repository = repository;
    }

    public static void injectMDataStorage(ServicesFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }

    public static void injectMSessionManager(ServicesFragment instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }
}
