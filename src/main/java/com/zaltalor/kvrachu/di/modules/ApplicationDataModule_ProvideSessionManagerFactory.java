/*
 * Adapts ApplicationDataModule.provideSessionManager to Dagger's Factory contract. It has no
 * dependencies: get() calls the static helper, which asks the module for a SessionManager and
 * rejects a null result.
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.manager.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationDataModule_ProvideSessionManagerFactory
    implements Factory<SessionManager> {
  private final ApplicationDataModule module;

  public ApplicationDataModule_ProvideSessionManagerFactory(ApplicationDataModule module) {
    this.module = module;
  }

  public static ApplicationDataModule_ProvideSessionManagerFactory create(
      ApplicationDataModule module) {
    return new ApplicationDataModule_ProvideSessionManagerFactory(module);
  }

  public static SessionManager provideSessionManager(ApplicationDataModule instance) {
    // Each module call builds a new SessionManager; one shared instance depends on the singleton
    // scope applied outside this factory.
    return Preconditions.checkNotNull(
        instance.provideSessionManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module);
  }
}
