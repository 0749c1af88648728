package com.meltarix.portal.android.onlinestorage.injection;

import android.content.Context;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.rest.HeaderProvider;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.OnboardingViewModelFactory;
import com.meltarix.portal.android.onlinestorage.explorer.ContentObserverToRxJavaConverter;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerRepository;
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerViewModelProvider;
import com.meltarix.portal.android.onlinestorage.explorer.FolderContentStateMachine;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdNetworkExecutor;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule;
import com.meltarix.portal.android.onlinestorage.injection.module.SmartDriveModule_ProvideHeaderProviderFactory;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.monitoring.RemoteLoggerConfig;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoring;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineRawDataToInfoConverter;
import com.meltarix.portal.android.onlinestorage.preferences.feedback.FeedbackMailComposer;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqConfig;
import com.meltarix.portal.android.onlinestorage.search.EventBusToRxJavaConverter;
import com.meltarix.portal.android.onlinestorage.search.search.SearchViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.TimelineViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.TimelineDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.SuggestionsExtension;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeLineLoadingTimeTracker;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchEventBus;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchFilterViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchSuggestionsViewModelFactory;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineViewModelFactoryWrapper;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.DailyAggregationConverter;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineMemoryDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelinePersistedDataSource;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineStoreItemToTimelineItemConverter;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineItemDatabaseProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsHistoryProvider;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsListCleaner;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsMerger;
import com.meltarix.portal.android.onlinestorage.search.timeline.search.SuggestionsNameUniquifier;
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight;
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider;
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus;
import com.meltarix.portal.android.onlinestorage.shares.link.ResourceListSorter;
import com.meltarix.portal.android.onlinestorage.shares.list.external.ExternalSharesViewModelFactory;
import com.meltarix.portal.android.onlinestorage.shares.picker.CompatibleApps;
import com.meltarix.portal.android.onlinestorage.shares.picker.ExportedActivitiesRetriever;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerStore;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerViewModelFactory;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Generated Dagger component for the live application. These factory helpers build timeline,
 * search, sharing, explorer and suggestion objects from the providers and repositories it holds.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {

    private Provider<Context> provideApplicationContextProvider;

    private Provider<NetworkUtils> provideNetworkUtilsProvider;

    private Provider<AutoUploadManager> autoUploadManagerProvider;

    private Provider<OnlineStorageAccountManager> provideOnlineStorageAccountManagerProvider;

    private Provider<HostApi> provideHostApiProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<TimeLineLoadingTimeTracker> timeLineLoadingTimeTrackerProvider;

    private Provider<TimelineStoreProvider> timelineStoreProvider;

    private Provider<TransferHelper> transferHelperProvider;

    private Provider<TimelineSearchEventBus> timelineSearchEventBusProvider;

    private Provider<TimelineItemDatabaseProvider> timelineItemDatabaseProvider;

    private Provider<AndroidPermissions> androidPermissionsProvider;

    private Provider<Tracker> provideTrackerHelperProvider;

    private Provider<ConfirmationDialogEventBus> confirmationDialogEventBusProvider;

    private Provider<ExternalShareAlteredEventBus> externalShareAlteredEventBusProvider;

    private Provider<ResourceHelper> provideResourceHelperProvider;

    /**
     * Kept as a plain field because the header provider is built by passing this module instance
     * directly to its factory method, not through a Provider.
     */
    private final SmartDriveModule smartDriveModule;

    /**
     * Returns a new spotlight on every call, each with its own CurrentTime. The timeline wrapper
     * and the suggestions factory therefore never receive the same spotlight object from this
     * method.
     */
    private TimelineSearchSpotlight getTimelineSearchSpotlight() {
        return new TimelineSearchSpotlight(
                getTimelineSearchSpotlightStore(),
                new CurrentTime(),
                provideOnlineStorageAccountManagerProvider.get(),
                getUserInfoRepository());
    }

    /**
     * Arguments follow the constructor order, with the search repository first and the
     * inconsistency detector last. TimelineMemoryDataSource takes the detector first, so the two
     * argument lists cannot be copied between them.
     */
    private TimelinePersistedDataSource getTimelinePersistedDataSource() {
        return new TimelinePersistedDataSource(
                getSearchRepository(),
                new DailyAggregationConverter(),
                new TimelineStoreItemToTimelineItemConverter(),
                timelineStoreProvider.get(),
                timeLineLoadingTimeTrackerProvider.get(),
                getNetworkResponseInconsistencyDetector());
    }

    private TimelineMemoryDataSource getTimelineMemoryDataSource() {
        return new TimelineMemoryDataSource(
                getNetworkResponseInconsistencyDetector(),
                getSearchRepository(),
                new DailyAggregationConverter(),
                getTimelineInconsistencyMonitoring());
    }

    /**
     * Both timeline data sources are built fresh on every call. Each one calls
     * getSearchRepository() and getNetworkResponseInconsistencyDetector() on its own, and nothing
     * in this method makes them share an instance.
     */
    private TimelineViewModelFactoryWrapper getTimelineViewModelFactoryWrapper() {
        return new TimelineViewModelFactoryWrapper(
                getResourceRepository(),
                getCloudPclProvider(),
                getContainerEvents(),
                transferHelperProvider.get(),
                timelineSearchEventBusProvider.get(),
                getTimelinePersistedDataSource(),
                getTimelineMemoryDataSource(),
                provideOnlineStorageAccountManagerProvider.get(),
                getUserInfoRepository(),
                getTimelineSearchSpotlight());
    }

    /**
     * The loading-time tracker comes from the same provider that TimelinePersistedDataSource uses.
     * Whether both see one tracker depends on how that provider is scoped, not on this method.
     */
    private TimelineMonitoring getTimelineMonitoring() {
        return new TimelineMonitoring(
                provideApplicationContextProvider.get(),
                getMonitoringContextProvider(),
                getMonitoringConfig(),
                getMonitoringLogStore(),
                getTimelineRawDataToInfoConverter(),
                timeLineLoadingTimeTrackerProvider.get());
    }

    /**
     * Depends only on NetworkUtils, and each monitoring instance gets its own converter.
     */
    private TimelineRawDataToInfoConverter getTimelineRawDataToInfoConverter() {
        return new TimelineRawDataToInfoConverter(provideNetworkUtilsProvider.get());
    }

    private SearchViewModelFactory getSearchViewModelFactory() {
        return new SearchViewModelFactory(
                getSearchRepository(),
                getResourceRepository(),
                transferHelperProvider.get(),
                getContainerEvents());
    }

    /**
     * Nothing is cached here. Each call asks the module's static factory method for a new header
     * provider using the current application context, so every RemoteLoggerConfig gets one built
     * at that moment.
     */
    private HeaderProvider getHeaderProvider() {
        return SmartDriveModule_ProvideHeaderProviderFactory.provideHeaderProvider(
                smartDriveModule,
                provideApplicationContextProvider.get());
    }

    private RemoteLoggerConfig getRemoteLoggerConfig() {
        return new RemoteLoggerConfig(getPackageInformation(), getHeaderProvider());
    }

    private ExportedActivitiesRetriever getExportedActivitiesRetriever() {
        return new ExportedActivitiesRetriever(provideApplicationContextProvider.get());
    }

    private SharingPickerStore getSharingPickerStore() {
        return new SharingPickerStore(provideApplicationContextProvider.get());
    }

    /**
     * Both helpers are built just above from the same application context, one new pair per call.
     */
    private CompatibleApps getCompatibleApps() {
        return new CompatibleApps(getExportedActivitiesRetriever(), getSharingPickerStore());
    }

    /**
     * The ShareExpirityDecider is created fresh here, so this factory and
     * ExternalSharesViewModelFactory never hold the same decider.
     */
    private SharingPickerViewModelFactory getSharingPickerViewModelFactory() {
        return new SharingPickerViewModelFactory(
                getCompatibleApps(),
                getShareUrlConstructor(),
                new ShareExpirityDecider(),
                getSharesRepository(),
                provideTrackerHelperProvider.get());
    }

    /**
     * Provider.get() runs when this method runs, so the executor keeps whatever OkHttpClient the
     * provider returned at that moment.
     */
    private ObfuscatedIapUserIdNetworkExecutor getObfuscatedIapUserIdNetworkExecutor() {
        return new ObfuscatedIapUserIdNetworkExecutor(
                provideApplicationContextProvider.get(),
                provideOkHttpClientProvider.get(),
                getSessionController());
    }

    private FaqConfig getFaqConfig() {
        return new FaqConfig(provideApplicationContextProvider.get());
    }

    /**
     * All four dependencies come from providers and are read once, at construction.
     */
    private FeedbackMailComposer getFeedbackMailComposer() {
        return new FeedbackMailComposer(
                provideApplicationContextProvider.get(),
                provideHostApiProvider.get(),
                autoUploadManagerProvider.get(),
                provideOnlineStorageAccountManagerProvider.get());
    }

    /**
     * The converter here is the stabletimeline DailyAggregationConverter, written out in full
     * because the imported simple name resolves to the search.timeline.pagedlist class. These are
     * two distinct types, so shortening this to the simple name would pick up the other converter.
     */
    private TimelineDataSource getTimelineDataSource() {
        return new TimelineDataSource(
                getSearchRepository(),
                new com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.DailyAggregationConverter(),
                getTimelineInconsistencyMonitoring());
    }

    /**
     * Unlike the timeline wrapper, this factory takes a single TimelineDataSource and no spotlight
     * or search event bus.
     */
    private TimelineViewModelFactory getTimelineViewModelFactory() {
        return new TimelineViewModelFactory(
                getResourceRepository(),
                getCloudPclProvider(),
                getContainerEvents(),
                transferHelperProvider.get(),
                getTimelineDataSource(),
                provideOnlineStorageAccountManagerProvider.get(),
                getUserInfoRepository());
    }

    private ContentObserverToRxJavaConverter getContentObserverToRxJavaConverter() {
        return new ContentObserverToRxJavaConverter(provideApplicationContextProvider.get());
    }

    /**
     * ResourceListSorter has no dependencies and is created anew for each repository.
     */
    private ExplorerRepository getExplorerRepository() {
        return new ExplorerRepository(
                provideOnlineStorageAccountManagerProvider.get(),
                provideResourceHelperProvider.get(),
                getContentObserverToRxJavaConverter(),
                new ResourceListSorter());
    }

    /**
     * Builds the whole explorer chain on each call: a new repository with its own content observer
     * converter, plus a new FolderContentStateMachine. No state machine instance is ever reused
     * across the providers this returns.
     */
    private ExplorerViewModelProvider getExplorerViewModelProvider() {
        return new ExplorerViewModelProvider(
                getExplorerRepository(),
                provideOnlineStorageAccountManagerProvider.get(),
                getContainerEvents(),
                getDevicePerformanceIndicator(),
                new FolderContentStateMachine(),
                getResourceRepository(),
                transferHelperProvider.get(),
                androidPermissionsProvider.get(),
                provideTrackerHelperProvider.get(),
                provideApplicationContextProvider.get());
    }

    /**
     * The EventBusToRxJavaConverter is built without dependencies, once per factory. The event
     * buses themselves come from their providers.
     */
    private ExternalSharesViewModelFactory getExternalSharesViewModelFactory() {
        return new ExternalSharesViewModelFactory(
                new ShareExpirityDecider(),
                provideOnlineStorageAccountManagerProvider.get(),
                externalShareAlteredEventBusProvider.get(),
                new EventBusToRxJavaConverter(),
                getUserInfoRepository(),
                confirmationDialogEventBusProvider.get());
    }

    private TimelineSearchFilterViewModelFactory getTimelineSearchFilterViewModelFactory() {
        return new TimelineSearchFilterViewModelFactory(
                provideOnlineStorageAccountManagerProvider.get(),
                timelineSearchEventBusProvider.get(),
                timelineItemDatabaseProvider.get(),
                provideTrackerHelperProvider.get());
    }

    private SuggestionsExtension getSuggestionsExtension() {
        return new SuggestionsExtension(provideApplicationContextProvider.get());
    }

    private SuggestionsHistoryProvider getSuggestionsHistoryProvider() {
        return new SuggestionsHistoryProvider(provideApplicationContextProvider.get());
    }

    /**
     * The merger and uniquifier take no dependencies, and each cleaner gets its own new pair.
     */
    private SuggestionsListCleaner getSuggestionsListCleaner() {
        return new SuggestionsListCleaner(new SuggestionsMerger(), new SuggestionsNameUniquifier());
    }

    /**
     * Calls getTimelineSearchSpotlight(), which creates a separate spotlight from the one given to
     * the timeline wrapper.
     */
    private TimelineSearchSuggestionsViewModelFactory getTimelineSearchSuggestionsViewModelFactory() {
        return new TimelineSearchSuggestionsViewModelFactory(
                provideOnlineStorageAccountManagerProvider.get(),
                getSuggestionsExtension(),
                getSuggestionsHistoryProvider(),
                getTimelineSearchSpotlight(),
                getSuggestionsListCleaner());
    }

    /**
     * A new factory on each call, with the local enqueuer obtained at construction.
     */
    private OnboardingViewModelFactory getOnboardingViewModelFactory() {
        return new OnboardingViewModelFactory(
                provideApplicationContextProvider.get(),
                provideHostApiProvider.get(),
                getLocalPclEnqueuer());
    }
}
