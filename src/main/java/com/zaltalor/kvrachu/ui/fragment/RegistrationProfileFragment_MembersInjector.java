/*
 * Sets the dependency fields of a RegistrationProfileFragment from Dagger providers. The
 * constructor, or create, stores one Provider per field. injectMembers then calls get() on each
 * provider and assigns the result. It sets the four fields that belong to BaseFragment first,
 * through BaseFragment_MembersInjector, and then the four declared by RegistrationProfileFragment,
 * through the static inject methods here. Those static methods can also be called on their own to
 * set a single field.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.data.datasource.HardwareInfoDataSource;
import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one instance can inject any number of fragments. Each
 * injection asks every provider again, and whether that returns a new object depends on the
 * provider's scope.
 */
public final class RegistrationProfileFragment_MembersInjector implements MembersInjector<RegistrationProfileFragment> {
  /**
   * The first four providers feed BaseFragment fields, and the last four feed fields declared by
   * RegistrationProfileFragment itself.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<HardwareInfoDataSource> hardwareInfoDataSourceProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  public RegistrationProfileFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<HardwareInfoDataSource> hardwareInfoDataSourceProvider,
      Provider<DialogHelper> dialogHelperProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.hardwareInfoDataSourceProvider = hardwareInfoDataSourceProvider;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  /**
   * A static factory that only forwards to the constructor, with the arguments in the same order.
   */
  public static MembersInjector<RegistrationProfileFragment> create(
      Provider<EventBus> mBusProvider, Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<HardwareInfoDataSource> hardwareInfoDataSourceProvider,
      Provider<DialogHelper> dialogHelperProvider) {
    return new RegistrationProfileFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider, hardwareInfoDataSourceProvider, dialogHelperProvider);
  }

  /**
   * Each static inject method writes straight to a field on the instance, so those fields must be
   * reachable from this package and cannot be private.
   */
  public static void injectDialogHelper(RegistrationProfileFragment instance,
      DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  public static void injectHardwareInfoDataSource(RegistrationProfileFragment instance,
      HardwareInfoDataSource hardwareInfoDataSource) {
    instance.hardwareInfoDataSource = hardwareInfoDataSource;
  }

  public static void injectMDataStorage(RegistrationProfileFragment instance,
      DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectRepository(RegistrationProfileFragment instance,
      Repository repository) {
    instance.repository = repository;
  }

  @Override
  public void injectMembers(RegistrationProfileFragment instance) {
    // Base-class fields are assigned before subclass fields, and each provider is queried once per
    // call, in this order.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    // These assign the four fields declared by RegistrationProfileFragment, each from its own
    // provider.
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectHardwareInfoDataSource(instance, hardwareInfoDataSourceProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
  }
}
