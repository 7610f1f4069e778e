/*
 * Adapts ActivityModule.provideNetworkErrorHandler to Dagger's Factory contract. The module and a
 * provider of the concrete handler are fixed at construction. Each get() takes a handler from that
 * provider and passes it to the static helper, which returns the module's result as the interface
 * type after rejecting null.
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.server.misc.NetworkErrorHandler;
import com.zaltalor.kvrachu.server.misc.impl.NetworkErrorHandlerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideNetworkErrorHandlerFactory
    implements Factory<NetworkErrorHandler> {
  private final ActivityModule module;

  /**
   * Queried once per get() call; this factory keeps no instance of its own.
   */
  private final Provider<NetworkErrorHandlerImpl> errorHandlerProvider;

  public ActivityModule_ProvideNetworkErrorHandlerFactory(
      ActivityModule module, Provider<NetworkErrorHandlerImpl> errorHandlerProvider) {
    this.module = module;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static ActivityModule_ProvideNetworkErrorHandlerFactory create(
      ActivityModule module, Provider<NetworkErrorHandlerImpl> errorHandlerProvider) {
    return new ActivityModule_ProvideNetworkErrorHandlerFactory(module, errorHandlerProvider);
  }

  public static NetworkErrorHandler provideNetworkErrorHandler(
      ActivityModule instance, NetworkErrorHandlerImpl networkErrorHandler) {
    // A null from the module method raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideNetworkErrorHandler(networkErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkErrorHandler get() {
    return provideNetworkErrorHandler(module, errorHandlerProvider.get());
  }
}
