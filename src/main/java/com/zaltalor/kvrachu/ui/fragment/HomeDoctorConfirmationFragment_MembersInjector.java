/*
 * Dagger members injector for HomeDoctorConfirmationFragment: it keeps one Provider per injected
 * field, and injectMembers writes a value from each into the fragment. The four BaseFragment
 * fields are set through BaseFragment_MembersInjector, then repository, sessionManager,
 * dataStorage and dialogHelper through this class's static helpers. The constructor and create
 * take the same eight providers in the same order.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class HomeDoctorConfirmationFragment_MembersInjector implements MembersInjector<HomeDoctorConfirmationFragment> {
  /**
   * Providers are kept rather than their values, so each injectMembers call fetches every
   * dependency again.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<DataStorage> dataStorageProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  public HomeDoctorConfirmationFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<DataStorage> dataStorageProvider, Provider<DialogHelper> dialogHelperProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.dataStorageProvider = dataStorageProvider;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  /**
   * Static factory equal to calling the constructor, exposed as the MembersInjector interface.
   */
  public static MembersInjector<HomeDoctorConfirmationFragment> create(
      Provider<EventBus> mBusProvider, Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<DataStorage> dataStorageProvider, Provider<DialogHelper> dialogHelperProvider) {
    return new HomeDoctorConfirmationFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, sessionManagerProvider, dataStorageProvider, dialogHelperProvider);
  }

  /**
   * Base class fields are filled first, then the four subclass fields. Each value comes from a
   * fresh get() call, so whether two injections share an object depends on the binding's scope.
   */
  @Override
  public void injectMembers(HomeDoctorConfirmationFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
  }

  public static void injectRepository(HomeDoctorConfirmationFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  public static void injectSessionManager(HomeDoctorConfirmationFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * Sets the field that the fragment reads its progress and region storage from in onCreate,
   * onCreateViewInner and the success handler.
   */
  public static void injectDataStorage(HomeDoctorConfirmationFragment instance,
      DataStorage dataStorage) {
    instance.dataStorage = dataStorage;
  }

  public static void injectDialogHelper(HomeDoctorConfirmationFragment instance,
      DialogHelper dialogHelper) {
    // This is the helper that saveData uses to show and hide the progress dialog around the
    // network call.
    instance.dialogHelper = dialogHelper;
  }
}
