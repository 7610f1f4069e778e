/*
 * Sets seven dependency fields on a HealthItemsRateFragment from providers that the injector keeps
 * from construction. injectMembers sets the four BaseFragment fields through that class's static
 * injectors. It then sets the fragment's mSessionManager, mDataStorage and repository, in that
 * order. Each provider is asked for a value only during injectMembers, once per field per call.
 * The static setters write the fields directly, so the fragment's @Inject fields must stay
 * non-private for this code to compile.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class HealthItemsRateFragment_MembersInjector implements MembersInjector<HealthItemsRateFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<Repository> repositoryProvider;

  /**
   * The parameter order differs from HealthFragment_MembersInjector: here the session manager and
   * data storage come before the repository. create must pass them in this same order.
   */
  public HealthItemsRateFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider,
      Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<HealthItemsRateFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider,
      Provider<Repository> repositoryProvider) {
    return new HealthItemsRateFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mSessionManagerProvider, mDataStorageProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(HealthItemsRateFragment instance) {
    // The four inherited fields are written before the fragment's own, reusing BaseFragment's
    // static injectors.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    // The fragment's own fields follow in the order session manager, data storage, repository,
    // which matches the constructor.
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Being static, this sets one field given just the instance and the value, without an injector
   * object.
   */
  public static void injectMSessionManager(HealthItemsRateFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMDataStorage(HealthItemsRateFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * repository is set last, so the fragment has all seven fields only after this returns.
   */
  public static void injectRepository(HealthItemsRateFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
