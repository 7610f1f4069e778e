/*
 * Fills the injected fields of a SubscribeDoctorTabsFragment from Dagger providers. The
 * constructor or the create factory captures six providers, and injectMembers then pulls one value
 * from each. It writes the four fields declared in BaseFragment through
 * BaseFragment_MembersInjector before the two fields declared in the fragment itself. The static
 * inject methods each assign a single field directly, so they can also be used on their own.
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

public final class SubscribeDoctorTabsFragment_MembersInjector implements MembersInjector<SubscribeDoctorTabsFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public SubscribeDoctorTabsFragment_MembersInjector(Provider<EventBus> mBusProvider,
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

  public static MembersInjector<SubscribeDoctorTabsFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new SubscribeDoctorTabsFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mSessionManagerProvider);
  }

  /**
   * Writes the field directly, which works because it is protected and this class is in the same
   * package.
   */
  public static void injectMSessionManager(SubscribeDoctorTabsFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(SubscribeDoctorTabsFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  @Override
  public void injectMembers(SubscribeDoctorTabsFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }
}
