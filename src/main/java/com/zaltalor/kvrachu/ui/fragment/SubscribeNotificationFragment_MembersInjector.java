/*
 * Fills the injectable fields of a SubscribeNotificationFragment from six javax.inject Providers
 * that are handed over once, at construction. On every call, injectMembers asks each provider for
 * a value. It first sets the four fields inherited from BaseFragment through
 * BaseFragment_MembersInjector, then the repository and session manager declared on the fragment
 * itself. The two static inject methods write a single field directly, so those fields cannot be
 * private.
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

public final class SubscribeNotificationFragment_MembersInjector
    implements MembersInjector<SubscribeNotificationFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public SubscribeNotificationFragment_MembersInjector(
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
   * Static factory that returns the same injector the constructor builds, typed as the
   * MembersInjector interface; the providers are stored exactly as given, with no null check.
   */
  public static MembersInjector<SubscribeNotificationFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new SubscribeNotificationFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mSessionManagerProvider);
  }

  /**
   * Plain field assignment on the instance; a null argument is stored as null.
   */
  public static void injectMSessionManager(SubscribeNotificationFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(SubscribeNotificationFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  /**
   * Each get() happens on every injection, so whether two fragments share a Repository or
   * SessionManager depends on the scope of the provider passed in, and calling this again on the
   * same fragment overwrites every field.
   */
  @Override
  public void injectMembers(SubscribeNotificationFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }
}
