/*
 * Sets the six injected fields of a SettingsDevicesFragment from providers that are supplied at
 * construction. injectMembers fills the four fields declared on BaseFragment through
 * BaseFragment_MembersInjector's static methods, then the two declared on SettingsDevicesFragment
 * through this class's own static injectors. Each injectMembers call asks every provider for a
 * value again, so whether fragments share instances depends on how each provider is scoped.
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

/**
 * Fills SettingsDevicesFragment: the four BaseFragment fields first, then repository and
 * mSessionManager.
 */
public final class SettingsDevicesFragment_MembersInjector implements MembersInjector<SettingsDevicesFragment> {
  /**
   * One provider per injected field, kept in the same order that injectMembers uses them.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<SessionManager> mSessionManagerProvider;

  public SettingsDevicesFragment_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Static factory that builds the injector with exactly the same six providers as the
   * constructor, in the same order.
   */
  public static MembersInjector<SettingsDevicesFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider) {
    return new SettingsDevicesFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, repositoryProvider,
        mSessionManagerProvider);
  }

  @Override
  public void injectMembers(SettingsDevicesFragment instance) {
    // Superclass fields are set before subclass fields; each value is fetched from its provider at
    // this moment, not when the injector was created.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Static, so a field can be set without building an injector; this works because the field is
   * protected and lives in the same package.
   */
  public static void injectRepository(SettingsDevicesFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMSessionManager(SettingsDevicesFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
