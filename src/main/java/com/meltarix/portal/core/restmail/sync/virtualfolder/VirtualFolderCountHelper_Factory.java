/*
 * Supplies VirtualFolderCountHelper objects to Dagger from four providers. Two of the providers
 * deliver maps: one from String keys to BaseVirtualFolderSync objects and one from Integer keys to
 * VirtualFolder objects. get() resolves all four on every call and constructs a new helper, and
 * newInstance does the same from values the caller already holds.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder;

import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync;
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class VirtualFolderCountHelper_Factory
    implements Factory<VirtualFolderCountHelper> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<FolderProviderClient> folderProviderClientProvider;

  /**
   * Yields the whole String-keyed map in one call. The factory hands that map reference to the
   * helper without reading it.
   */
  private final Provider<Map<String, BaseVirtualFolderSync>> virtualFolderSyncsProvider;

  private final Provider<Map<Integer, VirtualFolder>> virtualFoldersProvider;

  public VirtualFolderCountHelper_Factory(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Map<String, BaseVirtualFolderSync>> virtualFolderSyncsProvider,
      Provider<Map<Integer, VirtualFolder>> virtualFoldersProvider) {
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.virtualFolderSyncsProvider = virtualFolderSyncsProvider;
    this.virtualFoldersProvider = virtualFoldersProvider;
  }

  @Override
  public VirtualFolderCountHelper get() {
    // Resolves the providers in field order, which matches the helper's constructor parameters,
    // and returns a new helper on each call.
    return new VirtualFolderCountHelper(
        mailCommunicatorProvider.get(),
        folderProviderClientProvider.get(),
        virtualFolderSyncsProvider.get(),
        virtualFoldersProvider.get());
  }

  public static VirtualFolderCountHelper_Factory create(
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<FolderProviderClient> folderProviderClientProvider,
      Provider<Map<String, BaseVirtualFolderSync>> virtualFolderSyncsProvider,
      Provider<Map<Integer, VirtualFolder>> virtualFoldersProvider) {
    return new VirtualFolderCountHelper_Factory(
        mailCommunicatorProvider,
        folderProviderClientProvider,
        virtualFolderSyncsProvider,
        virtualFoldersProvider);
  }

  /**
   * Bypasses the providers, so the caller is responsible for passing both maps in the expected key
   * types.
   */
  public static VirtualFolderCountHelper newInstance(
      MailCommunicatorProvider mailCommunicatorProvider,
      FolderProviderClient folderProviderClient,
      Map<String, BaseVirtualFolderSync> virtualFolderSyncs,
      Map<Integer, VirtualFolder> virtualFolders) {
    return new VirtualFolderCountHelper(
        mailCommunicatorProvider,
        folderProviderClient,
        virtualFolderSyncs,
        virtualFolders);
  }
}
