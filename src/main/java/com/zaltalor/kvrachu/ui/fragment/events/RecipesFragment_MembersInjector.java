/*
 * Fills the injected fields of a RecipesFragment from seven providers. injectMembers first sets
 * the four BaseFragment fields through BaseFragment_MembersInjector, then assigns repository,
 * mSessionManager and mDataStorage directly. Each static inject method sets a single field, for a
 * caller that already holds the value. Direct assignment works because those fields are protected
 * and this class shares the fragment's package.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RecipesFragment_MembersInjector implements MembersInjector<RecipesFragment> {
  /**
   * Providers are stored, not instances; nothing is fetched until injectMembers runs.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public RecipesFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Forwards the seven providers to the constructor in the same order.
   */
  public static MembersInjector<RecipesFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
    return new RecipesFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mSessionManagerProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(RecipesFragment instance) {
    // get is called on each provider once per injection, so a provider that creates new objects
    // gives each fragment its own. Base-class fields are set before the fragment's own fields.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    // These three fields are declared on RecipesFragment itself, so they are assigned here and not
    // through the base-class injector.
    instance.repository = repositoryProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mDataStorage = mDataStorageProvider.get();
  }

  /**
   * Sets only mDataStorage and leaves every other field as it was.
   */
  public static void injectMDataStorage(RecipesFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(RecipesFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(RecipesFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
