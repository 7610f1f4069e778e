/*
 * Fills the six dependency fields of a CheckDocumentFragment from providers stored at
 * construction. The static create factory and the constructor take the providers in the same
 * order; injectMembers then asks each provider for one value, routes the event bus, context,
 * network error handler and language manager to the base fragment's static helpers, and writes the
 * repository and data storage itself.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CheckDocumentFragment_MembersInjector
        implements MembersInjector<CheckDocumentFragment> {
    private final Provider<EventBus> mBusProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<DataStorage> mDataStorageProvider;

    /**
     * Providers are only stored here; no dependency is requested until injectMembers runs, so
     * building the injector does not create any dependency.
     */
    public CheckDocumentFragment_MembersInjector(
            Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider,
            Provider<DataStorage> mDataStorageProvider) {
        this.mBusProvider = mBusProvider;
        this.mContextProvider = mContextProvider;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.mDataStorageProvider = mDataStorageProvider;
    }

    public static MembersInjector<CheckDocumentFragment> create(
            Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider,
            Provider<DataStorage> mDataStorageProvider) {
        return new CheckDocumentFragment_MembersInjector(
                mBusProvider,
                mContextProvider,
                networkErrorHandlerProvider,
                languageManagerProvider,
                repositoryProvider,
                mDataStorageProvider);
    }

    /**
     * The fragment calls inject in onCreate before it reads mDataStorage, so these values are in
     * place when the document storage is fetched; a provider that throws leaves the fields after
     * it unset.
     */
    @Override
    public void injectMembers(CheckDocumentFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
                instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
    }

    public static void injectRepository(CheckDocumentFragment instance, Repository repository) {
        instance.repository = repository;
    }

    /**
     * Overwrites the field unconditionally; a null argument is stored as is.
     */
    public static void injectMDataStorage(CheckDocumentFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }
}
