/*
 * Fills six fields of a GetFoldersRestCommand: the Android context, the Preferences, the
 * VirtualFolderCountHelper, the FolderProviderClient, the MailCommunicatorProvider and the
 * RestUiController. The injector keeps one provider per field, received at construction or through
 * create(). injectMembers draws from each provider once per call, in declaration order, and hands
 * the value to a static setter. The setters write the command's fields directly, so injection must
 * finish before the command reads any of them.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so the same injector can serve many commands, each drawing
 * its own values when injected.
 */
public final class GetFoldersRestCommand_MembersInjector implements MembersInjector<GetFoldersRestCommand> {
  private final Provider<Context> contextProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider;
  private final Provider<FolderProviderClient> folderProviderClientProvider;
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;
  private final Provider<RestUiController> restUiControllerProvider;

  /**
   * All six providers have distinct types, so arguments given out of order fail to compile instead
   * of wiring the wrong object.
   */
  public GetFoldersRestCommand_MembersInjector(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<RestUiController> restUiControllerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.virtualFolderCountHelperProvider = virtualFolderCountHelperProvider;
    this.folderProviderClientProvider = folderProviderClientProvider;
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
    this.restUiControllerProvider = restUiControllerProvider;
  }

  /**
   * Same as the constructor but typed as MembersInjector, so callers see only injectMembers.
   */
  public static MembersInjector<GetFoldersRestCommand> create(Provider<Context> contextProvider, Provider<Preferences> preferencesProvider, Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider, Provider<FolderProviderClient> folderProviderClientProvider, Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider, Provider<RestUiController> restUiControllerProvider) {
    return new GetFoldersRestCommand_MembersInjector(contextProvider, preferencesProvider, virtualFolderCountHelperProvider, folderProviderClientProvider, mailCommunicatorProviderProvider, restUiControllerProvider);
  }

  /**
   * A provider that throws stops injection there: earlier fields are already replaced and later
   * ones keep their previous values.
   */
  @Override
  public void injectMembers(GetFoldersRestCommand instance) {
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectVirtualFolderCountHelper(instance, virtualFolderCountHelperProvider.get());
    injectFolderProviderClient(instance, folderProviderClientProvider.get());
    injectMailCommunicatorProvider(instance, mailCommunicatorProviderProvider.get());
    injectRestUiController(instance, restUiControllerProvider.get());
  }

  /**
   * Setters store what they receive with no null check; calling one again overwrites the earlier
   * value.
   */
  public static void injectContext(GetFoldersRestCommand instance, Context context) {
    instance.context = context;
  }

  public static void injectPreferences(GetFoldersRestCommand instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectVirtualFolderCountHelper(GetFoldersRestCommand instance, VirtualFolderCountHelper virtualFolderCountHelper) {
    instance.virtualFolderCountHelper = virtualFolderCountHelper;
  }

  public static void injectFolderProviderClient(GetFoldersRestCommand instance, FolderProviderClient folderProviderClient) {
    instance.folderProviderClient = folderProviderClient;
  }

  public static void injectMailCommunicatorProvider(GetFoldersRestCommand instance, MailCommunicatorProvider mailCommunicatorProvider) {
    instance.mailCommunicatorProvider = mailCommunicatorProvider;
  }

  /**
   * The RestUiController is set last, after every other field.
   */
  public static void injectRestUiController(GetFoldersRestCommand instance, RestUiController restUiController) {
    instance.restUiController = restUiController;
  }

}
