/*
 * Supplies the BackupFolderCache that ApplicationModule.provideBackupFolderCache returns to
 * whoever asks the injection graph for one. get() passes the held module to the static
 * provideBackupFolderCache, which rejects a null result, so the graph never receives null.
 */
package com.meltarix.portal.android.onlinestorage.injection.module;

import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBackupFolderCacheFactory implements Factory<BackupFolderCache> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBackupFolderCacheFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BackupFolderCache get() {
    // Nothing is cached here, so each call asks the module again.
    return provideBackupFolderCache(module);
  }

  public static ApplicationModule_ProvideBackupFolderCacheFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBackupFolderCacheFactory(module);
  }

  public static BackupFolderCache provideBackupFolderCache(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideBackupFolderCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
