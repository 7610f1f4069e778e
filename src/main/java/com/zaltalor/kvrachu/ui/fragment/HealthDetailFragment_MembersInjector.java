/*
 * Fills the injected fields of a HealthDetailFragment from seven Dagger providers. The constructor
 * or create stores the providers. injectMembers takes one value from each provider and assigns it,
 * filling the four BaseFragment fields through BaseFragment_MembersInjector first. The static
 * inject methods set the data storage, session manager and repository fields one at a time and can
 * be used on their own.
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

public final class HealthDetailFragment_MembersInjector
  implements MembersInjector<HealthDetailFragment>
{
  /**
   * Every provider is queried again on each injectMembers call, not once at construction.
   */
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<DataStorage> mDataStorageProvider;
  private final Provider<SessionManager> mSessionManagerProvider;
  private final Provider<LanguageManager> languageManagerProvider;
  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private final Provider<Repository> repositoryProvider;
  
  /**
   * Here data storage and session manager come before the repository, which is the reverse of
   * HealthAddMeasureFragment_MembersInjector. Callers must match this exact order.
   */
  public HealthDetailFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider)
  {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }
  
  /**
   * Static factory that forwards its arguments unchanged to the constructor.
   */
  public static MembersInjector<HealthDetailFragment> create(Provider<EventBus> mBusProvider, Provider<Context> mContextProvider, Provider<NetworkErrorHandler> networkErrorHandlerProvider, Provider<LanguageManager> languageManagerProvider, Provider<DataStorage> mDataStorageProvider, Provider<SessionManager> mSessionManagerProvider, Provider<Repository> repositoryProvider)
  {
    return new HealthDetailFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mDataStorageProvider, mSessionManagerProvider, repositoryProvider);
  }
  
  public static void injectMDataStorage(HealthDetailFragment fragment, DataStorage mDataStorage)
  {
    fragment.mDataStorage = mDataStorage;
  }
  
  public static void injectMSessionManager(HealthDetailFragment fragment, SessionManager mSessionManager)
  {
    fragment.mSessionManager = mSessionManager;
  }
  
  public static void injectRepository(HealthDetailFragment fragment, Repository repository)
  {
    fragment.repository = repository;
  }
  
  @Override
  public void injectMembers(HealthDetailFragment fragment)
  {
    // Base-class fields come first, so the bus, context, network handler and language manager are
    // set before the subclass fields.
    BaseFragment_MembersInjector.injectMBus(fragment, this.mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(fragment, this.mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(fragment, this.networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(fragment, this.languageManagerProvider.get());
    // Unlike the add-measure injector, no second bus value is written for this fragment.
    injectMDataStorage(fragment, this.mDataStorageProvider.get());
    injectMSessionManager(fragment, this.mSessionManagerProvider.get());
    injectRepository(fragment, this.repositoryProvider.get());
  }
}
