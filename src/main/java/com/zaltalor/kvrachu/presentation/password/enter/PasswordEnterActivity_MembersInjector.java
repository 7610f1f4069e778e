/*
 * Fills the injected members of PasswordEnterActivity from Dagger providers. The seven members
 * BaseActivity declares come first, through the static setters of BaseActivity_MembersInjector,
 * and the activity's own mDataStorage field comes last. Each injectMembers call asks every
 * provider for a fresh value. The constructor and create() take the providers in the same order.
 */
package com.zaltalor.kvrachu.presentation.password.enter;

import com.zaltalor.kvrachu.domain.authorization.AuthorizationInteractor;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PasswordEnterActivity_MembersInjector implements MembersInjector<PasswordEnterActivity> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<AuthorizationInteractor> authorizationInteractorProvider;

  /**
   * A second DataStorage provider, used only for the field declared in PasswordEnterActivity
   * itself; the one above goes to the member set through BaseActivity_MembersInjector.
   */
  private final Provider<DataStorage> mDataStorageProvider2;

  public PasswordEnterActivity_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider,
      Provider<DataStorage> mDataStorageProvider2) {
    this.mBusProvider = mBusProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.authorizationInteractorProvider = authorizationInteractorProvider;
    this.mDataStorageProvider2 = mDataStorageProvider2;
  }

  /**
   * Same as the constructor with the same argument order; swapping the two DataStorage providers
   * would route each one to the other field.
   */
  public static MembersInjector<PasswordEnterActivity> create(Provider<EventBus> mBusProvider,
      Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<AuthorizationInteractor> authorizationInteractorProvider,
      Provider<DataStorage> mDataStorageProvider2) {
    return new PasswordEnterActivity_MembersInjector(mBusProvider, mSessionManagerProvider,
        repositoryProvider, mDataStorageProvider, languageManagerProvider,
        networkErrorHandlerProvider, authorizationInteractorProvider, mDataStorageProvider2);
  }

  @Override
  public void injectMembers(PasswordEnterActivity instance) {
    BaseActivity_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseActivity_MembersInjector.injectMSessionManager(instance, mSessionManagerProvider.get());
    BaseActivity_MembersInjector.injectRepository(instance, repositoryProvider.get());
    BaseActivity_MembersInjector.injectMDataStorage(instance, mDataStorageProvider.get());
    BaseActivity_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    BaseActivity_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseActivity_MembersInjector.injectAuthorizationInteractor(instance, authorizationInteractorProvider.get());
    // The static setter writes the field directly, so mDataStorage in PasswordEnterActivity must
    // stay non-private and in this package.
    injectMDataStorage(instance, mDataStorageProvider2.get());
  }

  /**
   * Being public and static, it lets other injectors set the field without an instance of this
   * class.
   */
  public static void injectMDataStorage(PasswordEnterActivity instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
