/*
 * Dagger members injector that fills the EventBus and Repository fields of an InputRatingDialog
 * from two providers. injectMembers takes one value from each provider per call and passes it to
 * the static setters, which write the protected fields directly.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.Repository;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class InputRatingDialog_MembersInjector implements MembersInjector<InputRatingDialog> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<Repository> repositoryProvider;

  public InputRatingDialog_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider) {
    this.mBusProvider = mBusProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<InputRatingDialog> create(
      Provider<EventBus> mBusProvider, Provider<Repository> repositoryProvider) {
    return new InputRatingDialog_MembersInjector(mBusProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(InputRatingDialog instance) {
    // Each call asks the providers again, so whether instances share a bus or repository depends
    // on how the providers are scoped.
    injectMBus(instance, mBusProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectMBus(InputRatingDialog instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectRepository(
      InputRatingDialog instance, Repository repository) {
    instance.repository = repository;
  }
}
