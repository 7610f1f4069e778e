/*
 * Sets the event bus and session manager on a BookingDialogFragment, taking one value from each
 * stored provider per injectMembers call. The static inject methods write the fields directly and
 * can be called on their own.
 */
package com.zaltalor.kvrachu.ui.fragment;

import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BookingDialogFragment_MembersInjector
    implements MembersInjector<BookingDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public BookingDialogFragment_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<SessionManager> mSessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  public static MembersInjector<BookingDialogFragment> create(
      Provider<EventBus> mBusProvider, Provider<SessionManager> mSessionManagerProvider) {
    return new BookingDialogFragment_MembersInjector(mBusProvider, mSessionManagerProvider);
  }

  @Override
  public void injectMembers(BookingDialogFragment instance) {
    injectMBus(instance, mBusProvider.get());
    injectMSessionManager(instance, mSessionManagerProvider.get());
  }

  /**
   * Direct field writes, so mBus and mSessionManager must stay non-private and visible from this
   * package.
   */
  public static void injectMBus(BookingDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMSessionManager(
      BookingDialogFragment instance, SessionManager mSessionManager) {
    instance.mSessionManager = mSessionManager;
  }
}
