/*
 * Dagger factory for AuthorizationDataSource. Each get() call asks the Context provider for a
 * fresh value and builds a new instance through newInstance, so this class caches nothing. create
 * and newInstance are static entry points for generated component code.
 */
package com.zaltalor.kvrachu.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationDataSource_Factory implements Factory<AuthorizationDataSource> {
  private final Provider<Context> contextProvider;

  public AuthorizationDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthorizationDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static AuthorizationDataSource_Factory create(Provider<Context> contextProvider) {
    return new AuthorizationDataSource_Factory(contextProvider);
  }

  public static AuthorizationDataSource newInstance(Context context) {
    return new AuthorizationDataSource(context);
  }
}
