/*
 * Sets the two injected fields of RecoveryPasswordDialogFragment, mBus and repository, from their
 * providers. The static inject methods write the protected fields directly, which requires the
 * same package, and each can set one field on its own.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.Repository;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RecoveryPasswordDialogFragment_MembersInjector
    implements MembersInjector<RecoveryPasswordDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Repository> repositoryProvider;

  public RecoveryPasswordDialogFragment_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RecoveryPasswordDialogFragment> create(
      Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider) {
    return new RecoveryPasswordDialogFragment_MembersInjector(mBusProvider, repositoryProvider);
  }

  /**
   * Calls get() on each provider for every injection. The fragment needs both fields set before
   * onStart registers with mBus.
   */
  @Override
  public void injectMembers(RecoveryPasswordDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectMBus(RecoveryPasswordDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectRepository(
      RecoveryPasswordDialogFragment instance, Repository repository) {
    instance.repository = repository;
  }
}
