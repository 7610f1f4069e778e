/*
 * Dagger members injector for DispensaryRegistrationFragment. It keeps one Provider per injected
 * field, and injectMembers assigns the four BaseFragment fields through
 * BaseFragment_MembersInjector, then mDataStorage and mSessionManager. Here data storage precedes
 * session manager, which is the reverse of DestinationFragment's injector.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DispensaryRegistrationFragment_MembersInjector implements MembersInjector<DispensaryRegistrationFragment> {
    private final Provider<EventBus> mBusProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
    private final Provider<LanguageManager> languageManagerProvider;
    private final Provider<DataStorage> mDataStorageProvider;
    private final Provider<SessionManager> mSessionManagerProvider;

    /**
     * Stores the providers without calling them. The DataStorage provider comes before the
     * SessionManager one, so callers must pass them in that order.
     */
    public DispensaryRegistrationFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider) {
        this.mBusProvider = mBusProvider;
        this.mContextProvider = mContextProvider;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.mDataStorageProvider = mDataStorageProvider;
        this.mSessionManagerProvider = mSessionManagerProvider;
    }

    /**
     * Factory with the same parameter order as the constructor.
     */
    public static MembersInjector<DispensaryRegistrationFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider) {
        return new DispensaryRegistrationFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mDataStorageProvider, mSessionManagerProvider);
    }

    @Override
    public void injectMembers(DispensaryRegistrationFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        injectMDataStorage(instance, mDataStorageProvider.get());
        injectMSessionManager(instance, mSessionManagerProvider.get());
    }

    /**
     * Static so that same-package code can set one field on its own; it depends on the field being
     * protected.
     */
    public static void injectMDataStorage(DispensaryRegistrationFragment instance, DataStorage mDataStorage) {
        instance.mDataStorage = mDataStorage;
    }

    public static void injectMSessionManager(DispensaryRegistrationFragment instance, SessionManager mSessionManager) {
        instance.mSessionManager = mSessionManager;
    }
}
