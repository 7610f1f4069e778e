/*
 * Fills the injectable fields of an OrganizationByMapFragment from six providers held since
 * construction. The four fields shared with the base fragment (event bus, context, network error
 * handler, language manager) are set through BaseFragment_MembersInjector's static helpers, and
 * the repository and data storage fields are then written by this class's own helpers. Every
 * injectMembers call asks each provider for a value again, so whether instances are shared between
 * fragments depends on how those providers are scoped.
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
 * Holds one provider per injected field and applies them all in a fixed order each time a fragment
 * is injected.
 */
public final class OrganizationByMapFragment_MembersInjector implements MembersInjector<OrganizationByMapFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public OrganizationByMapFragment_MembersInjector(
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
   * Static factory that only forwards the six providers to the constructor; their order must match
   * the constructor's.
   */
  public static MembersInjector<OrganizationByMapFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new OrganizationByMapFragment_MembersInjector(
        mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider);
  }

  /**
   * Base-class fields are set before the two subclass fields; all six are assigned on every call,
   * so injecting the same fragment twice replaces earlier values.
   */
  @Override
  public void injectMembers(OrganizationByMapFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's mDataStorage field must be visible from this
   * package.
   */
  public static void injectMDataStorage(OrganizationByMapFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Direct assignment as above; the fragment's repository field must not be private.
   */
  public static void injectRepository(OrganizationByMapFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
