/*
 * Dagger members injector for DestinationFragment. It holds one Provider per injected field, and
 * injectMembers takes one instance from each and assigns it. The four BaseFragment fields go
 * through BaseFragment_MembersInjector first, then repository, mSessionManager and mDataStorage.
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

public final class DestinationFragment_MembersInjector implements MembersInjector<DestinationFragment> {
    private final Provider<EventBus> mBusProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<Repository> repositoryProvider;
    private final Provider<SessionManager> mSessionManagerProvider;
    private final Provider<DataStorage> mDataStorageProvider;

    /**
     * Only stores the providers and calls none of them; argument order must match create.
     */
    public DestinationFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
        this.mBusProvider = mBusProvider;
        this.mContextProvider = mContextProvider;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.mDataStorageProvider = mDataStorageProvider;
    }

    /**
     * Static factory taking the same providers in the same order as the constructor.
     */
    public static MembersInjector<DestinationFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
        return new DestinationFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mSessionManagerProvider, mDataStorageProvider);
    }

    @Override
    public void injectMembers(DestinationFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectMSessionManager(instance, mSessionManagerProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
    }

    /**
     * Static setters let same-package code assign a single field; they rely on these fields being
     * protected and in this package.
     */
    public static void injectRepository(DestinationFragment instance, Repository repository) {
        instance.repository = repository;
    }

    public static void injectMSessionManager(DestinationFragment instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }

    public static void injectMDataStorage(DestinationFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }
}
