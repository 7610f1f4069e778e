/*
 * Dagger factory for EncryptionDataSource. Each get() pulls a Context from the provider and builds
 * a new instance through newInstance, with no caching here. create wraps a provider, and
 * newInstance calls the constructor directly.
 */
package com.zaltalor.kvrachu.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptionDataSource_Factory implements Factory<EncryptionDataSource> {
  private final Provider<Context> contextProvider;

  public EncryptionDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EncryptionDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static EncryptionDataSource_Factory create(Provider<Context> contextProvider) {
    return new EncryptionDataSource_Factory(contextProvider);
  }

  public static EncryptionDataSource newInstance(Context context) {
    return new EncryptionDataSource(context);
  }
}
