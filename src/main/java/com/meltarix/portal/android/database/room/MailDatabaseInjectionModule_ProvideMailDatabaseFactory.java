/*
 * Supplies the MailDatabase to Dagger. get asks contextProvider for a Context and passes it to the
 * module's provideMailDatabase through the static helper, which rejects a null result with a
 * NullPointerException.
 */
package com.meltarix.portal.android.database.room;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailDatabaseInjectionModule_ProvideMailDatabaseFactory implements Factory<MailDatabase> {
  private final MailDatabaseInjectionModule module;

  private final Provider<Context> contextProvider;

  public MailDatabaseInjectionModule_ProvideMailDatabaseFactory(MailDatabaseInjectionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MailDatabase get() {
    // The Context is fetched and the module asked on every get. This factory keeps no instance, so
    // whether one database is shared is up to whatever wraps it.
    return provideMailDatabase(module, contextProvider.get());
  }

  public static MailDatabaseInjectionModule_ProvideMailDatabaseFactory create(
      MailDatabaseInjectionModule module, Provider<Context> contextProvider) {
    return new MailDatabaseInjectionModule_ProvideMailDatabaseFactory(module, contextProvider);
  }

  public static MailDatabase provideMailDatabase(MailDatabaseInjectionModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideMailDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
