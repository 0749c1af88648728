/*
 * Produces FolderDao values by calling DatabaseDaggerModule.providerFolderDao on each get, storing
 * only the module.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.database.dao.FolderDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseDaggerModule_ProviderFolderDaoFactory implements Factory<FolderDao> {
  private final DatabaseDaggerModule module;

  public DatabaseDaggerModule_ProviderFolderDaoFactory(DatabaseDaggerModule module) {
    this.module = module;
  }

  @Override
  public FolderDao get() {
    return providerFolderDao(module);
  }

  public static DatabaseDaggerModule_ProviderFolderDaoFactory create(DatabaseDaggerModule module) {
    return new DatabaseDaggerModule_ProviderFolderDaoFactory(module);
  }

  /**
   * checkNotNull throws NullPointerException with the message shown if the module returns null, so
   * a null FolderDao is never injected.
   */
  public static FolderDao providerFolderDao(DatabaseDaggerModule instance) {
    return Preconditions.checkNotNull(instance.providerFolderDao(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
