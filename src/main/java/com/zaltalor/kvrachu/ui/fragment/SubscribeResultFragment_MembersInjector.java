/*
 * Fills the injectable fields of a SubscribeResultFragment from six providers held since
 * construction. The four fields shared with BaseFragment are set through
 * BaseFragment_MembersInjector's static helpers, then repository and sessionManager are set
 * through this class's own helpers. Each provider is asked for a value once per injectMembers
 * call, so a provider that creates new objects gives each injected fragment its own instances.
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

public final class SubscribeResultFragment_MembersInjector implements MembersInjector<SubscribeResultFragment> {
  /**
   * Providers are only stored here; none is called until injectMembers runs.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public SubscribeResultFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor with the same six providers in
   * the same order.
   */
  public static MembersInjector<SubscribeResultFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new SubscribeResultFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        sessionManagerProvider);
  }

  /**
   * Assigns the field directly, so it can also set repository on a fragment without the other
   * providers; the field must stay visible from this package.
   */
  public static void injectRepository(SubscribeResultFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectSessionManager(
      SubscribeResultFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Base-class fields are assigned before the subclass's own, and each get() runs at this point,
   * so an exception from one provider leaves the fields after it unset.
   */
  @Override
  public void injectMembers(SubscribeResultFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }
}
