/*
 * A Dagger members injector for MedicalFormListFragment. injectMembers calls get() once on each of
 * the five providers. It first fills the four fields inherited from BaseFragment through the
 * static helpers of BaseFragment_MembersInjector, then sets this fragment's own repository field.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.content.Context;

import com.zaltalor.kvrachu.manager.LanguageManager;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MedicalFormListFragment_MembersInjector implements MembersInjector<MedicalFormListFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<NetworkErrorHandler> networkErrorHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Repository> repositoryProvider;

  public MedicalFormListFragment_MembersInjector(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.networkErrorHandlerProvider = networkErrorHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static factory that passes its providers to the constructor in the same order. Callers must
   * supply them in that order.
   */
  public static MembersInjector<MedicalFormListFragment> create(Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<NetworkErrorHandler> networkErrorHandlerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<Repository> repositoryProvider) {
    return new MedicalFormListFragment_MembersInjector(mBusProvider, mContextProvider, networkErrorHandlerProvider, languageManagerProvider, repositoryProvider);
  }

  /**
   * The base-class fields are filled before the subclass field, and all are set only after the
   * fragment instance already exists.
   */
  @Override
  public void injectMembers(MedicalFormListFragment instance) {
    BaseFragment_MembersInjector.injectMBus(instance, mBusProvider.get());
    BaseFragment_MembersInjector.injectMContext(instance, mContextProvider.get());
    BaseFragment_MembersInjector.injectNetworkErrorHandler(instance, networkErrorHandlerProvider.get());
    BaseFragment_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes the protected field directly. This works because the injector sits in the fragment's
   * package, and it lets the repository be set without a provider.
   */
  public static void injectRepository(MedicalFormListFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
