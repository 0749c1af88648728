/*
 * Wraps DatabaseInjectionModule.provideContext as a Factory. get() asks the module for a Context
 * again on every call, through the static provideContext helper.
 */
package com.meltarix.portal.android.database.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseInjectionModule_ProvideContextFactory implements Factory<Context> {
  private final DatabaseInjectionModule module;

  public DatabaseInjectionModule_ProvideContextFactory(DatabaseInjectionModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static DatabaseInjectionModule_ProvideContextFactory create(
      DatabaseInjectionModule module) {
    return new DatabaseInjectionModule_ProvideContextFactory(module);
  }

  public static Context provideContext(DatabaseInjectionModule instance) {
    // checkNotNull turns a null Context from the module into an immediate NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
