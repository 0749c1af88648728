/*
 * Dagger factory for UnifiedInboxFolder, built without arguments: get() and newInstance() return a
 * new UnifiedInboxFolder on every call, and create() returns a new factory.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UnifiedInboxFolder_Factory implements Factory<UnifiedInboxFolder> {
  public UnifiedInboxFolder_Factory() {
  }

  @Override
  public UnifiedInboxFolder get() {
    return newInstance();
  }

  public static UnifiedInboxFolder_Factory create() {
    return new UnifiedInboxFolder_Factory();
  }

  public static UnifiedInboxFolder newInstance() {
    return new UnifiedInboxFolder();
  }
}
