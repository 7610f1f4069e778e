/*
 * Dagger factory that creates a new NetworkErrorTransformer from the context provider on each get.
 * The static create and newInstance methods build the factory and the transformer directly.
 */
package com.zaltalor.kvrachu.server;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkErrorTransformer_Factory implements Factory<NetworkErrorTransformer> {
  private final Provider<Context> contextProvider;

  public NetworkErrorTransformer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkErrorTransformer get() {
    // No instance is cached here, so each get call builds a separate transformer.
    return newInstance(contextProvider.get());
  }

  public static NetworkErrorTransformer_Factory create(Provider<Context> contextProvider) {
    return new NetworkErrorTransformer_Factory(contextProvider);
  }

  public static NetworkErrorTransformer newInstance(Context context) {
    return new NetworkErrorTransformer(context);
  }
}
