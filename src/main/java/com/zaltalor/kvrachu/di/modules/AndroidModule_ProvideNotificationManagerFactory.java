/*
 * Adapts AndroidModule.provideNotificationManager to Dagger's Factory contract. Each get() takes a
 * Context from the stored provider and passes it to the static helper, which asks the module for
 * the notification service and rejects a null result. The static methods let a caller build the
 * factory or invoke the binding directly.
 */
package com.zaltalor.kvrachu.di.modules;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideNotificationManagerFactory(
      AndroidModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AndroidModule_ProvideNotificationManagerFactory create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new AndroidModule_ProvideNotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(
      AndroidModule instance, Context context) {
    // If the service lookup returns null, this throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        instance.provideNotificationManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationManager get() {
    // The context is fetched anew on each call; caching, if any, happens outside this factory.
    return provideNotificationManager(module, contextProvider.get());
  }
}
