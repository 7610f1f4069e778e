/*
 * Dagger members injector for HomeAddressFragment: it holds one Provider per injected field, and
 * injectMembers takes a value from each and writes it into the fragment. The four fields declared
 * on BaseFragment are set through BaseFragment_MembersInjector first, then repository,
 * mDataStorage and dialogHelper through this class's static helpers. create and the constructor
 * take the same seven providers in the same order.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class HomeAddressFragment_MembersInjector implements MembersInjector<HomeAddressFragment> {
  /**
   * The providers are kept rather than their values, so every injectMembers call asks for each
   * dependency anew.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  public HomeAddressFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider,
      Provider<DialogHelper> dialogHelperProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the instance as the MembersInjector
   * interface.
   */
  public static MembersInjector<HomeAddressFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider,
      Provider<DialogHelper> dialogHelperProvider) {
    return new HomeAddressFragment_MembersInjector(mBusProvider, mContextProvider,
        networkErrorHandlerProvider, languageManagerProvider, repositoryProvider,
        mDataStorageProvider, dialogHelperProvider);
  }

  /**
   * Calls get() on each provider at every injection, so whether the fragment receives a shared or
   * a new instance depends on how each binding is scoped. Base class fields are filled before the
   * subclass fields.
   */
  @Override
  public void injectMembers(HomeAddressFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
  }

  /**
   * Static so that generated code can set a single field without a full injector; the direct
   * assignment requires the field to be non-private and visible from this package.
   */
  public static void injectRepository(HomeAddressFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(HomeAddressFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectDialogHelper(HomeAddressFragment instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
