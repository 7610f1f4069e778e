/*
 * Fills the dependency fields of a HealthDiaryStaisticFragment from six providers that the
 * injector keeps from construction. injectMembers first sets the four fields the fragment inherits
 * from BaseFragment, using that class's static injectors. It then sets repository and
 * sessionManager with this class's own static methods. Each provider is asked again on every
 * injection, so whether two fragments share an instance depends on how each binding is scoped. The
 * static methods assign the fields directly, so those fields must stay non-private and reachable
 * from this package.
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

public final class HealthDiaryStaisticFragment_MembersInjector implements MembersInjector<HealthDiaryStaisticFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The constructor only stores the providers. Nothing is fetched until injectMembers runs, so no
   * dependency is created while the graph is being wired.
   */
  public HealthDiaryStaisticFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static factory that passes the six providers to the constructor unchanged and in the same
   * order.
   */
  public static MembersInjector<HealthDiaryStaisticFragment> create(
      Provider<EventBus> mBusProvider, Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new HealthDiaryStaisticFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(HealthDiaryStaisticFragment instance) {
    // Inherited fields are set first, through BaseFragment's static injectors, so the list of
    // base-class fields is written in one place only.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  /**
   * Being static, this sets a single field from just the instance and the value, without an
   * injector object.
   */
  public static void injectRepository(HealthDiaryStaisticFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectSessionManager(HealthDiaryStaisticFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
