/*
 * Adapts DatabaseInjectionModule.provideContentResolver to Dagger's Factory interface. get()
 * delegates to the static provideContentResolver, which calls the module again on every request
 * and rejects a null result.
 */
package com.meltarix.portal.android.database.di;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseInjectionModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final DatabaseInjectionModule module;

  public DatabaseInjectionModule_ProvideContentResolverFactory(DatabaseInjectionModule module) {
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(module);
  }

  public static DatabaseInjectionModule_ProvideContentResolverFactory create(
      DatabaseInjectionModule module) {
    return new DatabaseInjectionModule_ProvideContentResolverFactory(module);
  }

  public static ContentResolver provideContentResolver(DatabaseInjectionModule instance) {
    // A null from the module ends in a NullPointerException with this message, so a null
    // ContentResolver never reaches the DAOs.
    return Preconditions.checkNotNull(instance.provideContentResolver(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
