/*
 * Gives an EditFolderNameFragment its FolderProviderClient. injectMembers asks the stored provider
 * for a value on each call and passes it to the static setter, which other code can also call
 * directly.
 */
package com.meltarix.portal.ui.foldermanagement.view;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of EditFolderNameFragment.
 */
public final class EditFolderNameFragment_MembersInjector implements MembersInjector<EditFolderNameFragment> {
  private final Provider<FolderProviderClient> folderProviderClientProvider;

  public EditFolderNameFragment_MembersInjector(Provider<FolderProviderClient> folderProviderClientProvider) {
    this.folderProviderClientProvider = folderProviderClientProvider;
  }

  public static MembersInjector<EditFolderNameFragment> create(Provider<FolderProviderClient> folderProviderClientProvider) {
    return new EditFolderNameFragment_MembersInjector(folderProviderClientProvider);
  }

  @Override
  public void injectMembers(EditFolderNameFragment instance) {
    // Provider.get runs on each injection; whether fragments share one client depends on the
    // binding's scope.
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
  }

  /**
   * Assigns the fragment's field directly, so that field must stay non-private.
   */
  public static void injectFolderProviderClient(EditFolderNameFragment instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }
}
