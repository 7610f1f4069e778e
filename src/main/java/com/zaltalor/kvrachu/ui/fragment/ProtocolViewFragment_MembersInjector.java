/*
 * Members injector for ProtocolViewFragment that fills the four fields declared in BaseFragment
 * and then the repository and mSessionManager fields of ProtocolViewFragment. Each provider is
 * kept from construction and queried once per injectMembers call, so each injection receives
 * whatever instance that provider returns at that moment.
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

public final class ProtocolViewFragment_MembersInjector implements MembersInjector<ProtocolViewFragment> {
  /**
   * The providers are stored in the same order as the constructor parameters.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public ProtocolViewFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static factory doing the same as the constructor, taking the six providers in the same order.
   */
  public static MembersInjector<ProtocolViewFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {    return new ProtocolViewFragment_MembersInjector(
        mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(ProtocolViewFragment instance) {
    // Base-class fields are set first through BaseFragment_MembersInjector, then this fragment's
    // own two fields.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Assigns the field directly, which works because the injector is in the same package as the
   * fragment and the field is protected; renaming the field means changing this setter too.
   */
  public static void injectRepository(ProtocolViewFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMSessionManager(ProtocolViewFragment instance,
      SessionManager mSessionManager) {
    // The value is stored as given, without any null check.
    instance.mSessionManager = mSessionManager;
  }
}
