/*
 * Wraps ComposeInjectionModule.provideFolderDao as a Dagger factory; get passes the module held
 * since construction to the static method, which does the lookup.
 */
package com.meltarix.portal.android.mail.compose.di;

import com.meltarix.portal.android.database.dao.FolderDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComposeInjectionModule_ProvideFolderDaoFactory implements Factory<FolderDao> {
  private final ComposeInjectionModule module;

  public ComposeInjectionModule_ProvideFolderDaoFactory(ComposeInjectionModule module) {
    this.module = module;
  }

  @Override
  public FolderDao get() {
    return provideFolderDao(module);
  }

  public static ComposeInjectionModule_ProvideFolderDaoFactory create(
      ComposeInjectionModule module) {
    return new ComposeInjectionModule_ProvideFolderDaoFactory(module);
  }

  public static FolderDao provideFolderDao(ComposeInjectionModule instance) {
    // A null from the module fails here with a NullPointerException carrying this message, instead
    // of failing later in code that uses FolderDao.
    return Preconditions.checkNotNull(instance.provideFolderDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
