/*
 * Dagger members injector for ServicesBaseFragment. It keeps four providers and, on each
 * injectMembers call, asks every provider for a value and writes it into the fragment through the
 * static setters of BaseFragment_MembersInjector. All four fields it fills belong to the base
 * fragment, so no setter of its own is needed.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ServicesBaseFragment_MembersInjector implements MembersInjector<ServicesBaseFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs.
   */
  public ServicesBaseFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<ServicesBaseFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider) {
    return new ServicesBaseFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider);
  }

  @Override
  public void injectMembers(ServicesBaseFragment instance) {
    // Fields are filled in the order bus, context, error handler, language manager, with one get()
    // per provider per call; if a provider throws, the fields before it are already set and the
    // ones after it are not.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
  }
}
