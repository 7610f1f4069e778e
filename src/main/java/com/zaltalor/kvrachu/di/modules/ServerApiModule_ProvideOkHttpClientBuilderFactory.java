/*
 * Supplies the OkHttpClient.Builder by fetching a logging interceptor and the request interceptor
 * from their providers and passing them to the module, which adds the request interceptor first
 * and the logger second. This class keeps no instance, so each get returns a new builder unless
 * the component scopes it. A null from the module throws a NullPointerException.
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.server.RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ServerApiModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final ServerApiModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  public ServerApiModule_ProvideOkHttpClientBuilderFactory(ServerApiModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<RequestInterceptor> requestInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
  }

  public static ServerApiModule_ProvideOkHttpClientBuilderFactory create(ServerApiModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<RequestInterceptor> requestInterceptorProvider) {
    return new ServerApiModule_ProvideOkHttpClientBuilderFactory(module, loggingInterceptorProvider, requestInterceptorProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(ServerApiModule instance, HttpLoggingInterceptor loggingInterceptor, RequestInterceptor requestInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClientBuilder(loggingInterceptor, requestInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient.Builder get() {
    // The logging interceptor is passed first here, although the module installs it after the
    // request interceptor.
    return provideOkHttpClientBuilder(module, loggingInterceptorProvider.get(), requestInterceptorProvider.get());
  }
}
