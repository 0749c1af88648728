/*
 * Supplies the Context from MailDatabaseInjectionModule to Dagger. get delegates to the static
 * provideContext, which calls the module and rejects a null result.
 */
package com.meltarix.portal.android.database.room;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailDatabaseInjectionModule_ProvideContextFactory implements Factory<Context> {
  private final MailDatabaseInjectionModule module;

  public MailDatabaseInjectionModule_ProvideContextFactory(MailDatabaseInjectionModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static MailDatabaseInjectionModule_ProvideContextFactory create(
      MailDatabaseInjectionModule module) {
    return new MailDatabaseInjectionModule_ProvideContextFactory(module);
  }

  public static Context provideContext(MailDatabaseInjectionModule instance) {
    // A null from the module fails right here with a NullPointerException carrying this message,
    // not later where the Context is used.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
