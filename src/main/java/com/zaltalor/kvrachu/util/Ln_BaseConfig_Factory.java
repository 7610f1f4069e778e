/*
 * Dagger factory that builds a new Ln.BaseConfig from the Application supplied by contextProvider;
 * get() reads the provider on every call, so each call yields a fresh instance.
 */
package com.zaltalor.kvrachu.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Ln_BaseConfig_Factory implements Factory<Ln.BaseConfig> {
  private final Provider<Application> contextProvider;

  public Ln_BaseConfig_Factory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Ln.BaseConfig get() {
    // The provider is read here rather than in the constructor, so the Application is resolved
    // only when a config is requested.
    return newInstance(contextProvider.get());
  }

  public static Ln_BaseConfig_Factory create(Provider<Application> contextProvider) {
    return new Ln_BaseConfig_Factory(contextProvider);
  }

  public static Ln.BaseConfig newInstance(Application context) {
    return new Ln.BaseConfig(context);
  }
}
