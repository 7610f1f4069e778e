/*
 * Dagger members injector for EMRRecordFragment. It holds one Provider per injected dependency.
 * injectMembers fills the fields declared in BaseFragment through that class's static injector
 * helpers, then assigns the three fields declared in EMRRecordFragment directly. Each call draws
 * values from the providers again, so the providers decide whether instances are shared between
 * injections.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.DataStorage;
import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class EMRRecordFragment_MembersInjector implements MembersInjector<EMRRecordFragment> {
    private final Provider<EventBus> mBusProvider;

    private final Provider<Context> mContextProvider;

    private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

    private final Provider<LanguageManager> languageManagerProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<DataStorage> mDataStorageProvider;

    private final Provider<SessionManager> mSessionManagerProvider;

    /**
     * Stores the seven providers without calling them; nothing is resolved until injectMembers
     * runs.
     */
    public EMRRecordFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider) {
	    this.mBusProvider = mBusProvider;
	    this.mContextProvider = mContextProvider;
	    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
	    this.languageManagerProvider = languageManagerProvider;
	    this.repositoryProvider = repositoryProvider;
	    this.mDataStorageProvider = mDataStorageProvider;
	    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<EMRRecordFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider) {  
      return new EMRRecordFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider, mSessionManagerProvider);
  }


  @Override
  public void injectMembers(EMRRecordFragment instance) {
    // Base-class fields go first, so mBus and the other BaseFragment fields are set before this
    // class's own.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    // Direct assignment works because these fields are protected and this class is in the
    // fragment's package.
    instance.repository = repositoryProvider.get();
    instance.mDataStorage = mDataStorageProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  /**
   * Single-field setters that take a ready value and call no provider.
   */
  public static void injectRepository(EMRRecordFragment instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectMDataStorage(EMRRecordFragment instance, DataStorage mDataStorage) {
    instance.mDataStorage = mDataStorage;
  }

  public static void injectMSessionManager(EMRRecordFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
