/*
 * Fills the injected fields of a SubscribeDoctorFragment from six providers: four base-class
 * fields through BaseFragment_MembersInjector, then the repository and session manager directly.
 * The constructor only stores the providers, and values are fetched on each injectMembers call.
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

@SuppressWarnings("unused")
public final class SubscribeDoctorFragment_MembersInjector
    implements MembersInjector<SubscribeDoctorFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  /**
   * Nothing is resolved here; each provider is used later, in injectMembers.
   */
  public SubscribeDoctorFragment_MembersInjector(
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
   * A static factory that keeps the same parameter order as the constructor.
   */
  public static MembersInjector<SubscribeDoctorFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new SubscribeDoctorFragment_MembersInjector(
        mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mSessionManagerProvider);
  }

  /**
   * Fills the base-class fields first, then this class's own. Each get() runs once per injection,
   * so whether instances are shared depends on the provider's scope.
   */
  @Override
  public void injectMembers(SubscribeDoctorFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(
        instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Writes the field directly, which works because the field is protected and this class is in the
   * same package.
   */
  public static void injectRepository(SubscribeDoctorFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Stores the session manager straight into the protected field, in the same way as
   * injectRepository.
   */
  public static void injectMSessionManager(
      SubscribeDoctorFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
