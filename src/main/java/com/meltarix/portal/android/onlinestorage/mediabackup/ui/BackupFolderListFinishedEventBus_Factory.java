/*
 * Supplies BackupFolderListFinishedEventBus with no dependencies. get() and newInstance() build a
 * new bus on every call, so this factory by itself shares no instance.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui;

import dagger.internal.Factory;

public final class BackupFolderListFinishedEventBus_Factory implements Factory<BackupFolderListFinishedEventBus> {
  public BackupFolderListFinishedEventBus_Factory() {
  }

  @Override
  public BackupFolderListFinishedEventBus get() {
    return newInstance();
  }

  public static BackupFolderListFinishedEventBus_Factory create() {
    return new BackupFolderListFinishedEventBus_Factory();
  }

  public static BackupFolderListFinishedEventBus newInstance() {
    return new BackupFolderListFinishedEventBus();
  }
}
