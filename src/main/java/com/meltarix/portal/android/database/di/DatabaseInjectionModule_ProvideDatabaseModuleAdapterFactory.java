/*
 * Exposes DatabaseInjectionModule.provideDatabaseModuleAdapter as a Factory, and each get() asks
 * the module again. Any reuse of a single adapter comes from the SingleCheck wrapper the component
 * places around this factory.
 */
package com.meltarix.portal.android.database.di;

import com.meltarix.portal.android.database.DatabaseModuleAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseInjectionModule_ProvideDatabaseModuleAdapterFactory implements Factory<DatabaseModuleAdapter> {
  private final DatabaseInjectionModule module;

  public DatabaseInjectionModule_ProvideDatabaseModuleAdapterFactory(
      DatabaseInjectionModule module) {
    this.module = module;
  }

  @Override
  public DatabaseModuleAdapter get() {
    return provideDatabaseModuleAdapter(module);
  }

  public static DatabaseInjectionModule_ProvideDatabaseModuleAdapterFactory create(
      DatabaseInjectionModule module) {
    return new DatabaseInjectionModule_ProvideDatabaseModuleAdapterFactory(module);
  }

  public static DatabaseModuleAdapter provideDatabaseModuleAdapter(
      DatabaseInjectionModule instance) {
    // A null adapter from the module fails here with a NullPointerException, not later at the
    // point of use.
    return Preconditions.checkNotNull(instance.provideDatabaseModuleAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
