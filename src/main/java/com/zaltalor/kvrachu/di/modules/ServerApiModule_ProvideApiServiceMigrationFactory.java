/*
 * Supplies ApiService by passing an OkHttpClient.Builder, the converter factory and the server
 * endpoint from their providers to the module's provideApiServiceMigration, which builds a new
 * client and a new Retrofit every time. Nothing is cached here, so each get yields a new service.
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.server.GsonRawConverterFactory;
import com.zaltalor.kvrachu.server.ServerEndpoint;
import com.zaltalor.kvrachu.server.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ServerApiModule_ProvideApiServiceMigrationFactory implements Factory<ApiService> {
  private final ServerApiModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<GsonRawConverterFactory> converterFactoryProvider;

  private final Provider<ServerEndpoint> serverEndpointProvider;

  public ServerApiModule_ProvideApiServiceMigrationFactory(ServerApiModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<GsonRawConverterFactory> converterFactoryProvider, Provider<ServerEndpoint> serverEndpointProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.serverEndpointProvider = serverEndpointProvider;
  }

  public static ServerApiModule_ProvideApiServiceMigrationFactory create(ServerApiModule module, Provider<OkHttpClient.Builder> builderProvider, Provider<GsonRawConverterFactory> converterFactoryProvider, Provider<ServerEndpoint> serverEndpointProvider) {
    return new ServerApiModule_ProvideApiServiceMigrationFactory(module, builderProvider, converterFactoryProvider, serverEndpointProvider);
  }

  /**
   * Static form for callers that already hold the three dependencies. A null from the module
   * throws a NullPointerException with the message below, so the failure shows at injection rather
   * than at first use.
   */
  public static ApiService provideApiServiceMigration(ServerApiModule instance, OkHttpClient.Builder builder, GsonRawConverterFactory converterFactory, ServerEndpoint serverEndpoint) {
    return Preconditions.checkNotNull(
        instance.provideApiServiceMigration(builder, converterFactory, serverEndpoint), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiService get() {
    // Each provider is asked on this call, so the endpoint's URL at this moment becomes the base
    // URL of the new service.
    return provideApiServiceMigration(module, builderProvider.get(), converterFactoryProvider.get(), serverEndpointProvider.get());
  }
}
