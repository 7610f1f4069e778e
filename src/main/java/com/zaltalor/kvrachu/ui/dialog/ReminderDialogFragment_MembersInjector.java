/*
 * Fills a ReminderDialogFragment's mBus and sessionManager fields from two providers. create
 * builds the injector, and injectMembers calls get on each provider once and passes the value to
 * the matching static setter. Each static setter can also set its field on its own.
 */
package com.zaltalor.kvrachu.ui.dialog;

import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ReminderDialogFragment_MembersInjector implements MembersInjector<ReminderDialogFragment> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ReminderDialogFragment_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.mBusProvider = mBusProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<ReminderDialogFragment> create(
      Provider<EventBus> mBusProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ReminderDialogFragment_MembersInjector(mBusProvider, sessionManagerProvider);
  }

  @Override
  public void injectMembers(ReminderDialogFragment instance) {
    // The bus is set before the session manager, with one provider lookup each per call.
    injectMBus(instance, mBusProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectMBus(ReminderDialogFragment instance, EventBus mBus) {
    instance.mBus = mBus;
  }

  public static void injectSessionManager(ReminderDialogFragment instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
