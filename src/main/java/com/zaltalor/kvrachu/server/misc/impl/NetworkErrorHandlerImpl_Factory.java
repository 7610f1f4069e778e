/*
 * Supplies NetworkErrorHandlerImpl to Dagger: create() keeps the four providers, and get() builds
 * a new handler on every call, so each handler has its own attached viewId and its own bus
 * registration.
 */
package com.zaltalor.kvrachu.server.misc.impl;

import android.content.Context;

import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.ui.dialog.interfaces.DialogHelper;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * This is a Dagger factory. Every get() pulls fresh values from all providers and passes them in
 * constructor order: context, bus, dialog helper, session manager.
 */
public final class NetworkErrorHandlerImpl_Factory implements Factory<NetworkErrorHandlerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NetworkErrorHandlerImpl_Factory(Provider<Context> contextProvider,
      Provider<EventBus> busProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public NetworkErrorHandlerImpl get() {
    return newInstance(contextProvider.get(), busProvider.get(), dialogHelperProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static NetworkErrorHandlerImpl_Factory create(Provider<Context> contextProvider,
      Provider<EventBus> busProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new NetworkErrorHandlerImpl_Factory(contextProvider, busProvider, dialogHelperProvider, sessionManagerProvider);
  }

  /**
   * This constructs directly from given values without going through providers.
   */
  public static NetworkErrorHandlerImpl newInstance(Context context, EventBus bus,
      DialogHelper dialogHelper, SessionManager sessionManager) {
    // No provider is consulted here, so the caller supplies all four values. The handler later
    // uses the context to start the login screen and to read strings.
    return new NetworkErrorHandlerImpl(context, bus, dialogHelper, sessionManager);
  }
}
