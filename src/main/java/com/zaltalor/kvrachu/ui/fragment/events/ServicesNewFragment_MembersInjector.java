/*
 * Dagger members injector for ServicesNewFragment. It holds six providers: four for fields that
 * the base fragment declares and two for fields declared on ServicesNewFragment. injectMembers
 * fills the base fields through BaseFragment_MembersInjector's static setters and then the two
 * subclass fields through this class's own static setters. The create factory and the public
 * static setters let other code build the injector or set a single field without running a full
 * injection.
 */
package com.zaltalor.kvrachu.ui.fragment.events;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ServicesNewFragment_MembersInjector implements MembersInjector<ServicesNewFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers.
   */
  public ServicesNewFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<DataStorage> mDataStorageProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
  }

  public static MembersInjector<ServicesNewFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<SessionManager> mSessionManagerProvider, Provider<DataStorage> mDataStorageProvider) {
    return new ServicesNewFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mSessionManagerProvider, mDataStorageProvider);
  }

  /**
   * Assigns the protected field directly, which works because this class is in the same package as
   * the fragment.
   */
  public static void injectMSessionManager(ServicesNewFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }

  public static void injectMDataStorage(ServicesNewFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  /**
   * Base-class fields are set first and the subclass's session manager and data storage last, with
   * one get() per provider per call; a provider that throws leaves the later fields unset.
   */
  @Override
  public void injectMembers(ServicesNewFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
    injectMDataStorage(instance, mDataStorageProvider.get());
  }
}
