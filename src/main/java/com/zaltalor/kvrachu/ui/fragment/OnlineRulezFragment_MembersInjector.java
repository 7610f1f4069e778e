/*
 * Fills the injectable fields of an OnlineRulezFragment from six Providers given at construction.
 * injectMembers sets the four fields belonging to BaseFragment through
 * BaseFragment_MembersInjector, then the fragment's own repository and mSessionManager. Each
 * Provider's get is called once per injectMembers call.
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

public final class OnlineRulezFragment_MembersInjector implements MembersInjector<OnlineRulezFragment> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<SessionManager> mSessionManagerProvider;

  public OnlineRulezFragment_MembersInjector(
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
   * Static factory that only forwards its six providers to the constructor, in the same order.
   */
  public static MembersInjector<OnlineRulezFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new OnlineRulezFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mSessionManagerProvider);
  }

  @Override
  public void injectMembers(OnlineRulezFragment instance) {
    // Base-class fields are set before the subclass's own fields. Whether each get returns a new
    // object depends on how the provider is scoped.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(
        instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Assigns the field directly, so mSessionManager must stay visible to this class in the same
   * package. Making it private would break this assignment.
   */
  public static void injectMSessionManager(
      OnlineRulezFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Same direct assignment for repository, with the same visibility requirement on the field.
   */
  public static void injectRepository(OnlineRulezFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
