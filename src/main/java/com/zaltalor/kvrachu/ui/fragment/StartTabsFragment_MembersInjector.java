/*
 * Dagger members injector for StartTabsFragment. It keeps one provider per injected field and
 * calls none of them until injectMembers runs. injectMembers asks every provider for a value on
 * each call, so whether instances are shared depends on the providers' scopes. The four fields
 * inherited from BaseFragment are filled first through BaseFragment_MembersInjector, then the
 * three fields declared in StartTabsFragment.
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

public final class StartTabsFragment_MembersInjector implements MembersInjector<StartTabsFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Only stores the providers; nothing is resolved at construction time.
   */
  public StartTabsFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, which it simply calls.
   */
  public static MembersInjector<StartTabsFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider) {
    return new StartTabsFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, mSessionManagerProvider,
        repositoryProvider, mDataStorageProvider);
  }

  @Override
  public void injectMembers(StartTabsFragment instance) {
    // Base-class fields, including the mBus used for bus registration in onStart, are set before
    // the subclass's own fields.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * The static inject methods assign directly to the fields. This works because the fields are not
   * private and this class shares the fragment's package.
   */
  public static void injectMSessionManager(StartTabsFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(StartTabsFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(StartTabsFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
