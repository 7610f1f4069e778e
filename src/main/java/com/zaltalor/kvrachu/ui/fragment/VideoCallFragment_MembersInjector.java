/*
 * Fills the injected fields of a VideoCallFragment from six stored providers. Each injectMembers
 * call asks every provider for one value and hands it on. The four base-fragment values go to the
 * static setters of BaseFragment_MembersInjector, the data storage goes to
 * BaseVideoCallFragment_MembersInjector, and the repository is set by this class's own
 * injectRepository.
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

public final class VideoCallFragment_MembersInjector
    implements MembersInjector<VideoCallFragment> {
  /**
   * Providers are kept rather than values, so every injection calls get() again; whether that
   * yields a new or a shared object is up to each provider.
   */
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DataStorage> mDataStorageProvider;

  private final Provider<Repository> repositoryProvider;

  public VideoCallFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.mDataStorageProvider = mDataStorageProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor and returning an
   * instance typed as the MembersInjector interface.
   */
  public static MembersInjector<VideoCallFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<DataStorage> mDataStorageProvider,
      Provider<Repository> repositoryProvider) {
    return new VideoCallFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, mDataStorageProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(VideoCallFragment instance) {
    // Inherited fields are filled first, then the data storage, then this fragment's own
    // repository. Each provider's get() runs exactly once per call.
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    BaseVideoCallFragment_MembersInjector.injectMDataStorage(instance, mDataStorageProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, so VideoCallFragment.repository cannot be private. Being static,
   * it can also set the field without any provider.
   */
  public static void injectRepository(VideoCallFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
