/*
 * Injects an OrganizationByPolyclinicsFragment from six providers kept in final fields. The bus,
 * context, network error handler and language manager inherited from the base fragment are set
 * through BaseFragment_MembersInjector's static methods; the fragment's own repository and data
 * storage fields are then assigned by the two static helpers below. Each provider's get() is
 * called afresh on every injection, so sharing of instances follows the providers' scoping.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Keeps one provider for each field it fills, in the order used by injectMembers.
 */
public final class OrganizationByPolyclinicsFragment_MembersInjector implements MembersInjector<OrganizationByPolyclinicsFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public OrganizationByPolyclinicsFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Static factory that hands the providers straight to the constructor in the same order.
   */
  public static MembersInjector<OrganizationByPolyclinicsFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new OrganizationByPolyclinicsFragment_MembersInjector(
        mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider);
  }

  /**
   * Base fields are set before the subclass ones, and every field is overwritten on each call,
   * including on a repeated injection.
   */
  @Override
  public void injectMembers(OrganizationByPolyclinicsFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Assigns the field directly, which requires mDataStorage to be non-private in the fragment; the
   * fragment's onCreate reads it right after injection.
   */
  public static void injectMDataStorage(OrganizationByPolyclinicsFragment instance,
      DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Same direct write for repository, used by every load the fragment runs.
   */
  public static void injectRepository(OrganizationByPolyclinicsFragment instance,
      Repository repository) {
    instance.repository = repository;
  }
}
