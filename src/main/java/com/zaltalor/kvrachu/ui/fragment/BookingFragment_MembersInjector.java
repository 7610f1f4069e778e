/*
 * Fills the dependency fields of a BookingFragment from five providers. The constructor or the
 * static create factory stores the providers; each later injectMembers call pulls one value from
 * every provider and writes it into the fragment. The four fields declared on the base fragment
 * are set through the base class's static helpers, and only the repository field is set here, so
 * base fields are assigned first and the subclass field last.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BookingFragment_MembersInjector
        implements MembersInjector<BookingFragment> {
    private final Provider<EventBus> mBusProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<Repository> repositoryProvider;

    /**
     * Only stores the providers; no dependency is requested until injectMembers runs.
     */
    public BookingFragment_MembersInjector(
            Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider) {
        this.mBusProvider = mBusProvider;
        this.mContextProvider = mContextProvider;
        this.networkErrorHandlerProvider = networkErrorHandlerProvider;
        this.languageManagerProvider = languageManagerProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<BookingFragment> create(
            Provider<EventBus> mBusProvider,
            Provider<Context> mContextProvider,
            Provider<NetworkErrorHandler> networkErrorHandlerProvider,
            Provider<LanguageManager> languageManagerProvider,
            Provider<Repository> repositoryProvider) {
        return new BookingFragment_MembersInjector(
                mBusProvider,
                mContextProvider,
                networkErrorHandlerProvider,
                languageManagerProvider,
                repositoryProvider);
    }

    /**
     * Calls get() on each provider once per invocation and caches nothing, so a provider that
     * returns a new object per call gives every injected fragment its own instance.
     */
    @Override
    public void injectMembers(BookingFragment instance) {
        BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
        BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
        BaseFragment_MembersInjector.injectNetworkErrorHandler(
                instance, networkErrorHandlerProvider.get());
        BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
        injectRepository(instance, repositoryProvider.get());
    }

    /**
     * Public and static, so a caller can set just this field without building an injector; it
     * writes the field directly, which the shared package allows.
     */
    public static void injectRepository(BookingFragment instance, Repository repository) {
        instance.repository = repository;
    }
}
