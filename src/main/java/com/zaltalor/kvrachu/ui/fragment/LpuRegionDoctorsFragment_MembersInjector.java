/*
 * Fills the injectable fields of an LpuRegionDoctorsFragment from six providers kept since
 * construction. injectMembers sets the four BaseFragment fields through that class's injector,
 * then the fragment's own repository and data storage. It resolves every provider with get at that
 * moment. The fragment's onCreate calls getComponent().inject(this) and then reads mDataStorage,
 * so that field must be set by the time injection returns.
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

public final class LpuRegionDoctorsFragment_MembersInjector
        implements MembersInjector<LpuRegionDoctorsFragment> {
    private final Provider<EventBus> mBusProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<Repository> repositoryProvider;
    private final Provider<DataStorage> mDataStorageProvider;

    public LpuRegionDoctorsFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider) {
        this.mBusProvider = mBusProvider;
        this.mContextProvider = mContextProvider;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.mDataStorageProvider = mDataStorageProvider;
    }

    /**
     * Only forwards to the constructor; no provider is resolved until injectMembers runs.
     */
    public static MembersInjector<LpuRegionDoctorsFragment> create(Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
            Provider<DataStorage> mDataStorageProvider) {
        return new LpuRegionDoctorsFragment_MembersInjector(mBusProvider, mContextProvider,
                networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider);
    }

    public static void injectMDataStorage(LpuRegionDoctorsFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }

    /**
     * Takes a ready Repository, unlike the login fragment's injector, so the fragment keeps the
     * single instance fetched at injection time rather than a provider.
     */
    public static void injectRepository(LpuRegionDoctorsFragment instance, Repository repository) {
        instance.repository = repository;
    }

    /**
     * BaseFragment fields go first. If a provider's get throws, injection aborts and the fields
     * after it stay null; the data storage is set last, which would leave onCreate's storage
     * lookup reading null.
     */
    @Override
    public void injectMembers(LpuRegionDoctorsFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
    }

}
