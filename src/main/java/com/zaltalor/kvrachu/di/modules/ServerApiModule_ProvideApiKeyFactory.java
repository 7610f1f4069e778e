/*
 * Supplies the string bound under the name API_KEY. It calls the module's provideApiKey anew on
 * each get, with no caching, and throws a NullPointerException if the module returns null.
 */
package com.zaltalor.kvrachu.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerApiModule_ProvideApiKeyFactory implements Factory<String> {
  private final ServerApiModule module;

  public ServerApiModule_ProvideApiKeyFactory(ServerApiModule module) {
    this.module = module;
  }

  public static ServerApiModule_ProvideApiKeyFactory create(ServerApiModule module) {
    return new ServerApiModule_ProvideApiKeyFactory(module);
  }

  public static String provideApiKey(ServerApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideApiKey(module);
  }
}
