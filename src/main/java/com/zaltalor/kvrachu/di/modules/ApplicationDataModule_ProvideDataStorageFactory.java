/*
 * Adapts ApplicationDataModule.provideDataStorage to Dagger's Factory contract. It has no
 * dependencies: get() calls the static helper, which asks the module for a DataStorage and rejects
 * a null result.
 */
package com.zaltalor.kvrachu.di.modules;

import com.zaltalor.kvrachu.manager.DataStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationDataModule_ProvideDataStorageFactory
    implements Factory<DataStorage> {
  private final ApplicationDataModule module;

  public ApplicationDataModule_ProvideDataStorageFactory(ApplicationDataModule module) {
    this.module = module;
  }

  public static ApplicationDataModule_ProvideDataStorageFactory create(
      ApplicationDataModule module) {
    return new ApplicationDataModule_ProvideDataStorageFactory(module);
  }

  public static DataStorage provideDataStorage(ApplicationDataModule instance) {
    // Each call to the module builds a new DataStorage, so sharing relies on the singleton scope
    // applied outside this factory.
    return Preconditions.checkNotNull(
        instance.provideDataStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DataStorage get() {
    return provideDataStorage(module);
  }
}
