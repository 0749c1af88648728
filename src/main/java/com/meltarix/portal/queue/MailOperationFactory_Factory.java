/*
 * Builds MailOperationFactory objects for Dagger from twelve providers: folder and mail database
 * clients, network, commands, ad deletion, preferences, syncing, the Android context, special
 * folder detection, message dispatch, virtual folder counts and the REST UI controller. Building
 * this factory resolves none of those dependencies, and neither does get. Instead, get hands each
 * dependency over as a Lazy handle that is fetched on first use and then reused. The two static
 * entry points differ in what they take: create stores providers for later get calls, while
 * newInstance takes Lazy handles the caller already holds.
 */
package com.meltarix.portal.queue;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter;
import com.meltarix.portal.commands.mail.rest.SpecialFolderDetector;
import com.meltarix.portal.core.controller.rest.CommandsProvider;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.network.MailCommunicatorProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailOperationFactory_Factory implements Factory<MailOperationFactory> {
  /**
   * Providers are kept unresolved, so constructing this factory calls none of them; get is their
   * only reader.
   */
  private final Provider<FolderProviderClient> folderClientProvider;

  private final Provider<MailProviderClient> mailProviderClientProvider;

  private final Provider<MailCommunicatorProvider> mailCommunicatorProvider;

  private final Provider<CommandsProvider> commandsProvider;

  private final Provider<InboxAdDeleter> inboxAdDeleterProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<MailSyncer> mailSyncerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SpecialFolderDetector> specialFolderDetectorProvider;

  private final Provider<AppMessageDispatcher> messageDispatcherProvider;

  private final Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider;

  private final Provider<RestUiController> restUiControllerProvider;

  /**
   * Only stores the providers and calls none of them. A provider that cannot supply its object
   * therefore fails later, on the first use of the matching Lazy, not here.
   */
  public MailOperationFactory_Factory(Provider<FolderProviderClient> folderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<CommandsProvider> commandsProvider,
      Provider<InboxAdDeleter> inboxAdDeleterProvider, Provider<Preferences> preferencesProvider,
      Provider<MailSyncer> mailSyncerProvider, Provider<Context> contextProvider,
      Provider<SpecialFolderDetector> specialFolderDetectorProvider,
      Provider<AppMessageDispatcher> messageDispatcherProvider,
      Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider,
      Provider<RestUiController> restUiControllerProvider) {
    this.folderClientProvider = folderClientProvider;
    this.mailProviderClientProvider = mailProviderClientProvider;
    this.mailCommunicatorProvider = mailCommunicatorProvider;
    this.commandsProvider = commandsProvider;
    this.inboxAdDeleterProvider = inboxAdDeleterProvider;
    this.preferencesProvider = preferencesProvider;
    this.mailSyncerProvider = mailSyncerProvider;
    this.contextProvider = contextProvider;
    this.specialFolderDetectorProvider = specialFolderDetectorProvider;
    this.messageDispatcherProvider = messageDispatcherProvider;
    this.virtualFolderCountHelperProvider = virtualFolderCountHelperProvider;
    this.restUiControllerProvider = restUiControllerProvider;
  }

  @Override
  public MailOperationFactory get() {
    // Each DoubleCheck.lazy call wraps one provider in a Lazy that calls the provider at most
    // once, on its first get, and returns the cached object afterwards. Every call to this method
    // creates fresh wrappers, so two MailOperationFactory objects from separate calls do not share
    // cached dependencies unless the providers themselves return shared instances. The argument
    // order must match the MailOperationFactory constructor, since values are passed by position.
    return new MailOperationFactory(DoubleCheck.lazy(folderClientProvider), DoubleCheck.lazy(mailProviderClientProvider), DoubleCheck.lazy(mailCommunicatorProvider), DoubleCheck.lazy(commandsProvider), DoubleCheck.lazy(inboxAdDeleterProvider), DoubleCheck.lazy(preferencesProvider), DoubleCheck.lazy(mailSyncerProvider), DoubleCheck.lazy(contextProvider), DoubleCheck.lazy(specialFolderDetectorProvider), DoubleCheck.lazy(messageDispatcherProvider), DoubleCheck.lazy(virtualFolderCountHelperProvider), DoubleCheck.lazy(restUiControllerProvider));
  }

  /**
   * Passes the providers straight to the constructor in the same order. The returned factory wraps
   * nothing until get is called.
   */
  public static MailOperationFactory_Factory create(
      Provider<FolderProviderClient> folderClientProvider,
      Provider<MailProviderClient> mailProviderClientProvider,
      Provider<MailCommunicatorProvider> mailCommunicatorProvider,
      Provider<CommandsProvider> commandsProvider,
      Provider<InboxAdDeleter> inboxAdDeleterProvider, Provider<Preferences> preferencesProvider,
      Provider<MailSyncer> mailSyncerProvider, Provider<Context> contextProvider,
      Provider<SpecialFolderDetector> specialFolderDetectorProvider,
      Provider<AppMessageDispatcher> messageDispatcherProvider,
      Provider<VirtualFolderCountHelper> virtualFolderCountHelperProvider,
      Provider<RestUiController> restUiControllerProvider) {
    return new MailOperationFactory_Factory(folderClientProvider, mailProviderClientProvider, mailCommunicatorProvider, commandsProvider, inboxAdDeleterProvider, preferencesProvider, mailSyncerProvider, contextProvider, specialFolderDetectorProvider, messageDispatcherProvider, virtualFolderCountHelperProvider, restUiControllerProvider);
  }

  /**
   * Does no wrapping of its own. Whether each dependency is fetched once and cached depends
   * entirely on the Lazy objects the caller passes in.
   */
  public static MailOperationFactory newInstance(Lazy<FolderProviderClient> folderClientProvider,
      Lazy<MailProviderClient> mailProviderClient,
      Lazy<MailCommunicatorProvider> mailCommunicatorProvider,
      Lazy<CommandsProvider> commandsProvider, Lazy<InboxAdDeleter> inboxAdDeleter,
      Lazy<Preferences> preferences, Lazy<MailSyncer> mailSyncer, Lazy<Context> context,
      Lazy<SpecialFolderDetector> specialFolderDetector,
      Lazy<AppMessageDispatcher> messageDispatcher,
      Lazy<VirtualFolderCountHelper> virtualFolderCountHelper,
      Lazy<RestUiController> restUiController) {
    return new MailOperationFactory(folderClientProvider, mailProviderClient, mailCommunicatorProvider, commandsProvider, inboxAdDeleter, preferences, mailSyncer, context, specialFolderDetector, messageDispatcher, virtualFolderCountHelper, restUiController);
  }
}
