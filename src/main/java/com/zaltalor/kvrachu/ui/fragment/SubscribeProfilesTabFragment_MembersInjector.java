/*
 * Supplies a SubscribeProfilesTabFragment with its dependencies by holding six Providers and
 * drawing one value from each whenever injectMembers runs. The event bus, context, network error
 * handler and language manager go in through BaseFragment_MembersInjector, then repository and
 * mSessionManager through this class's own static setters. The fragment reads repository in
 * loadData, so these writes have to be finished before its view is created.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SubscribeProfilesTabFragment_MembersInjector
    implements MembersInjector<SubscribeProfilesTabFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public SubscribeProfilesTabFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Returns a new injector over the given providers, exactly as the constructor would; nothing is
   * fetched from them until injectMembers runs.
   */
  public static MembersInjector<SubscribeProfilesTabFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new SubscribeProfilesTabFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mSessionManagerProvider);
  }

  public static void injectMSessionManager(SubscribeProfilesTabFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Sets only the repository field and leaves the other injected fields untouched; the field is
   * protected, which is what lets this class in the same package assign it.
   */
  public static void injectRepository(SubscribeProfilesTabFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  /**
   * Base-class fields are written first, then the two subclass fields; every provider is queried
   * again on each call, so the objects received depend on each provider's scope.
   */
  @Override
  public void injectMembers(SubscribeProfilesTabFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }
}
