/*
 * Dagger factory for an event bus with a no-argument constructor. get calls newInstance, which
 * returns a new bus on every call, so sharing one bus needs a scoped binding outside this class.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import dagger.internal.Factory;

public final class SingleEventStoragePermissionRevokedEventBus_Factory implements Factory<SingleEventStoragePermissionRevokedEventBus> {
  public SingleEventStoragePermissionRevokedEventBus_Factory() {
  }

  @Override
  public SingleEventStoragePermissionRevokedEventBus get() {
    return newInstance();
  }

  public static SingleEventStoragePermissionRevokedEventBus_Factory create() {
    return new SingleEventStoragePermissionRevokedEventBus_Factory();
  }

  public static SingleEventStoragePermissionRevokedEventBus newInstance() {
    return new SingleEventStoragePermissionRevokedEventBus();
  }
}
