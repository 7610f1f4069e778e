/*
 * Fills the seven injected fields of an AppointmentsFragment from stored providers. injectMembers
 * asks each provider once. It passes the four base-fragment values to
 * BaseFragment_MembersInjector's static setters, and writes repository, session manager and data
 * storage through its own static setters. Those setters assign the fields directly, so the
 * fragment's fields must be visible to this package, as the protected fields are.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AppointmentsFragment_MembersInjector
    implements MembersInjector<AppointmentsFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Arguments arrive in the same order as create's parameters. The data storage comes last here,
   * although the fragment declares that field first.
   */
  public AppointmentsFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  public static MembersInjector<AppointmentsFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    return new AppointmentsFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mSessionManagerProvider, mDataStorageProvider);
  }

  /**
   * Inherited fields are set first, then repository, session manager and data storage. No step
   * reads a value set by another, so the order only decides when each provider's get() runs.
   */
  @Override
  public void injectMembers(AppointmentsFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }

  /**
   * Static, so the field can also be set directly without a provider, for example to substitute a
   * DataStorage.
   */
  public static void injectMDataStorage(AppointmentsFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Direct assignment to the protected mSessionManager field, which showAppointments later uses
   * for the user id.
   */
  public static void injectMSessionManager(AppointmentsFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Sets the field used by showAppointments to request the appointments.
   */
  public static void injectRepository(AppointmentsFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
