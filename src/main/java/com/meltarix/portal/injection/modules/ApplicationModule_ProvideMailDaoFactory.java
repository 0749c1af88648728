/*
 * Produces the MailDao from the dao package by delegating to ApplicationModule.provideMailDao each
 * time get is called, with no caching.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.database.dao.MailDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideMailDaoFactory implements Factory<MailDao> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideMailDaoFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MailDao get() {
    return provideMailDao(module);
  }

  public static ApplicationModule_ProvideMailDaoFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideMailDaoFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so injection
   * fails at the point of creation.
   */
  public static MailDao provideMailDao(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideMailDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
