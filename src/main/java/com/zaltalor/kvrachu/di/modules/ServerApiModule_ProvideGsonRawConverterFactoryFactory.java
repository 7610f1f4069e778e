/*
 * Supplies GsonRawConverterFactory by asking its provider for a GsonBuilder and handing it to the
 * module, which calls create() on it and wraps the resulting Gson. Each get therefore builds a new
 * Gson with whatever adapters the builder holds at that moment; nothing is cached in this class.
 */
package com.zaltalor.kvrachu.di.modules;

import com.google.gson.GsonBuilder;
import com.zaltalor.kvrachu.server.GsonRawConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServerApiModule_ProvideGsonRawConverterFactoryFactory implements Factory<GsonRawConverterFactory> {
  private final ServerApiModule module;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  public ServerApiModule_ProvideGsonRawConverterFactoryFactory(ServerApiModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    this.module = module;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  public static ServerApiModule_ProvideGsonRawConverterFactoryFactory create(ServerApiModule module, Provider<GsonBuilder> gsonBuilderProvider) {
    return new ServerApiModule_ProvideGsonRawConverterFactoryFactory(module, gsonBuilderProvider);
  }

  /**
   * Static form for callers that already hold the builder. A null from the module throws a
   * NullPointerException with the given message.
   */
  public static GsonRawConverterFactory provideGsonRawConverterFactory(ServerApiModule instance, GsonBuilder gsonBuilder) {
    return Preconditions.checkNotNull(
        instance.provideGsonRawConverterFactory(gsonBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GsonRawConverterFactory get() {
    return provideGsonRawConverterFactory(module, gsonBuilderProvider.get());
  }
}
