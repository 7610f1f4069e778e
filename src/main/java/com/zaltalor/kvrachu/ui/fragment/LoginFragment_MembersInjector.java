/*
 * Fills the injectable fields of a LoginFragment from seven providers kept since construction.
 * injectMembers first sets the four fields declared on BaseFragment through that class's injector.
 * It then sets the session manager, repository and data storage that LoginFragment declares
 * itself. Every provider except the repository one is asked for an instance at injection time. The
 * repository provider itself is stored on the fragment, so a Repository is obtained only when the
 * fragment calls get on it.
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

public final class LoginFragment_MembersInjector
        implements MembersInjector<LoginFragment> {
    /**
     * Each provider is held unresolved; get is called on it only inside injectMembers, so the same
     * injector can fill many fragments.
     */
    private final Provider<EventBus> mBusProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<SessionManager> mSessionManagerProvider;
    private final Provider<Repository> repositoryProvider;
    private final Provider<DataStorage> mDataStorageProvider;
    
    public LoginFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider,
            Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
            Provider<DataStorage> mDataStorageProvider) {
        this.mBusProvider = mBusProvider;
        this.mContextProvider = mContextProvider;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.mSessionManagerProvider = mSessionManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.mDataStorageProvider = mDataStorageProvider;
    }
    
    /**
     * Static factory that only forwards to the constructor; no provider is resolved here, so
     * nothing is built until injectMembers runs.
     */
    public static MembersInjector<LoginFragment> create(Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider, Provider<SessionManager> mSessionManagerProvider,
            Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider) {
        return new LoginFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider,
                languageManagerProvider, mSessionManagerProvider, repositoryProvider, mDataStorageProvider);
    }

    public static void injectMDataStorage(LoginFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }

    public static void injectMSessionManager(LoginFragment instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }

    /**
     * Takes the Provider rather than a Repository, so the fragment's repository field holds the
     * provider and each later get call returns whatever that provider's binding yields.
     */
    public static void injectRepository(LoginFragment instance, Provider<Repository> repository) {
        instance.repository = repository;
    }

    /**
     * BaseFragment fields are set before the LoginFragment ones. The instance must already exist,
     * and if any provider's get throws, injection stops partway and the fields after it stay
     * unset.
     */
    @Override
    public void injectMembers(LoginFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        injectMSessionManager(instance, mSessionManagerProvider.get());
        // No get here: the provider object is handed over as it is, unlike the other six values.
        injectRepository(instance, repositoryProvider);
        injectMDataStorage(instance, mDataStorageProvider.get());
    }
    
}
