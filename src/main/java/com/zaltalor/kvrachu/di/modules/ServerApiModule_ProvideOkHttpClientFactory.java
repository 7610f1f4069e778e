/*
 * Supplies the OkHttpClient by taking a builder from its provider and calling the module's
 * provideOkHttpClient, which simply builds it. This class keeps no instance, so every get builds a
 * new client, and sharing one client relies on the scope the component gives this binding. A null
 * from the module throws a NullPointerException.
 */
package com.zaltalor.kvrachu.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ServerApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ServerApiModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public ServerApiModule_ProvideOkHttpClientFactory(ServerApiModule module, Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static ServerApiModule_ProvideOkHttpClientFactory create(ServerApiModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new ServerApiModule_ProvideOkHttpClientFactory(module, builderProvider);
  }

  public static OkHttpClient provideOkHttpClient(ServerApiModule instance, OkHttpClient.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(builder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, builderProvider.get());
  }
}
