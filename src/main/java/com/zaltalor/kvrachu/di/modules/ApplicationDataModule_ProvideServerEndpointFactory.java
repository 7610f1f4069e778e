/*
 * Adapts ApplicationDataModule.provideServerEndpoint to Dagger's Factory contract. Each get()
 * takes a Context from the stored provider and passes it to the static helper, which has the
 * module pick the URL from preferences and build the endpoint. Because the binding is unscoped,
 * every call rereads the saved URL and dev-mode flag.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;

import com.zaltalor.kvrachu.server.ServerEndpoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationDataModule_ProvideServerEndpointFactory
    implements Factory<ServerEndpoint> {
  private final ApplicationDataModule module;

  private final Provider<Context> contextProvider;

  public ApplicationDataModule_ProvideServerEndpointFactory(
      ApplicationDataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApplicationDataModule_ProvideServerEndpointFactory create(
      ApplicationDataModule module, Provider<Context> contextProvider) {
    return new ApplicationDataModule_ProvideServerEndpointFactory(module, contextProvider);
  }

  public static ServerEndpoint provideServerEndpoint(ApplicationDataModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideServerEndpoint(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ServerEndpoint get() {
    // A null context from the provider is passed through; the module then falls back to its
    // default URL.
    return provideServerEndpoint(module, contextProvider.get());
  }
}
