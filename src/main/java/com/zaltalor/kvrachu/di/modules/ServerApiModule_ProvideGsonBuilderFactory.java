/*
 * Supplies the GsonBuilder from the module's provideGsonBuilder on each get, without caching. Any
 * sharing of one builder therefore comes from the scope where this factory is used. A null from
 * the module throws a NullPointerException.
 */
package com.zaltalor.kvrachu.di.modules;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerApiModule_ProvideGsonBuilderFactory implements Factory<GsonBuilder> {
  private final ServerApiModule module;

  public ServerApiModule_ProvideGsonBuilderFactory(ServerApiModule module) {
    this.module = module;
  }

  public static ServerApiModule_ProvideGsonBuilderFactory create(ServerApiModule module) {
    return new ServerApiModule_ProvideGsonBuilderFactory(module);
  }

  public static GsonBuilder provideGsonBuilder(ServerApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGsonBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GsonBuilder get() {
    return provideGsonBuilder(module);
  }
}
