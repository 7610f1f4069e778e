/*
 * Adapts ApplicationDataModule.provideBus to Dagger's Factory contract. It has no dependencies:
 * get() calls the static helper, which returns the module's EventBus after a null check.
 */
package com.zaltalor.kvrachu.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.greenrobot.event.EventBus;

public final class ApplicationDataModule_ProvideBusFactory implements Factory<EventBus> {
  private final ApplicationDataModule module;

  public ApplicationDataModule_ProvideBusFactory(ApplicationDataModule module) {
    this.module = module;
  }

  public static ApplicationDataModule_ProvideBusFactory create(ApplicationDataModule module) {
    return new ApplicationDataModule_ProvideBusFactory(module);
  }

  public static EventBus provideBus(ApplicationDataModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EventBus get() {
    return provideBus(module);
  }
}
