/*
 * Dagger members injector for VerifyCodeDialogFragment that holds one provider per injected field.
 * On each injectMembers call it takes a value from each provider and assigns it straight to the
 * fragment's fields, mBus first and then repository. The static inject methods can write the
 * protected fields directly because the injector sits in the same package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.Repository;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class VerifyCodeDialogFragment_MembersInjector implements MembersInjector<VerifyCodeDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Repository> repositoryProvider;

  public VerifyCodeDialogFragment_MembersInjector(Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VerifyCodeDialogFragment> create(Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider) {
    return new VerifyCodeDialogFragment_MembersInjector(mBusProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(VerifyCodeDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectMBus(VerifyCodeDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectRepository(VerifyCodeDialogFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
