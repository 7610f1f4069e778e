/*
 * Fills the four @Inject fields of BaseFragment: it holds one provider per field, and each
 * injectMembers call takes a value from each provider and assigns it straight to the protected
 * field. The static helpers can do so without reflection because they share the fragment's
 * package.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public BaseFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // get() runs on every injection, in the order mBus, mContext, networkErrorHandler,
    // languageManager.
    injectMBus(instance, mBusProvider.get());
    injectMContext(instance, mContextProvider.get());
    injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new BaseFragment_MembersInjector(
        mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider);
  }

  public static void injectMBus(BaseFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMContext(BaseFragment instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectNetworkErrorHandler(BaseFragment instance, NetworkErrorHandler networkErrorHandler) {
    instance.networkErrorHandler = networkErrorHandler;
  }

  public static void injectLanguageManager(BaseFragment instance, LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }
}
