/*
 * Fills the injected fields of an EMRAccessFragment from seven providers held by this injector.
 * create or the constructor stores the providers. injectMembers then pulls one value from each
 * provider and writes it into the fragment: first the four fields belonging to BaseFragment,
 * through BaseFragment_MembersInjector, then repository, session manager and data storage. The
 * static inject methods each write one field, and injectMembers uses them for the fragment's own
 * three fields. Nothing is cached here: every injectMembers call invokes get() on each provider
 * again.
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

public final class EMRAccessFragment_MembersInjector implements MembersInjector<EMRAccessFragment> {
  /**
   * One provider per injected field, kept in the same order by the constructor, create and
   * injectMembers: bus, context, error handler, language manager, repository, session manager,
   * data storage.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<DataStorage> mDataStorageProvider;

  public EMRAccessFragment_MembersInjector(Provider<EventBus> mBusProvider,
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
   * Does the same as the constructor but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<EMRAccessFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new EMRAccessFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, repositoryProvider,
        mSessionManagerProvider, mDataStorageProvider);
  }

  /**
   * Writes the field directly with no null check, so whatever the caller passes, including null,
   * ends up in the fragment.
   */
  public static void injectMDataStorage(EMRAccessFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(EMRAccessFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectRepository(EMRAccessFragment instance, Repository repository) {
    instance.repository = repository;
  }

  @Override
  public void injectMembers(EMRAccessFragment instance) {
    // Base-class fields are written first, so the bus, context, error handler and language manager
    // are already set when the fragment's own three fields are assigned.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }
}
