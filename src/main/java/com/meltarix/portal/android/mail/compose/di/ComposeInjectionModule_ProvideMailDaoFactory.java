/*
 * Turns ComposeInjectionModule.provideMailDao into a Dagger factory, calling the module stored at
 * construction each time get runs.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.database.dao.MailDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposeInjectionModule_ProvideMailDaoFactory implements Factory<MailDao> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideMailDaoFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public MailDao get() {
    return provideMailDao(module);
  }

  public static ComposeInjectionModule_ProvideMailDaoFactory create(ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideMailDaoFactory(module);
  }

  public static MailDao provideMailDao(ComposeInjectionModule instance) {
    // The module's result is checked for null, and a NullPointerException with this message is
    // thrown rather than returning null.
    return Preconditions.checkNotNull(instance.provideMailDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
