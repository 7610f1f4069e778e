/*
 * Supplies ApiServiceNoSession by taking an OkHttpClient, the converter factory and the server
 * endpoint from providers and passing them to the module's provideApiServiceNoSession. Unlike the
 * migration factory, it is given a built client rather than a builder. When the provider returns
 * the same instance, the services it creates share that client's connection pool and interceptors.
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.server.GsonRawConverterFactory;
import com.zaltalor.kvrachu.server.ServerEndpoint;
import com.zaltalor.kvrachu.server.api.ApiServiceNoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ServerApiModule_ProvideApiServiceNoSessionFactory implements Factory<ApiServiceNoSession> {
  private final ServerApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonRawConverterFactory> converterFactoryProvider;

  private final Provider<ServerEndpoint> serverEndpointProvider;

  public ServerApiModule_ProvideApiServiceNoSessionFactory(ServerApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonRawConverterFactory> converterFactoryProvider, Provider<ServerEndpoint> serverEndpointProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.serverEndpointProvider = serverEndpointProvider;
  }

  public static ServerApiModule_ProvideApiServiceNoSessionFactory create(ServerApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonRawConverterFactory> converterFactoryProvider, Provider<ServerEndpoint> serverEndpointProvider) {
    return new ServerApiModule_ProvideApiServiceNoSessionFactory(module, okHttpClientProvider, converterFactoryProvider, serverEndpointProvider);
  }

  /**
   * Static form for callers that already hold the three dependencies. A null from the module
   * throws a NullPointerException carrying the message below.
   */
  public static ApiServiceNoSession provideApiServiceNoSession(ServerApiModule instance, OkHttpClient okHttpClient, GsonRawConverterFactory converterFactory, ServerEndpoint serverEndpoint) {
    return Preconditions.checkNotNull(
        instance.provideApiServiceNoSession(okHttpClient, converterFactory, serverEndpoint), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiServiceNoSession get() {
    // No caching: every get builds a new Retrofit and service object, reading the endpoint URL at
    // this moment.
    return provideApiServiceNoSession(module, okHttpClientProvider.get(), converterFactoryProvider.get(), serverEndpointProvider.get());
  }
}
