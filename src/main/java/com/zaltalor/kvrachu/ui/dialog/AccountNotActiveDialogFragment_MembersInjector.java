/*
 * Sets the two injected fields of AccountNotActiveDialogFragment from Providers. Each
 * injectMembers call asks both providers for a value, so whether instances are shared depends on
 * the providers. The static inject methods write the protected fields directly, which works
 * because this class is in the same package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.Repository;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AccountNotActiveDialogFragment_MembersInjector
    implements MembersInjector<AccountNotActiveDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Repository> repositoryProvider;

  public AccountNotActiveDialogFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AccountNotActiveDialogFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<Repository> repositoryProvider) {
    return new AccountNotActiveDialogFragment_MembersInjector(mBusProvider, repositoryProvider);
  }

  public static void injectMBus(AccountNotActiveDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectRepository(
      AccountNotActiveDialogFragment instance, Repository repository) {
    instance.repository = repository;
  }

  /**
   * Sets mBus first and then repository; both must be set before the fragment's callbacks run.
   */
  @Override
  public void injectMembers(AccountNotActiveDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }
}
