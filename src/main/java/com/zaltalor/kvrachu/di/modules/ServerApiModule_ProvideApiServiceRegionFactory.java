/*
 * Supplies ApiServiceRegion from a Context, the OkHttpClient and the GsonBuilder, passing them to
 * the module's provideApiServiceRegion on each get. The Context is needed only to open the default
 * shared preferences, where the region catalogue URL may override the built-in one.
 */
package com.zaltalor.kvrachu.di.modules;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.zaltalor.kvrachu.server.api.ApiServiceRegion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ServerApiModule_ProvideApiServiceRegionFactory implements Factory<ApiServiceRegion> {
  private final ServerApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonBuilder> gsonBuilderProvider;

  public ServerApiModule_ProvideApiServiceRegionFactory(ServerApiModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonBuilder> gsonBuilderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  public static ServerApiModule_ProvideApiServiceRegionFactory create(ServerApiModule module, Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonBuilder> gsonBuilderProvider) {
    return new ServerApiModule_ProvideApiServiceRegionFactory(module, contextProvider, okHttpClientProvider, gsonBuilderProvider);
  }

  /**
   * Static form for callers that already hold the dependencies. It throws a NullPointerException
   * with the message below if the module returns null.
   */
  public static ApiServiceRegion provideApiServiceRegion(ServerApiModule instance, Context context, OkHttpClient okHttpClient, GsonBuilder gsonBuilder) {
    return Preconditions.checkNotNull(
        instance.provideApiServiceRegion(context, okHttpClient, gsonBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiServiceRegion get() {
    // Nothing is cached, so a URL saved to preferences is picked up by the next get.
    return provideApiServiceRegion(module, contextProvider.get(), okHttpClientProvider.get(), gsonBuilderProvider.get());
  }
}
