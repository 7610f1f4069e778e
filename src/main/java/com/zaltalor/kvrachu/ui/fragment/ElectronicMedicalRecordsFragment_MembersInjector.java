/*
 * Dagger members injector that fills the injected fields of ElectronicMedicalRecordsFragment from
 * six providers. The first four providers feed fields declared in BaseFragment through
 * BaseFragment_MembersInjector. The last two feed this fragment's own protected fields, which the
 * static inject methods can write because they share its package. Providers are stored when the
 * injector is built and are only asked for values in injectMembers.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ElectronicMedicalRecordsFragment_MembersInjector
    implements MembersInjector<ElectronicMedicalRecordsFragment> {
  /**
   * The first four providers serve BaseFragment fields; only the session manager and data storage
   * providers serve fields of the fragment itself.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> dataStorageProvider;

  /**
   * Stores the providers without calling them, so building the injector resolves no dependency.
   */
  public ElectronicMedicalRecordsFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> dataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.dataStorageProvider = dataStorageProvider;
  }

  /**
   * Static factory with the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<ElectronicMedicalRecordsFragment> create(
      Provider<EventBus> mBusProvider, Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> dataStorageProvider) {
    return new ElectronicMedicalRecordsFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mSessionManagerProvider, dataStorageProvider);
  }

  /**
   * Writes the field directly, for callers that already hold an instance instead of a provider.
   */
  public static void injectDataStorage(ElectronicMedicalRecordsFragment instance,
      DataStorage dataStorage) {
    instance.dataStorage = dataStorage;
  }

  public static void injectMSessionManager(ElectronicMedicalRecordsFragment instance,
      SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  /**
   * Base-class fields are set before the subclass fields; each call asks every provider again, so
   * whether the fragment gets a shared or a fresh object depends on the provider's scope.
   */
  @Override
  public void injectMembers(ElectronicMedicalRecordsFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectDataStorage(instance, dataStorageProvider.get());
  }
}
