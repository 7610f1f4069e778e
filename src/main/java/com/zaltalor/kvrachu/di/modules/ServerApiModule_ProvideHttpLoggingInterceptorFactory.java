/*
 * Supplies an HttpLoggingInterceptor from the module's provideHttpLoggingInterceptor. Because
 * neither this class nor the module method caches it, every get creates a new interceptor set to
 * the BASIC level. A null from the module throws a NullPointerException.
 */
package com.zaltalor.kvrachu.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ServerApiModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ServerApiModule module;

  public ServerApiModule_ProvideHttpLoggingInterceptorFactory(ServerApiModule module) {
    this.module = module;
  }

  public static ServerApiModule_ProvideHttpLoggingInterceptorFactory create(ServerApiModule module) {
    return new ServerApiModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(ServerApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }
}
