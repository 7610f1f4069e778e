/*
 * Fills a SubscribeFilterFragment's dependencies from five providers. The constructor or create
 * stores the providers, and each injectMembers call pulls one value from every provider and
 * assigns it to the fragment. The four fields shared with the base fragment are set through
 * BaseFragment_MembersInjector's static setters, and only the repository is assigned here, by
 * injectRepository.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SubscribeFilterFragment_MembersInjector implements MembersInjector<SubscribeFilterFragment> {
  /**
   * Providers are kept instead of values, so every injectMembers call performs a new get();
   * whether that returns the same object or a fresh one is decided by each provider, not here.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;

  public SubscribeFilterFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor, for callers that want the
   * MembersInjector interface type.
   */
  public static MembersInjector<SubscribeFilterFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider) {
    return new SubscribeFilterFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(SubscribeFilterFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static so a caller holding a Repository can set the field without building an injector; it
   * writes the package-visible field directly with no null check, so a null value is stored as is.
   */
  public static void injectRepository(SubscribeFilterFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
