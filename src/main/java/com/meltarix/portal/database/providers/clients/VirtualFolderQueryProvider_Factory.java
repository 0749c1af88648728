/*
 * Dagger factory for VirtualFolderQueryProvider. On each call, get() takes the integer-keyed map
 * of virtual folders from its provider and passes it to a new VirtualFolderQueryProvider, so every
 * get() yields a new object built on whatever map the provider returns at that moment. create()
 * only wraps the provider, while newInstance() skips it and takes the map directly.
 */
package com.meltarix.portal.database.providers.clients;

import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder;
import java.util.Map;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VirtualFolderQueryProvider_Factory implements Factory<VirtualFolderQueryProvider> {
  private final Provider<Map<Integer, VirtualFolder>> virtualFoldersProvider;

  public VirtualFolderQueryProvider_Factory(Provider<Map<Integer, VirtualFolder>> virtualFoldersProvider) {
    this.virtualFoldersProvider = virtualFoldersProvider;
  }

  @Override
  public VirtualFolderQueryProvider get() {
    return newInstance(virtualFoldersProvider.get());
  }

  public static VirtualFolderQueryProvider_Factory create(Provider<Map<Integer, VirtualFolder>> virtualFoldersProvider) {
    return new VirtualFolderQueryProvider_Factory(virtualFoldersProvider);
  }

  public static VirtualFolderQueryProvider newInstance(Map<Integer, VirtualFolder> virtualFolders) {
    return new VirtualFolderQueryProvider(virtualFolders);
  }
}
