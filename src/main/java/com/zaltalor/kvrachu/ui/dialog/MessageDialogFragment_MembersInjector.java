/*
 * Dagger members injector for MessageDialogFragment: injectMembers asks the stored provider for an
 * EventBus each time it runs and passes it to the static injectMBus, which assigns the fragment's
 * mBus field directly because both classes share a package.
 */
package com.zaltalor.kvrachu.ui.dialog;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MessageDialogFragment_MembersInjector implements MembersInjector<MessageDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  public MessageDialogFragment_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<MessageDialogFragment> create(Provider<EventBus> mBusProvider) {
    return new MessageDialogFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(MessageDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMBus(MessageDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }
}
