/*
 * Fills the injected fields of a HealthAddMeasureFragment from seven Dagger providers. create or
 * the constructor stores the providers. injectMembers then takes one value from each provider and
 * writes it into the fragment. BaseFragment fields are set first through
 * BaseFragment_MembersInjector, and the fragment's own fields after them. The static inject
 * methods each assign a single field and can also be called on their own.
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

public final class HealthAddMeasureFragment_MembersInjector
  implements MembersInjector<HealthAddMeasureFragment>
{
  /**
   * Each provider is queried again on every injectMembers call, so the fragment gets whatever the
   * provider returns at that moment.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<DataStorage> mDataStorageProvider;
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<Repository> repositoryProvider;
  
  /**
   * The parameter order differs from the field order: the network handler, language manager and
   * repository providers come before data storage and session manager. Callers must pass them in
   * exactly this order.
   */
  public HealthAddMeasureFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider)
  {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }
  
  /**
   * Static factory that passes its arguments straight to the constructor, in the same order.
   */
  public static MembersInjector<HealthAddMeasureFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<Repository> repositoryProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider)
  {
    return new HealthAddMeasureFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider, mDataStorageProvider, mSessionManagerProvider);
  }
  
  /**
   * Writes fragment.mBus. injectMembers calls it after the BaseFragment bus step, each time with
   * its own get() from the same provider.
   */
  public static void injectMBus(HealthAddMeasureFragment fragment, EventBus mBus)
  {
    fragment.mBus = mBus;
  }
  
  public static void injectMDataStorage(HealthAddMeasureFragment fragment, DataStorage mDataStorage)
  {
    fragment.mDataStorage = mDataStorage;
  }
  
  public static void injectMSessionManager(HealthAddMeasureFragment fragment, SessionManager mSessionManager)
  {
    fragment.mSessionManager = mSessionManager;
  }
  
  public static void injectRepository(HealthAddMeasureFragment fragment, Repository repository)
  {
    fragment.repository = repository;
  }
  
  /**
   * Base-class fields are written before the subclass fields, so anything set here runs after the
   * base values are in place.
   */
  @Override
  public void injectMembers(HealthAddMeasureFragment fragment)
  {
    BaseFragment_MembersInjector.injectMBus(fragment, this.mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(fragment, this.mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(fragment, this.networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(fragment, this.languageManagerProvider.get());
    // The bus provider is asked a second time here, separately from the base-class call above.
    injectMBus(fragment, this.mBusProvider.get());
    injectRepository(fragment, this.repositoryProvider.get());
    injectMDataStorage(fragment, this.mDataStorageProvider.get());
    injectMSessionManager(fragment, this.mSessionManagerProvider.get());
  }
}
