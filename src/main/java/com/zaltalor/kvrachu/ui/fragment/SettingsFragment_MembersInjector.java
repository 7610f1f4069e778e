/*
 * Copies eight dependencies into a SettingsFragment when injectMembers is called, asking each
 * provider for its value at that moment. Whether the fragment shares an instance with other
 * objects therefore depends on how each provider is scoped. The four BaseFragment fields are
 * written through BaseFragment_MembersInjector's static methods, and the fragment's own fields
 * through the static methods at the end. Those static methods assign the fields directly, so the
 * fields they write cannot be private.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Fills SettingsFragment: the four BaseFragment fields first, then mDataStorage, repository,
 * mSessionManager and authorizationInteractor.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Providers are stored rather than values, so nothing is resolved until injectMembers runs, and
   * each injection resolves them again.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<DataStorage> mDataStorageProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  /**
   * The parameter order is the same as in create, which only forwards to this constructor.
   */
  public SettingsFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.authorizationInteractorProvider = authorizationInteractorProvider;
  }

  /**
   * Static entry point; it returns the MembersInjector interface type, so callers never depend on
   * this concrete class.
   */
  public static MembersInjector<SettingsFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider) {
    return new SettingsFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, mDataStorageProvider,
        repositoryProvider, mSessionManagerProvider, authorizationInteractorProvider);
  }

  /**
   * Base-class fields are filled before the fragment's own. Each get() is made exactly once per
   * field per call, so an unscoped provider hands every injected fragment a fresh object.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectAuthorizationInteractor(instance, authorizationInteractorProvider.get());
  }

  /**
   * Public and static so that other code can set this one field without building the whole
   * injector; the value is stored as given, with no null check.
   */
  public static void injectMDataStorage(SettingsFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Same direct assignment as above, for the repository field.
   */
  public static void injectRepository(SettingsFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Same direct assignment as above, for the session manager field.
   */
  public static void injectMSessionManager(SettingsFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Same direct assignment as above, for the authorization interactor field.
   */
  public static void injectAuthorizationInteractor(SettingsFragment instance,
      AuthorizationInteractor authorizationInteractor) {
    instance.authorizationInteractor = authorizationInteractor;
  }
}
