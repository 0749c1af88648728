/*
 * Builds the IdentityDatabase from ComposeInjectionModule with a Context input. On each get() the
 * Context is pulled from contextProvider and handed to provideIdentityDatabase(context). Both the
 * context lookup and the database call are repeated per get(), so any sharing of one database
 * depends on the module or on an outer scope. A null database throws a NullPointerException.
 */
package com.meltarix.portal.android.mail.compose.di;

import android.content.Context;
import com.meltarix.portal.android.mail.compose.identities.IdentityDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComposeInjectionModule_ProvideIdentityDatabaseFactory implements Factory<IdentityDatabase> {
  private final ComposeInjectionModule module;

  private final Provider<Context> contextProvider;

  public ComposeInjectionModule_ProvideIdentityDatabaseFactory(ComposeInjectionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IdentityDatabase get() {
    return provideIdentityDatabase(module, contextProvider.get());
  }

  public static ComposeInjectionModule_ProvideIdentityDatabaseFactory create(ComposeInjectionModule module, Provider<Context> contextProvider) {
    return new ComposeInjectionModule_ProvideIdentityDatabaseFactory(module, contextProvider);
  }

  public static IdentityDatabase provideIdentityDatabase(ComposeInjectionModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideIdentityDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
