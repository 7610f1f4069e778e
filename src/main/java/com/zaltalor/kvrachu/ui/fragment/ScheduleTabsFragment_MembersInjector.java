/*
 * Sets the four fields ScheduleTabsFragment inherits from BaseFragment: the event bus, context,
 * network error handler and language manager. ScheduleTabsFragment declares no injected fields of
 * its own, so injectMembers only delegates to BaseFragment_MembersInjector.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ScheduleTabsFragment_MembersInjector implements MembersInjector<ScheduleTabsFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Only stores the providers; values are obtained in injectMembers.
   */
  public ScheduleTabsFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<ScheduleTabsFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new ScheduleTabsFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider);
  }

  @Override
  public void injectMembers(ScheduleTabsFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
  }
}
