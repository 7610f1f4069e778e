/*
 * Dagger factory for HardwareInfoDataSource. Each get() takes a Context from the provider and
 * constructs a new instance through newInstance, so scoping, if any, is applied outside this
 * class.
 */
package com.zaltalor.kvrachu.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HardwareInfoDataSource_Factory implements Factory<HardwareInfoDataSource> {
  private final Provider<Context> contextProvider;

  public HardwareInfoDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HardwareInfoDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static HardwareInfoDataSource_Factory create(Provider<Context> contextProvider) {
    return new HardwareInfoDataSource_Factory(contextProvider);
  }

  public static HardwareInfoDataSource newInstance(Context context) {
    return new HardwareInfoDataSource(context);
  }
}
