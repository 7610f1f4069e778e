/*
 * Builds DialogHelperImpl instances for Dagger: get() takes a Context from the supplied provider
 * and passes it to the constructor.
 */
package com.zaltalor.kvrachu.ui.dialog.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogHelperImpl_Factory implements Factory<DialogHelperImpl> {
  private final Provider<Context> contextProvider;

  public DialogHelperImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DialogHelperImpl get() {
    // Each call creates a new helper; nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static DialogHelperImpl_Factory create(Provider<Context> contextProvider) {
    return new DialogHelperImpl_Factory(contextProvider);
  }

  public static DialogHelperImpl newInstance(Context context) {
    return new DialogHelperImpl(context);
  }
}
