/*
 * Fills the injected fields of a DoctorInfoFragment from six javax.inject providers, following the
 * same steps as the injector for the feedbacks screen. injectMembers first sets the four inherited
 * fields (bus, context, network error handler, language manager) through
 * BaseFragment_MembersInjector, then writes repository and mDataStorage on the instance. Every
 * call takes a fresh get() from each provider, so sharing between fragments depends on the
 * providers' scoping.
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

public final class DoctorInfoFragment_MembersInjector implements MembersInjector<DoctorInfoFragment> {
  /**
   * Each provider is stored untouched and queried only inside injectMembers.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  public DoctorInfoFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  /**
   * Static factory that hands the six providers to the constructor in the same order.
   */
  public static MembersInjector<DoctorInfoFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new DoctorInfoFragment_MembersInjector(mBusProvider,
        mContextProvider,
        networkErrorHandlerProvider,
        languageManagerProvider,
        repositoryProvider,
        mDataStorageProvider);
  }

  /**
   * Must run before the fragment reads repository or mDataStorage; onCreate asks for injection
   * first, before reading the storage.
   */
  @Override
  public void injectMembers(DoctorInfoFragment instance) {
    // Inherited fields come first through the base class helpers, then the two fields
    // DoctorInfoFragment declares itself.
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectMBus(
        instance, mBusProvider.get());
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectMContext(
        instance, mContextProvider.get());
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectNetworkErrorHandler(
        instance, networkErrorHandlerProvider.get());
    com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector.injectLanguageManager(
        instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * A direct field write, possible because the field is protected and this class is in the same
   * package; a private field would break it.
   */
  public static void injectRepository(DoctorInfoFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Same direct write for the data storage, from which onCreate takes the DoctorInfoStorage.
   */
  public static void injectMDataStorage(DoctorInfoFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }
}
