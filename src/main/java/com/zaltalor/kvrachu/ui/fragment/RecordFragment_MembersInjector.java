/*
 * Members injector for RecordFragment that sets four base fields through
 * BaseFragment_MembersInjector and then the repository, sessionManager and dataStorage fields of
 * RecordFragment. It follows the same pattern as ProtocolViewFragment_MembersInjector with one
 * more provider. Each provider is kept from construction, and its get() result is assigned once
 * per injectMembers call.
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

public final class RecordFragment_MembersInjector implements MembersInjector<RecordFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Seventh provider, for DataStorage, the one field this injector sets that the
   * ProtocolViewFragment injector does not.
   */
  private final Provider<DataStorage> dataStorageProvider;

  public RecordFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<DataStorage> dataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.dataStorageProvider = dataStorageProvider;
  }

  /**
   * Static factory doing the same as the constructor, taking the seven providers in the same
   * order.
   */
  public static MembersInjector<RecordFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<DataStorage> dataStorageProvider) {    return new RecordFragment_MembersInjector(
        mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, sessionManagerProvider, dataStorageProvider);
  }

  @Override
  public void injectMembers(RecordFragment instance) {
    // Base fields come first, then the three subclass fields in the order they are declared here.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
  }

  /**
   * The static setters assign straight to RecordFragment fields, so those fields must stay
   * accessible from this package; renaming one means changing the matching setter.
   */
  public static void injectRepository(RecordFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectSessionManager(RecordFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Stores the given DataStorage as is; a null returned by the provider would be stored unchanged.
   */
  public static void injectDataStorage(RecordFragment instance, DataStorage dataStorage) {
    instance.dataStorage = dataStorage;
  }
}
