/*
 * Adapts FragmentModule.provideNetworkErrorHandler to Dagger's Factory contract. The module and a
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

public final class FragmentModule_ProvideNetworkErrorHandlerFactory
    implements Factory<NetworkErrorHandler> {
  private final FragmentModule module;

  /**
   * Queried once per get() call; this factory keeps no instance of its own.
   */
  private final Provider<NetworkErrorHandlerImpl> errorHandlerProvider;

  public FragmentModule_ProvideNetworkErrorHandlerFactory(
      FragmentModule module, Provider<NetworkErrorHandlerImpl> errorHandlerProvider) {
    this.module = module;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static FragmentModule_ProvideNetworkErrorHandlerFactory create(
      FragmentModule module, Provider<NetworkErrorHandlerImpl> errorHandlerProvider) {
    return new FragmentModule_ProvideNetworkErrorHandlerFactory(module, errorHandlerProvider);
  }

  public static NetworkErrorHandler provideNetworkErrorHandler(
      FragmentModule instance, NetworkErrorHandlerImpl networkErrorHandler) {
    // A null from the module method raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideNetworkErrorHandler(networkErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NetworkErrorHandler get() {
    // Nothing is cached here; fragment-scope reuse is applied by the component that wraps this
    // factory.
    return provideNetworkErrorHandler(module, errorHandlerProvider.get());
  }
}
