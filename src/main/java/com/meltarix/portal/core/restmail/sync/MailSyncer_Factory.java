/*
 * Builds MailSyncer instances for Dagger by implementing its Factory interface over one Provider
 * per MailSyncer constructor argument. The providers are stored by the constructor or by the
 * static create method. get pulls one value from each provider and passes the results to
 * newInstance, which calls the MailSyncer constructor. Each get therefore yields a new MailSyncer,
 * together with the new BaseFolderSync and DraftSync that MailSyncer's constructor creates.
 * Whether the injected dependencies themselves are shared between calls depends on the providers.
 */
package com.meltarix.portal.core.restmail.sync;

import android.content.Context;

import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.ads.inboxad.InboxAdDeleter;
import com.meltarix.portal.ads.inboxad.UimInboxAdLoader;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo;
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor;
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.trackingcrashes.CrashManager;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MailSyncer_Factory implements Factory<MailSyncer> {
    /**
     * There is one provider per MailSyncer constructor parameter, held in the same order as that
     * constructor's parameters. None is read until get is called.
     */
    private final Provider<FolderProviderClient> folderProviderClientProvider;

    private final Provider<MailProviderClient> mailProviderClientProvider;

    /**
     * The Context is passed on by MailSyncer to both folder-sync factory methods it calls.
     */
    private final Provider<Context> applicationContextProvider;

    private final Provider<Tracker> trackerHelperProvider;

    /**
     * The handler is passed by MailSyncer into both the base and the draft sync. It travels
     * through newInstance's Object-typed parameter.
     */
    private final Provider<MailSyncExceptionHandler> mailSyncExceptionHandlerProvider;

    private final Provider<InboxAdDeleter> inboxAdDeleterProvider;

    private final Provider<UimInboxAdLoader> uimInboxAdLoaderProvider;

    /**
     * MailSyncer passes this queue only to DraftSync.createDraftSync, not to the base sync.
     */
    private final Provider<DraftOperationEnqueuer> draftOperationEnqueuerProvider;

    private final Provider<SearchRequestExecutor> searchRequestExecutorProvider;

    /**
     * Within one get, the same FeatureManager goes to MailSyncer, where it gates the ONE_INBOX
     * fan-out, and to both folder syncs it creates.
     */
    private final Provider<FeatureManager> featureManagerProvider;

    /**
     * DraftRepo, CrashManager and MailQuotaRepo, supplied here and below, likewise reach only
     * DraftSync inside MailSyncer.
     */
    private final Provider<DraftRepo> draftRepoProvider;

    private final Provider<CrashManager> crashManagerProvider;

    private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

    /**
     * Supplies the map whose entries MailSyncer adds after its own base and draft entries. Its
     * keys decide which of the six dedicated folder types actually get a sync object.
     */
    private final Provider<Map<String, BaseVirtualFolderSync>> virtualFolderSyncsProvider;

    private final Provider<MailQuotaRepo> mailQuotaRepoProvider;

    private final Provider<CommandFactory> commandFactoryProvider;

    private final Provider<TextBodyDownloader> textBodyDownloaderProvider;

    private final Provider<RestUiController> restUiControllerProvider;

    /**
     * Only stores the providers. No provider is invoked here, so constructing the factory creates
     * no dependencies.
     */
    public MailSyncer_Factory(
            Provider<FolderProviderClient> folderProviderClientProvider,
            Provider<MailProviderClient> mailProviderClientProvider, Provider<Context> applicationContextProvider,
            Provider<Tracker> trackerHelperProvider, Provider<MailSyncExceptionHandler> mailSyncExceptionHandlerProvider,
            Provider<InboxAdDeleter> inboxAdDeleterProvider, Provider<UimInboxAdLoader> uimInboxAdLoaderProvider,
            Provider<DraftOperationEnqueuer> draftOperationEnqueuerProvider,
            Provider<SearchRequestExecutor> searchRequestExecutorProvider,
            Provider<FeatureManager> featureManagerProvider, Provider<DraftRepo> draftRepoProvider,
            Provider<CrashManager> crashManagerProvider,
            Provider<MessageNotificationManager> messageNotificationManagerProvider,
            Provider<Map<String, BaseVirtualFolderSync>> virtualFolderSyncsProvider,
            Provider<MailQuotaRepo> mailQuotaRepoProvider, Provider<CommandFactory> commandFactoryProvider,
            Provider<TextBodyDownloader> textBodyDownloaderProvider, Provider<RestUiController> restUiControllerProvider) {
        this.folderProviderClientProvider = folderProviderClientProvider;
        this.mailProviderClientProvider = mailProviderClientProvider;
        this.applicationContextProvider = applicationContextProvider;
        this.trackerHelperProvider = trackerHelperProvider;
        this.mailSyncExceptionHandlerProvider = mailSyncExceptionHandlerProvider;
        this.inboxAdDeleterProvider = inboxAdDeleterProvider;
        this.uimInboxAdLoaderProvider = uimInboxAdLoaderProvider;
        this.draftOperationEnqueuerProvider = draftOperationEnqueuerProvider;
        this.searchRequestExecutorProvider = searchRequestExecutorProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.draftRepoProvider = draftRepoProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.messageNotificationManagerProvider = messageNotificationManagerProvider;
        this.virtualFolderSyncsProvider = virtualFolderSyncsProvider;
        this.mailQuotaRepoProvider = mailQuotaRepoProvider;
        this.commandFactoryProvider = commandFactoryProvider;
        this.textBodyDownloaderProvider = textBodyDownloaderProvider;
        this.restUiControllerProvider = restUiControllerProvider;
    }

    /**
     * Calls every provider once per invocation, in parameter order, and builds a new MailSyncer
     * from the results. Nothing is cached between calls, so repeated calls return distinct
     * MailSyncer objects.
     */
    @Override
    public MailSyncer get() {
        return newInstance(folderProviderClientProvider.get(), mailProviderClientProvider.get(),
                applicationContextProvider.get(), trackerHelperProvider.get(), mailSyncExceptionHandlerProvider.get(),
                inboxAdDeleterProvider.get(), uimInboxAdLoaderProvider.get(), draftOperationEnqueuerProvider.get(),
                searchRequestExecutorProvider.get(), featureManagerProvider.get(), draftRepoProvider.get(),
                crashManagerProvider.get(), messageNotificationManagerProvider.get(),
                virtualFolderSyncsProvider.get(), mailQuotaRepoProvider.get(), commandFactoryProvider.get(),
                textBodyDownloaderProvider.get(), restUiControllerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor, with the identical parameter order; it
     * only wraps the providers.
     */
    public static MailSyncer_Factory create(
            Provider<FolderProviderClient> folderProviderClientProvider,
            Provider<MailProviderClient> mailProviderClientProvider, Provider<Context> applicationContextProvider,
            Provider<Tracker> trackerHelperProvider, Provider<MailSyncExceptionHandler> mailSyncExceptionHandlerProvider,
            Provider<InboxAdDeleter> inboxAdDeleterProvider, Provider<UimInboxAdLoader> uimInboxAdLoaderProvider,
            Provider<DraftOperationEnqueuer> draftOperationEnqueuerProvider,
            Provider<SearchRequestExecutor> searchRequestExecutorProvider,
            Provider<FeatureManager> featureManagerProvider, Provider<DraftRepo> draftRepoProvider,
            Provider<CrashManager> crashManagerProvider,
            Provider<MessageNotificationManager> messageNotificationManagerProvider,
            Provider<Map<String, BaseVirtualFolderSync>> virtualFolderSyncsProvider,
            Provider<MailQuotaRepo> mailQuotaRepoProvider, Provider<CommandFactory> commandFactoryProvider,
            Provider<TextBodyDownloader> textBodyDownloaderProvider, Provider<RestUiController> restUiControllerProvider) {
        return new MailSyncer_Factory(folderProviderClientProvider, mailProviderClientProvider,
                applicationContextProvider, trackerHelperProvider, mailSyncExceptionHandlerProvider,
                inboxAdDeleterProvider, uimInboxAdLoaderProvider, draftOperationEnqueuerProvider,
                searchRequestExecutorProvider, featureManagerProvider, draftRepoProvider, crashManagerProvider,
                messageNotificationManagerProvider, virtualFolderSyncsProvider, mailQuotaRepoProvider,
                commandFactoryProvider, textBodyDownloaderProvider, restUiControllerProvider);
    }

    /**
     * Builds a MailSyncer directly from already-resolved values, bypassing the providers. get uses
     * it, and it can also be called without a factory instance. The handler parameter is typed
     * Object and cast back below.
     */
    public static MailSyncer newInstance(
            FolderProviderClient folderProviderClient, MailProviderClient mailProviderClient,
            Context applicationContext, Tracker trackerHelper, Object mailSyncExceptionHandler,
            InboxAdDeleter inboxAdDeleter, UimInboxAdLoader uimInboxAdLoader,
            DraftOperationEnqueuer draftOperationEnqueuer, SearchRequestExecutor searchRequestExecutor,
            FeatureManager featureManager, DraftRepo draftRepo, CrashManager crashManager,
            MessageNotificationManager messageNotificationManager,
            Map<String, BaseVirtualFolderSync> virtualFolderSyncs, MailQuotaRepo mailQuotaRepo,
            CommandFactory commandFactory, TextBodyDownloader textBodyDownloader, RestUiController restUiController) {
        // The cast throws ClassCastException if the fifth argument is anything other than a
        // MailSyncExceptionHandler or null.
        return new MailSyncer(folderProviderClient, mailProviderClient, applicationContext,
                trackerHelper, (MailSyncExceptionHandler) mailSyncExceptionHandler, inboxAdDeleter, uimInboxAdLoader,
                draftOperationEnqueuer, searchRequestExecutor, featureManager, draftRepo, crashManager,
                messageNotificationManager, virtualFolderSyncs, mailQuotaRepo, commandFactory, textBodyDownloader, restUiController);
    }
}
