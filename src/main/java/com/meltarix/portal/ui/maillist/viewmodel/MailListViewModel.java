/*
 * Backs the mail list screen by turning the processor's reactive streams into LiveData for the
 * view and by tracking the selected account, the selected folder and the filters kept for each
 * folder. It passes user actions such as selection, swipe delete, undo, load more and ad tracking
 * to injected helpers. Every list reload request goes through one relay, which throttles the
 * requests and then calls the processor on the main thread with the folder, filters and account
 * current at that moment. reload acts on whatever account and folder were set last, so
 * setAccountId or setAccountIdWithPreselectedFolderId comes before it. Background work runs on the
 * io scheduler or on a command executor and reports back with postValue, while main-thread entry
 * points use setValue. The subscriptions that are kept are collected in one CompositeDisposable,
 * and the observers are unregistered in onCleared.
 */
package com.meltarix.portal.ui.maillist.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.Surface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkInfo;

import com.jakewharton.rxrelay2.PublishRelay;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.AdPlacementLocation;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.ads.inboxad.InboxAdDao;
import com.meltarix.portal.android.lib.architecture.SingleLiveData;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.android.lib.util.TimeHelper;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEvent;
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.android.mail.tracking.TrackerType;
import com.meltarix.portal.commands.ads.TrackInboxAdDisplayedCommand;
import com.meltarix.portal.commands.mail.LoadMoreMailsCommand;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.event.stream.AppMessage;
import com.meltarix.portal.event.stream.AppMessageCategory;
import com.meltarix.portal.event.stream.AppMessageDispatcher;
import com.meltarix.portal.event.stream.AppMessageLocation;
import com.meltarix.portal.featuretoggle.FeatureEnum;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.iap.EntryPoint;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.notifications.NotificationCanceler;
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.tracking.InboxAdTrackerHelper;
import com.meltarix.portal.tracking.MailTrackerHelper;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.dialog.DeleteNotUndoableSwipesPreferences;
import com.meltarix.portal.ui.folder.FolderObserver;
import com.meltarix.portal.ui.maillist.MailListActionProvider;
import com.meltarix.portal.ui.maillist.MailListObserver;
import com.meltarix.portal.ui.maillist.data.EmptyViewData;
import com.meltarix.portal.ui.maillist.data.MailListContentItem;
import com.meltarix.portal.ui.maillist.data.MailListGoogleInboxAdItem;
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem;
import com.meltarix.portal.ui.maillist.data.MailListItem;
import com.meltarix.portal.ui.maillist.data.MailListMailItem;
import com.meltarix.portal.ui.maillist.oneinbox.MailListFolderItem;
import com.meltarix.portal.ui.maillist.view.EndlessScrollDecider;
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterUpdate;
import com.meltarix.portal.util.SwipeUndoHandler;
import com.meltarix.portal.util.TimeProvider;

import io.reactivex.BackpressureOverflowStrategy;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.MultiValuedMap;
import org.apache.commons.collections4.multimap.ArrayListValuedHashMap;

import timber.log.Timber;

/**
 * Acts as the callback of its own SwipeUndoHandler. It answers whether undo UI is shown by
 * checking undoablesLiveData, and it takes the list of undoables to show through showUndoUi.
 */
@SuppressWarnings({"PMD.ExcessiveClassLength", "PMD.TooManyFields", "PMD.GodClass"})
public class MailListViewModel extends ViewModel implements SwipeUndoHandler.SwipeUndoHandlerCallback<MailUndoable> {

    // Campaign key that trackPixelsForUpsellBottomSheet passes to the tracker helper when
    // IAP_UPSELLING is off.
    public static final String CAMPAIGN_PREMIUM_IBA_SWIPE_2_UPSELL_BOTTOMSHEET =
            "premium_iba_swipe2upsell_bottomsheet";

    // 60 * 1000 = 60000 ms. startUpdateSyncStateTimer uses it both as the first delay and as the
    // period, so the last-sync date is requeried once a minute.
    private static final int LAST_SYNC_UPDATE_DELAY = 60 * 1000;
    // The 30 ms window for throttling list refresh requests, also used as the delay before the
    // filter popup is told to close.
    private static final long DELAY_TIME = 30L;
    private static final int LIST_REFRESH_THRESHOLD = 30;
    // The throttleLast window in ms for processor updates. Of the updates arriving within each 100
    // ms, only the last one reaches mailListLiveData.
    private static final int MAIL_LIST_UPDATE_THRESHOLD = 100;
    // Refresh signals that wait while the main thread is busy are capped at 2. Any further signal
    // drops the oldest one held.
    private static final int LIST_UPDATE_BACKPRESSURE_QUEUE_SIZE = 2;

    // Holds the long-lived subscriptions so onCleared can dispose them all at once.
    private final CompositeDisposable compositeDisposable;

    private final UnifiedInboxSyncObserver unifiedInboxSyncObserver;
    private final FolderObserver folderObserver;

    // Whether the current folder, or the unified inbox, is refreshing. It is mostly posted from
    // executor threads.
    private final MutableLiveData<Boolean> refreshStateLiveDate = new MutableLiveData<>();
    // The last-synced time of the selected folder, or null for account id -100 and for folder
    // service type 4.
    private final MutableLiveData<Long> lastSyncedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> onFolderSelectedLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> onAccountChangedLiveData = new MutableLiveData<>();
    // Stays null until first set. A non-empty list means undo UI is shown; an empty list means it
    // is hidden.
    private final MutableLiveData<List<MailUndoable>> undoablesLiveData = new MutableLiveData<>();

    private final LiveData<MailListAdapterUpdate> mailListLiveData;
    private final LiveData<EmptyViewData> emptyStateContentLiveData;
    private final LiveData<Boolean> hasSelectedEmailIdsLiveData;

    private final SingleLiveData<MailListAdConfiguration> adConfigurationLiveData = new SingleLiveData<>();
    private final SingleLiveData<AppMessage> appMessageLiveData = new SingleLiveData<>();
    private final SingleLiveData<MailSentEvent> mailSentEventSingleLiveData = new SingleLiveData<>();

    // Holds the very set instance stored in filtersPerFolder for the selected folder, not a copy.
    private final MutableLiveData<Set<MailFilter>> folderFilterLiveData = new MutableLiveData<>();
    private final SingleLiveData<Long> undoableSwipeConfirmDialogLiveData = new SingleLiveData<>();

    // Has at most one source at a time, the outbox worker status. registerSyncObserver removes the
    // old source before adding a new one.
    private final MediatorLiveData<List<WorkInfo>> outboxWorkerLiveData = new MediatorLiveData<>();

    // Starts as true, so the constructor's update mapping can unbox getValue() before the account
    // has set it.
    private final MutableLiveData<Boolean> categoriesHeaderLayoutIsVisible = new MutableLiveData<>(true);

    private final MutableLiveData<Boolean> swipeToUpsellEntryPointReadyLiveData = new MutableLiveData<>();

    // Each accept carries an empty Optional. Only the signal matters, because the subscriber reads
    // the selected folder, filters and account itself.
    private final PublishRelay<Optional<Void>> listRefreshProcessor = PublishRelay.create();

    private final MutableLiveData<Boolean> popupState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sortChange = new MutableLiveData<>();
    // Checkbox states of the filter menu. They are stored apart from filtersPerFolder and reset
    // together by clearSelected.
    private boolean isUnReadChecked, isAttachmentChecked, isFavoritesChecked;
    // The last flag seen by onReceiveAccountChange. It starts as false, so a first call with false
    // does nothing.
    private boolean oldAccountChangeFlag;

    private MailListObserver mailListObserver;
    private long selectedFolderId;
    private long selectedAccountId;
    private int selectedFolderType = -100; // Start with an invalid folder type

    // Kept so that the next registerSyncObserver call can remove it from outboxWorkerLiveData
    // before adding a new source.
    private LiveData<List<WorkInfo>> outboxSyncWorkerStatusLiveData;

    private final FolderProviderClient folderProviderClient;
    private final FolderLastVisitDateUpdater folderLastVisitDateUpdater;
    private final MailProviderClient mailProviderClient;
    private final MailListProcessor mailListProcessor;

    private final UserActionServiceHelper userActionServiceHelper;
    private final TimeHelper timeHelper;

    private final MailModuleTracker tracker;

    // The injected executor, used only to run LoadMoreMailsCommand.
    private final RxCommandExecutor rxCommandExecutor;
    // A locally created executor that runs the lambdas doing database work, such as refresh state
    // queries, reloads and single deletes.
    private final RxCommandExecutor commandExecutor = new RxCommandExecutor();

    private final SwipeUndoHandler<MailUndoable> swipeUndoHandler;
    private final GoogleInboxAdLoader googleInboxAdLoader;
    private final MailListActionProvider mailListActionProvider;

    private final InboxAdDao inboxAdDatabase;
    private final boolean areAdsAllowedInTrashOrSpam;

    private final EndlessScrollDecider endlessScrollDecider;
    // Set by loadMoreMails to tell a button press from an endless-scroll trigger. The view clears
    // it through resetLoadMoreMailsButtonPressed.
    private boolean loadMoreMailsButtonPressed = false;

    private final Preferences preferences;

    // Maps a folder id to its mutable filter set. Sets are created lazily by getFiltersForFolder
    // and stay in the map across folder switches, so each folder keeps its own filters.
    private final Map<Long, Set<MailFilter>> filtersPerFolder = new HashMap<>();

    private final MailSyncer mailSyncer;

    private final MailSentEventDispatcher mailSentEventDispatcher;

    private final AppMessageDispatcher messageDispatcher;
    private final DeleteNotUndoableSwipesPreferences deleteNotUndoableSwipesPreferences;

    private final InboxAdTrackerHelper inboxAdTrackHelper;

    private final FolderHelperWrapper folderHelperWrapper;

    private final CrashManager crashManager;

    private final IapWrapper inAppPurchaseApi;

    // The last rotation stored by the view, which compares against it through isDeviceRotation.
    private int deviceRotation = Surface.ROTATION_0;

    // Both fields are created only in startUpdateSyncStateTimer and are cancelled in
    // stopUpdateSyncStateTimer.
    private TimerTask lastSyncUpdater;
    private Timer timer;

    // Stays -100 until the background task started by setAccountIdWithPreselectedFolderId, or a
    // call to onOneInboxChange, sets it.
    private int defaultFolderTypeForAccount = -100;

    private final FeatureManager featureManager;
    private final NotificationCanceler notificationCanceler;


    // Builds the three processor-backed LiveData objects, registers the folder update, unified
    // inbox and folder observers, and then starts the refresh, app message, Google ad and mail
    // sent subscriptions. These subscriptions run last, after every field they read has been
    // assigned.
    @SuppressWarnings({"checkstyle:ParameterNumber", "PMD.ExcessiveParameterList"})
    MailListViewModel(
            final ObserverProvider observerProvider,
            final FolderProviderClient folderProviderClient,
            final FolderLastVisitDateUpdater folderLastVisitDateUpdater,
            final MailProviderClient mailProviderClient,
            final MailListProcessor mailListProcessor,
            final Preferences preferences,
            final UserActionServiceHelper userActionServiceHelper,
            final EndlessScrollDecider endlessScrollDecider,
            final MailModuleTracker tracker,
            final RxCommandExecutor rxCommandExecutor,
            final MailSyncer mailSyncer,
            final AppMessageDispatcher messageDispatcher,
            final MailSentEventDispatcher mailSentEventDispatcher,
            final FolderHelperWrapper folderHelperWrapper,
            Scheduler computationScheduler,
            final GoogleInboxAdLoader googleInboxAdLoader,
            final InboxAdDao inboxAdDao,
            final InboxAdTrackerHelper inboxAdTrackHelper,
            final DraftRepo draftRepo,
            final MailListActionProvider mailListActionProvider,
            final DeleteNotUndoableSwipesPreferences deleteNotUndoableSwipesPreferences,
            final CrashManager crashManager,
            NotificationCanceler notificationCanceler,
            FeatureManager featureManager,
            IapWrapper inAppPurchaseApi,
            final TimeHelper timeHelper,
            final boolean areAdsAllowedInTrashOrSpam) {

        this.timeHelper = timeHelper;
        this.folderProviderClient = folderProviderClient;
        this.folderLastVisitDateUpdater = folderLastVisitDateUpdater;
        this.mailProviderClient = mailProviderClient;
        this.mailListProcessor = mailListProcessor;
        this.googleInboxAdLoader = googleInboxAdLoader;
        this.inboxAdTrackHelper = inboxAdTrackHelper;
        this.mailListActionProvider = mailListActionProvider;
        this.deleteNotUndoableSwipesPreferences = deleteNotUndoableSwipesPreferences;
        this.crashManager = crashManager;
        this.inAppPurchaseApi = inAppPurchaseApi;
        // Each processor update is throttled and then passed through a map that switches the
        // visibility of the one-inbox folder items on or off. For example, if the account has one
        // inbox both active and chosen but the header is collapsed (false), every folder item is
        // hidden. If the header is expanded, every item is visible.
        final Flowable<MailListAdapterUpdate> updateFlowable =
                mailListProcessor.getMailListUpdateFlowable()
                        .throttleLast(MAIL_LIST_UPDATE_THRESHOLD, TimeUnit.MILLISECONDS, computationScheduler)
                        .map(mailListUpdate -> {
                            // Reads the account id each time an update is emitted, so the mapping
                            // follows accounts selected after construction.
                            Account account = preferences.getAccount(getAccountId());
                            boolean isOneInboxSelectedAndActive = (account != null && account.isOneInboxActive()
                                    && account.isOneInboxChosen());

                            for (MailListFolderItem folderItem : mailListUpdate.getOneInboxFolders()) {
                                folderItem.setVisible(isOneInboxSelectedAndActive
                                        && categoriesHeaderLayoutIsVisible.getValue());
                            }

                            return mailListUpdate;
                        });
        // LiveDataReactiveStreams subscribes to the flowable only while the LiveData has active
        // observers, so the throttling and mapping run only then.
        this.mailListLiveData = LiveDataReactiveStreams.fromPublisher(updateFlowable);
        final Flowable<EmptyViewData> emptyViewDataFlowable = mailListProcessor.getEmptyViewDataFlowable();
        this.emptyStateContentLiveData = LiveDataReactiveStreams.fromPublisher(emptyViewDataFlowable);
        final Flowable<Boolean> hasSelectedEmailsFlowable = mailListProcessor.getHasSelectedMailIdsFlowable();
        this.hasSelectedEmailIdsLiveData = LiveDataReactiveStreams.fromPublisher(hasSelectedEmailsFlowable);
        // Registered with the starting folder type of -100. reloadFolder replaces this observer
        // once the real folder type is known.
        mailListObserver = mailListActionProvider.registerFolderUpdateObserver(getSelectedFolderType(), this::loadMails);
        // Any sync change in the unified inbox folders leads to a new refresh state query.
        this.unifiedInboxSyncObserver = observerProvider.provideUnifiedInboxSyncObserver(this::queryRefreshState);
        // The first callback handles deletion of the observed folder. The second one requeries
        // both the last-sync date and the refresh state.
        this.folderObserver = observerProvider.provideFolderObserver(this::onFolderDeleted,
                () -> {
                    Timber.v("Triggered last sync observer callback for %s", selectedFolderId);
                    updateLastSync();
                    queryRefreshState();
                }
        );
        this.preferences = preferences;
        this.userActionServiceHelper = userActionServiceHelper;
        this.endlessScrollDecider = endlessScrollDecider;
        this.tracker = tracker;
        this.rxCommandExecutor = rxCommandExecutor;
        this.mailSyncer = mailSyncer;
        this.messageDispatcher = messageDispatcher;
        this.mailSentEventDispatcher = mailSentEventDispatcher;
        // Passes this view model as the handler's callback, which is why the class implements
        // SwipeUndoHandlerCallback.
        this.swipeUndoHandler = new SwipeUndoHandler<>(this);

        this.compositeDisposable = new CompositeDisposable();
        this.folderHelperWrapper = folderHelperWrapper;

        this.inboxAdDatabase = inboxAdDao;
        this.areAdsAllowedInTrashOrSpam = areAdsAllowedInTrashOrSpam;

        this.notificationCanceler = notificationCanceler;
        this.featureManager = featureManager;

        draftRepo.getDraftUpdatesDisposable(null);
        // Started after every field is assigned, because the subscriber reads the selected folder
        // and account and the processor when it fires.
        initializeListRefreshProcessor(computationScheduler);
        initializeAppMessageProcessor();
        initializeGoogleAdLoadedProcessor();
        subscribeToMailSentEventDispatcher();
    }

    @SuppressLint("CheckResult")
    private void initSwipeToUpsellEntryPoint() {
        // Works out on an io thread whether the swipe-to-upsell entry point is ready. With no
        // account the answer is false. With both IAP_UPSELLING and SWIPE_2_UPSELL on, a blocking
        // entry point check decides. Otherwise the SWIPE_2_UPSELL flag alone decides, so with
        // IAP_UPSELLING off and SWIPE_2_UPSELL on the answer is true.
        Completable.fromAction(() -> {
            boolean isReadyForTracking;
            Account account = preferences.getAccount(selectedAccountId);
            if (account != null) {
                if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)
                        && featureManager.isFeatureEnabled(FeatureEnum.SWIPE_2_UPSELL)) {
                    isReadyForTracking = inAppPurchaseApi.isEntryPointAvailableBlocking(
                            EntryPoint.getEntryPointForAccount(account,
                                    EntryPoint.MAIL_SWIPE_TO_DELETE));
                } else {
                    // Fallback
                    isReadyForTracking = featureManager.isFeatureEnabled(FeatureEnum.SWIPE_2_UPSELL);
                }
            } else {
                isReadyForTracking = false;
            }

            // postValue is used because this lambda runs on an io thread.
            swipeToUpsellEntryPointReadyLiveData.postValue(isReadyForTracking);

        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    // ignore
                }, (e) -> {

                    // When the check fails, the error is reported as a handled crash and the
                    // LiveData keeps its previous value.
                    crashManager.submitHandledCrash(e, "Validating swipe2upsell entry point failed");
                });
    }

    // Signals are moved to io and throttled to the last one in each 30 ms window. They then wait
    // in a buffer of 2 that drops the oldest, and are finally delivered on the main thread. For
    // example, ten loadMails calls within 30 ms lead to a single processor load.
    private void initializeListRefreshProcessor(Scheduler computationScheduler) {
        this.compositeDisposable.add(listRefreshProcessor
                .observeOn(Schedulers.io())
                .throttleLast(DELAY_TIME, TimeUnit.MILLISECONDS, computationScheduler)
                .toFlowable(BackpressureStrategy.BUFFER)
                .onBackpressureBuffer(
                        LIST_UPDATE_BACKPRESSURE_QUEUE_SIZE,
                        () -> Timber.w("listRefreshProcessor got a back pressure! Omg!"),
                        BackpressureOverflowStrategy.DROP_OLDEST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    Timber.d("loadMails() is called to load some emails");
                    // The folder, filters and account are read when the signal is delivered, not
                    // when it was sent. A folder change made after loadMails is therefore already
                    // reflected in the load.
                    mailListProcessor.loadMails(
                            selectedFolderId,
                            getFiltersForFolder(selectedFolderId),
                            selectedAccountId);
                }, e -> {
                    Timber.d(e, "error on listRefreshProcessor");
                    // Rx ends a chain after onError. A fresh chain is therefore built and added to
                    // the composite, so that later refresh requests are still handled.
                    initializeListRefreshProcessor(computationScheduler);
                }));
    }

    private void initializeAppMessageProcessor() {

        // The account id is passed as a method reference rather than a value, so the dispatcher
        // can read the current selection. INFO and ERROR messages for the mail list location are
        // posted to appMessageLiveData.
        compositeDisposable.add(
                messageDispatcher.subscribe(this::getAccountId, AppMessageLocation.MAIL_LIST,
                        AppMessageCategory.INFO,
                        AppMessageCategory.ERROR
                ).subscribe(appMessageLiveData::postValue, Timber::e)
        );
    }

    private void initializeGoogleAdLoadedProcessor() {
        // Each emission from the Google ad loader goes through the throttled refresh relay, so the
        // list is rebuilt with the new ad state.
        compositeDisposable.add(
                googleInboxAdLoader.subscribe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(googleAdLoadFinished -> {
                            Timber.d("Reloading list due to Google Ad update");
                            loadMails();
                        }, Timber::e)
        );
    }

    private void subscribeToMailSentEventDispatcher() {
        // Takes the account id at construction time, when selectedAccountId is still its default
        // of 0; setAccountIdWithPreselectedFolderId hands it each account selected later.
        mailSentEventDispatcher.setAccountId(getAccountId());
        // Mail sent events are posted from the dispatcher's thread into
        // mailSentEventSingleLiveData.
        compositeDisposable.add(
                mailSentEventDispatcher.subscribe().subscribe(mailSentEventSingleLiveData::postValue, Timber::e)
        );
    }

    @Override
    protected void onCleared() {
        // Unregisters all three observers, disposes the collected subscriptions and cleans up the
        // ad loader, in that order.
        Timber.i("Viewmodel cleared %s", this);
        mailListObserver.unregister();
        folderObserver.unregister();
        unifiedInboxSyncObserver.unregister();
        // The guard skips a second dispose if the composite was already disposed.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        googleInboxAdLoader.cleanUp(false);
        super.onCleared();
    }

    public LiveData<MailListAdapterUpdate> getMailListLiveData() {
        return this.mailListLiveData;
    }

    public LiveData<EmptyViewData> getEmptyStateContentLiveData() {
        return this.emptyStateContentLiveData;
    }

    public LiveData<Boolean> getRefreshStateLiveData() {
        // Exposes the mutable refresh state as read-only LiveData.
        return refreshStateLiveDate;
    }

    public MutableLiveData<Long> getLastSyncedLiveData() {
        return this.lastSyncedLiveData;
    }

    public MutableLiveData<Long> getOnFolderSelectedLiveData() {
        return this.onFolderSelectedLiveData;
    }

    public MutableLiveData<Long> getOnAccountChangedLiveData() {
        return this.onAccountChangedLiveData;
    }

    public LiveData<Boolean> getHasSelectionLiveData() {
        return hasSelectedEmailIdsLiveData;
    }

    public LiveData<AppMessage> getAppMessageLiveData() {
        return appMessageLiveData;
    }

    public LiveData<MailSentEvent> getMailSentEventLiveData() {
        return mailSentEventSingleLiveData;
    }

    public LiveData<MailListAdConfiguration> getAdConfigurationLiveData() {
        return adConfigurationLiveData;
    }

    public LiveData<Set<MailFilter>> getMailFilterLiveData() {
        return folderFilterLiveData;
    }

    public LiveData<Boolean> getFilterPopUpState() {
        return popupState;
    }

    public LiveData<Boolean> getFilterSortState() {
        return sortChange;
    }

    // Uses setValue, so it must be called on the main thread. onOneInboxChange calls it as well.
    public void setSortState(boolean status) {
        this.sortChange.setValue(status);
    }

    public LiveData<Long> getUndoableSwipeConfirmDialogLiveData() {
        return undoableSwipeConfirmDialogLiveData;
    }

    public LiveData<List<WorkInfo>> getOutboxWorkerLiveData() {
        return outboxWorkerLiveData;
    }

    public LiveData<Boolean> getSwipeToUpsellEntryPointReadyLiveData() {
        return swipeToUpsellEntryPointReadyLiveData;
    }


    // Runs on the command executor. For account id -100, the refresh state is true if any unified
    // inbox folder is refreshing. Otherwise it comes from the selected folder's flag, and a folder
    // that is missing counts as not refreshing.
    private void queryRefreshState() {
        commandExecutor.execute(() -> {
            if (-100L == selectedAccountId) {
                final boolean currentlyRefreshing = getRefreshStateFromCursor();
                refreshStateLiveDate.postValue(currentlyRefreshing);
            } else {
                final MailFolder mailFolder = folderProviderClient.getMailFolder(selectedFolderId);
                if (mailFolder != null) {
                    refreshStateLiveDate.postValue(mailFolder.isCurrentlyRefreshing());
                } else {
                    refreshStateLiveDate.postValue(false);
                }
            }
        });
    }

    // Runs on the command executor. For account -100, or a folder with service type 4, it posts
    // null so no date is shown. For any other existing folder it posts that folder's last-synced
    // value. If the folder is missing, nothing is posted and the previous value stays.
    private void queryLastSyncedDate() {
        commandExecutor.execute(() -> {
            MailFolder folder = folderProviderClient.getMailFolder(selectedFolderId);

            final int folderServiceType = folderHelperWrapper.getFolderServiceType(folder);
            final boolean isOutboxFolder = folderServiceType == 4;

            if (-100L == selectedAccountId || isOutboxFolder) {
                lastSyncedLiveData.postValue(null);
            } else if (folder != null) {
                lastSyncedLiveData.postValue(folder.getLastSynced());
            }
        });
    }

    // Scans the unified inbox folder rows until one has currently_refreshing equal to 1. For rows
    // with values 0, 0, 1 it returns true at the third row. A null cursor or no matching row gives
    // false.
    private boolean getRefreshStateFromCursor() {
        boolean refreshState = false;
        final Cursor cursor = folderProviderClient.getAllFoldersForUnifiedInbox();
        if (null != cursor) {
            try {
                while (cursor.moveToNext()) {
                    // The column index is looked up again on every row and the value is compared
                    // as an int against 1.
                    final int isRefreshing = cursor.getInt(cursor.getColumnIndex("currently_refreshing"));
                    if (1 == isRefreshing) {
                        refreshState = true;
                        break;
                    }
                }
            } finally {
                // The finally block closes the cursor on every exit, including the early break and
                // any exception.
                Io.closeQuietly(cursor);
            }
        }
        return refreshState;
    }

    public void resetVirtualFolderLimit() {
        mailListProcessor.resetVirtualFolderLimit();
    }

    // Folder id -200 sets the unified inbox refreshing flag. Any other id sets the flag of that
    // single folder.
    public void setCurrentFolderIntoRefreshState() {
        commandExecutor.execute(() -> {
            if (selectedFolderId == -200L) {
                folderProviderClient.updateUnifiedInboxRefreshing(true);
            } else {
                folderProviderClient.updateFolderCurrentlyRefreshing(selectedFolderId, true);
            }
        });
    }

    public void updateFolderLastVisitDate() {
        // Runs through the command executor with the account and folder selected at the moment the
        // task runs.
        commandExecutor.execute(() ->
                folderLastVisitDateUpdater.update(selectedAccountId, selectedFolderId));
    }

    public long getFolderId() {
        return selectedFolderId;
    }

    // Only stores the id. Observers, filters and ad state follow the new folder only after reload.
    public void setFolderId(final long folderId) {
        selectedFolderId = folderId;
    }

    // Only stores the type. The next reloadFolder overwrites it with the service type looked up
    // for the folder id.
    public void setFolderType(final int folderType) {
        selectedFolderType = folderType;
    }

    // Runs on an executor thread, called from reload or onFolderDeleted, so every LiveData update
    // here uses postValue. The folder type is taken first, then the old observers are dropped and
    // the selection cleared, then the folder id is validated, and finally the new state is posted
    // and observers are registered for the validated folder.
    private void reloadFolder() {
        // Set current folder type
        selectedFolderType = folderHelperWrapper.getFolderServiceType(selectedFolderId);
        // unregister observers for invalid folder
        mailListObserver.unregister();
        folderObserver.unregister();
        mailListProcessor.clearSelectedMailIds();
        // validate selected folderId
        validateAndSetSelectedFolderId();

        // register observers for loaded selected folder
        onFolderSelectedLiveData.postValue(selectedFolderId);
        // getFiltersForFolder creates an empty set when the validated folder has none yet, so the
        // view always receives a non-null set here.
        folderFilterLiveData.postValue(getFiltersForFolder(selectedFolderId));

        // Re-registered with the freshly looked-up folder type, so folder updates reload the list
        // through the throttled relay.
        mailListObserver = mailListActionProvider.registerFolderUpdateObserver(getSelectedFolderType(), this::loadMails);
        registerFolderObserver();
        // The unified inbox sync observer is only registered for account id -100.
        if (-100L == selectedAccountId) {
            registerUnifiedInboxSyncObserver();
        }
        // The ad configuration needs database lookups, which is one reason reloadFolder runs off
        // the main thread.
        MailListAdConfiguration configuration = createAdConfiguration(selectedFolderId);
        adConfigurationLiveData.postValue(configuration);
    }

    // Account id -100 gives MAILLIST_UNIFIED. A folder id of 0 or more gives the placement for
    // that folder's service type, and a negative id gives MAILLIST_INBOX_FOLDER. For example,
    // folder -200 with a normal account yields MAILLIST_INBOX_FOLDER.
    private MailListAdConfiguration createAdConfiguration(long folderId) {
        final AdPlacementLocation adPlacementForFolder;
        if (-100L == selectedAccountId) {
            adPlacementForFolder = AdPlacementLocation.MAILLIST_UNIFIED;
        } else if (folderId > -1) {
            int folderType = folderHelperWrapper.getFolderServiceType(folderId);
            adPlacementForFolder = folderHelperWrapper.getAdPlacementForFolder(folderType);
        } else {
            adPlacementForFolder = AdPlacementLocation.MAILLIST_INBOX_FOLDER;
        }
        // Whether inbox ads exist is checked for the id as passed, including negative ids.
        boolean areInboxAdsInFolder = mailProviderClient.hasInboxAdsInFolder(folderId);

        return new MailListAdConfiguration(adPlacementForFolder, areInboxAdsInFolder);
    }

    public long getAccountId() {
        return selectedAccountId;
    }

    public void setAccountId(long accountId) {
        // Selects the account together with its default folder, as given by the folder helper
        // wrapper.
        setAccountIdWithPreselectedFolderId(accountId, folderHelperWrapper.getDefaultFolderId(accountId));
    }

    // Stores the account and folder without reloading. It always updates the mail sent dispatcher,
    // starts the default folder type lookup and the swipe entry point check, and restores the
    // account's category header state.
    public void setAccountIdWithPreselectedFolderId(long accountId, long folderId) {
        if (this.selectedAccountId != accountId) {
            this.selectedAccountId = accountId;
        }
        mailSentEventDispatcher.setAccountId(accountId);

        if (this.selectedFolderId != folderId) {
            this.selectedFolderId = folderId;
        }

        // The default folder type is computed on io and may not be ready yet, so
        // getDefaultFolderTypeForAccount can return -100 for a short time after this call.
        compositeDisposable.add(
                Completable.fromAction(() -> setDefaultFolderTypeForAccount(selectedAccountId))
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                () -> {
                                    // ignore success.
                                }, Timber::d));

        // Rechecked on every account selection, because readiness depends on the account's entry
        // point.
        initSwipeToUpsellEntryPoint();
        //Set category navigation is visible or not
        Account account = preferences.getAccount(this.selectedAccountId);
        if (account != null) {
            // Reads the account's stored expanded state and passes it back through the setter. The
            // setter saves the account again and posts the state to
            // categoriesHeaderLayoutIsVisible.
            setCategoriesHeaderLayoutIsVisible(account.isCategoryNavigationExpanded());
        }
    }

    private void enterAccount(final long accountId) {
        // Account id -333 is skipped. Every other id is reported to the user action service.
        if (accountId != -333L) {
            userActionServiceHelper.accountEntered(accountId);
        }
    }

    // Runs on the command executor: the account is entered, saved as last used and posted, then
    // the folder is reloaded and the reload is tracked. The account change is posted before any
    // folder state.
    public void reload() {
        Timber.d("reload() is called");
        commandExecutor.execute(() -> {

            enterAccount(selectedAccountId);

            preferences.setLastUsedAccountId(selectedAccountId);
            onAccountChangedLiveData.postValue(selectedAccountId);

            reloadFolder();

            tracker.onReload(getAccountId(), getFolderId());
        });
    }

    // Only queues a signal. The real load happens after the 30 ms throttle on the main thread.
    public void loadMails() {
        Timber.d("loadMails() is called");
        listRefreshProcessor.accept(Optional.empty());
    }

    // Removes any earlier outbox source first, so the mediator has at most one. Account -100
    // observes unified inbox syncs. Folder type 4 drops the folder and unified observers and feeds
    // the outbox worker status into outboxWorkerLiveData. Every other case observes the selected
    // folder.
    public void registerSyncObserver(final Context context) {
        if (null != this.outboxSyncWorkerStatusLiveData) {
            this.outboxWorkerLiveData.removeSource(this.outboxSyncWorkerStatusLiveData);
        }

        if (-100L == selectedAccountId) {
            registerUnifiedInboxSyncObserver();
        } else if (4 == getSelectedFolderType()) {
            unregisterObservers();
            this.outboxSyncWorkerStatusLiveData = OutboxSyncWorker
                    .getOutboxSyncWorkerStatusLiveData(context, getAccountId());
            this.outboxWorkerLiveData
                    .addSource(outboxSyncWorkerStatusLiveData, this.outboxWorkerLiveData::setValue);
        } else {
            registerFolderObserver();
        }
    }

    private void registerUnifiedInboxSyncObserver() {
        // Unregistering first makes the new registration replace the old one. If the cursor is
        // null, the observer stays unregistered.
        unifiedInboxSyncObserver.unregister();
        final Cursor cursor = folderProviderClient.getAllFoldersForUnifiedInbox();
        if (cursor != null) {
            unifiedInboxSyncObserver.register(cursor);
        }
    }

    private void registerFolderObserver() {
        // Unregistering first keeps only one observed folder, the current selectedFolderId.
        folderObserver.unregister();
        folderObserver.register(selectedFolderId);
    }

    private void unregisterObservers() {
        folderObserver.unregister();
        unifiedInboxSyncObserver.unregister();
    }

    public void updateLastSync() {
        queryLastSyncedDate();
    }

    // Schedules updateLastSync on a Timer thread, first after 60 s and then every 60 s.
    // updateLastSync passes the query on to the command executor. Pair each call with
    // stopUpdateSyncStateTimer.
    public void startUpdateSyncStateTimer() {
        lastSyncUpdater = new TimerTask() {
            @Override
            public void run() {
                updateLastSync();
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(lastSyncUpdater, LAST_SYNC_UPDATE_DELAY, LAST_SYNC_UPDATE_DELAY);
    }

    // Can only be called after startUpdateSyncStateTimer, because the task and timer are created
    // only there. It cancels both and purges the cancelled task.
    public void stopUpdateSyncStateTimer() {
        lastSyncUpdater.cancel();
        timer.cancel();
        timer.purge();
    }

    // When the observed folder is deleted, the account's default folder is selected and the folder
    // state is reloaded on the command executor.
    private void onFolderDeleted() {
        commandExecutor.execute(() -> {
            selectedFolderId = folderHelperWrapper.getDefaultFolderId(selectedAccountId);
            reloadFolder();
        });
    }

    public void setMailSelected(final MailListMailItem mailListItem, final boolean selected) {
        // The selection is kept in the processor by mail id, so only the item's id matters here.
        Timber.d("setMailSelected() an email [%s] is selected %s ", mailListItem.getId(), selected);
        if (selected) {
            mailListProcessor.addSelectedMailId(mailListItem.getId());
        } else {
            mailListProcessor.removeSelectedMailId(mailListItem.getId());
        }
    }

    public boolean isMailSelected(long messageId) {
        Timber.d("isMailSelected() is called");
        // The check is against the processor's selected ids, which clearAllFilters, changeFilter
        // and reloadFolder clear.
        return mailListProcessor.getSelectedMailIds().contains(messageId);
    }

    public boolean isNoneOfMailsSelected() {
        Timber.d("isNoneOfMailsSelected() is called");
        return mailListProcessor.getSelectedMailIds().isEmpty();
    }

    public boolean areAllMailsSelected() {
        Timber.d("areAllMailsSelected() is called");
        // Compares the selection count with the number of real mails. For example, 3 selected out
        // of 3 gives true, and 0 selected with 0 mails also gives true.
        return mailListProcessor.getSelectedMailIds().size() == mailListProcessor.getNumberOfRealMails();
    }

    public void setAllSelected(boolean allSelected) {
        if (allSelected) {
            // Selecting and clearing both go through the processor, which emits the new
            // has-selection state to hasSelectedEmailIdsLiveData.
            mailListProcessor.selectAllMailIds();
        } else {
            mailListProcessor.clearSelectedMailIds();
        }
    }

    public int getSelectedMailsCount() {
        return mailListProcessor.getSelectedMailIds().size();
    }

    public Set<Long> getSelectedMailIds() {
        return mailListProcessor.getSelectedMailIds();
    }

    @SuppressLint("CheckResult")
    public void deleteMails() {
        Completable.fromAction(() ->
                mailListActionProvider.provideMailDeleteActionHandler(getSelectedFolderType())
                        .deleteMails(mailListProcessor.getSelectedMailIds(), getAccountId()))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    //ignore completion
                }, e -> {
                    crashManager.submitHandledCrash(e, "Deletion of Mails failed");
                });
    }

    // Checks the selected mail items of the last list update in list order and stops at the first
    // unread one. The result is therefore true if any selected item is unread, and false when none
    // is unread or nothing is selected.
    public boolean isAllSelectedMailsUnread() {
        final MailListAdapterUpdate update = mailListLiveData.getValue();
        // Before the first update, getValue() returns null, and an empty list is used so the
        // method returns false.
        final List<MailListItem> items = null != update ? update.getNewListItems() : Collections.emptyList();
        boolean result = false;
        for (MailListItem mailListItem : items) {
            if (mailListProcessor.getSelectedMailIds().contains(mailListItem.getId())
                    && mailListItem instanceof MailListMailItem
            ) {
                result = ((MailListMailItem) mailListItem).isUnread();
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    // For each selected mail item in list order, it compares the item's folder with its account's
    // folder of type 5 and stops at the first mismatch. The result is true only when every
    // selected item matches, and false when nothing is selected.
    public boolean isAllSelectedMailsSpam() {
        final MailListAdapterUpdate update = mailListLiveData.getValue();
        final List<MailListItem> items = null != update ? update.getNewListItems() : Collections.emptyList();
        boolean result = false;
        for (MailListItem mailListItem : items) {
            if (mailListProcessor.getSelectedMailIds().contains(mailListItem.getId())
                    && mailListItem instanceof MailListMailItem
            ) {
                final MailListMailItem mailListContentItem = (MailListMailItem) mailListItem;
                // The database is queried once per selected mail item, on the thread that calls
                // this method.
                final MailFolder mailFolder = folderProviderClient.getMailFolderByType(
                        mailListContentItem.getAccountId(),
                        5
                );

                // When the account has no folder of type 5, -1L is used for the comparison, so the
                // item counts as not matching.
                result = mailListContentItem.getFolderId() == (null != mailFolder ? mailFolder.getId() : -1L);

                if (!result) {
                    break;
                }

            }
        }
        return result;
    }

    // Works like isAllSelectedMailsUnread: it returns true as soon as one selected mail item is
    // starred.
    public boolean isAllSelectedMailsStarred() {
        final MailListAdapterUpdate update = mailListLiveData.getValue();
        final List<MailListItem> items = null != update ? update.getNewListItems() : Collections.emptyList();
        boolean result = false;
        for (MailListItem mailListItem : items) {
            if (mailListProcessor.getSelectedMailIds().contains(mailListItem.getId()) && mailListItem instanceof MailListMailItem) {
                result = ((MailListMailItem) mailListItem).isStarred();
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    public LiveData<List<MailUndoable>> getUndoablesLiveData() {
        return this.undoablesLiveData;
    }

    @SuppressWarnings({"checkstyle:AnonInnerLength", "Anonymous classes should not exceed 20 lines"})
    public void mailListItemSwiped(final MailListItem mailEntry) {
        if (mailEntry instanceof MailListContentItem) {
            final MailListContentItem contentItem = (MailListContentItem) mailEntry;
            if (isDeletionUndoable() || deleteNotUndoableSwipesPreferences.getDirectlyDeleteNotUndoableSwipes()) {
                deleteMail(contentItem.getId());
            } else {
                // setValue requires the main thread, so swipes have to be reported from it.
                undoableSwipeConfirmDialogLiveData.setValue(mailEntry.getId());
            }

            // An undoable is only kept for mail items in folders where deletion is undoable, so
            // executeUndoableActions can later restore them.
            if (mailEntry instanceof MailListMailItem && isDeletionUndoable()) {
                // The anonymous undoable reads the star state, id and source folder from the
                // swiped item whenever it is asked.
                swipeUndoHandler.addUndoable(new MailUndoable() {
                    @Override
                    public boolean isStarred() {
                        return ((MailListMailItem) mailEntry).isStarred();
                    }

                    @Override
                    public long getId() {
                        return mailEntry.getId();
                    }

                    @Override
                    public long getSourceFolderId() {
                        return ((MailListContentItem) mailEntry).getFolderId();
                    }
                });
            }
        }
    }

    /**
     * Checks whether deletion of a mail item in the current folder can be undone.
     *
     * @return true if the current folder is neither trash nor spam.
     */
    private boolean isDeletionUndoable() {
        // Every other folder type counts as undoable, including the starting value -100.
        return
                selectedFolderType != 5
                        && selectedFolderType != 3;
    }

    public void setFilterMenuStatus(boolean isOpen) {
        // setValue is used, so the popup state has to be changed from the main thread.
        popupState.setValue(isOpen);
    }

    // Only stores the checkbox state. The filters used for loading change only through
    // changeFilter.
    public void setFilterUnread(boolean state) {
        this.isUnReadChecked = state;
    }

    public boolean isFilterUnread() {
        return isUnReadChecked;
    }

    public void setFilterAttachment(boolean state) {
        this.isAttachmentChecked = state;
    }

    public boolean isFilterAttachment() {
        return isAttachmentChecked;
    }

    public void setFilterFavorites(boolean state) {
        this.isFavoritesChecked = state;
    }

    public boolean isFilterFavorites() {
        return isFavoritesChecked;
    }

    // Changes the folder's filter set in place, so filtersPerFolder reflects the change at once.
    // Adding a filter that is already present changes nothing. The selection is cleared, a reload
    // is queued, the set is posted, and the popup closes after 30 ms.
    public void changeFilter(final MailFilter mailFilter, final boolean addFilter) {
        final Set<MailFilter> filters = getFiltersForFolder(selectedFolderId);
        if (addFilter) {
            filters.add(mailFilter);
        } else {
            filters.remove(mailFilter);
        }
        tracker.onMailFiltersApplied();
        // Selected ids may not be in the filtered list, so the selection is cleared before the
        // reload.
        mailListProcessor.clearSelectedMailIds();
        listRefreshProcessor.accept(Optional.empty());
        folderFilterLiveData.setValue(filtersPerFolder.get(selectedFolderId));

        sendFilterPopupWindowCloseSignal();

    }

    public void sendFilterPopupWindowCloseSignal() {
        // The interval emits its first tick after 30 ms. take(1) ends the chain after that tick,
        // so the popup is closed only once, on the main thread.
        compositeDisposable.add(Observable.interval(DELAY_TIME, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tickValue -> popupState.setValue(false)));
    }

    // Replaces the folder's filter set with a new empty one, queues a reload, posts the empty set
    // and resets the three checkbox flags.
    public void clearAllFilters() {
        tracker.onMailFiltersApplied();
        filtersPerFolder.put(selectedFolderId, new HashSet<>());
        mailListProcessor.clearSelectedMailIds();
        listRefreshProcessor.accept(Optional.empty());
        folderFilterLiveData.setValue(filtersPerFolder.get(selectedFolderId));
        clearSelected();
    }

    // Creates an empty set on first use and returns the stored instance, which callers may change
    // in place.
    private Set<MailFilter> getFiltersForFolder(final long folderId) {
        if (!filtersPerFolder.containsKey(folderId)) {
            filtersPerFolder.put(folderId, new HashSet<>());
        }
        return filtersPerFolder.get(folderId);
    }

    // Undoes the deletion of the given ids for one source folder, passing along which of them were
    // starred. It runs on the command executor and reports failures as handled crashes.
    private void setMailListItemNotHidden(
            final Long sourceFolder,
            final List<Long> ids,
            final List<Long> previouslyStarred
    ) {
        commandExecutor
                .execute(() -> mailListActionProvider.provideMailDeleteActionHandler(getSelectedFolderType())
                        .undoDeletion(ids, sourceFolder, previouslyStarred),
                        () -> {
                            // Ignore success.
                        },
                        e -> {
                            crashManager.submitHandledCrash(e, "Un-hiding of Mails failed");
                        }
                );
    }

    // Wraps the single id in a set, so the same folder-type handler as deleteMails can be used.
    public void deleteMail(final Long mailId) {
        commandExecutor.execute(
                () -> {
                                final Set<Long> mailIdSet = new HashSet<>();
                                mailIdSet.add(mailId);
                                mailListActionProvider.provideMailDeleteActionHandler(getSelectedFolderType())
                                        .deleteMails(mailIdSet, getAccountId());
                },
                () -> {
                    // Ignore success.
                },
                e -> {
                    crashManager.submitHandledCrash(e, "Deletion of Mails failed");
                }
        );
    }

    @Override
    public boolean isUndoUiCurrentlyShown() {
        // An empty list, as set by executeUndoableActions or resetUndoableActions, counts as no
        // undo UI being shown.
        return undoablesLiveData.getValue() != null && !undoablesLiveData.getValue().isEmpty();
    }

    @Override
    public void showUndoUi(List<MailUndoable> undoables) {
        // setValue requires the main thread.
        undoablesLiveData.setValue(undoables);
    }

    // Discards the handler's pending undos, groups the shown undoables by source folder and
    // restores each group. For example, A (folder 7, starred), B (folder 7) and C (folder 9) lead
    // to two calls: folder 7 with [A, B] and starred [A], and folder 9 with [C] and starred [].
    public void executeUndoableActions() {
        swipeUndoHandler.discardUndos();
        if (undoablesLiveData.getValue() != null) {

            final MultiValuedMap<Long, Long> mailsPerSourceFolderId = new ArrayListValuedHashMap<>();
            final MultiValuedMap<Long, Long> starredPerSourceFolderId = new ArrayListValuedHashMap<>();

            for (final MailUndoable undoable : undoablesLiveData.getValue()) {
                mailsPerSourceFolderId.put(undoable.getSourceFolderId(), undoable.getId());
                if (undoable.isStarred()) {
                    starredPerSourceFolderId.put(undoable.getSourceFolderId(), undoable.getId());
                }
            }

            for (final Long sourceFolder : mailsPerSourceFolderId.keySet()) {
                setMailListItemNotHidden(
                        sourceFolder,
                        new ArrayList<>(mailsPerSourceFolderId.get(sourceFolder)),
                        new ArrayList<>(starredPerSourceFolderId.get(sourceFolder))
                );
            }

        }

        // Setting an empty list hides the undo UI, whether or not anything was restored.
        undoablesLiveData.setValue(Collections.emptyList());
    }

    public void resetUndoableActions() {
        undoablesLiveData.setValue(Collections.emptyList());
    }

    public void listScrolled(final int dy, final int lastVisibleItemPosition, final int itemCount,
            final boolean isLoading) {
        // The decider works from the scroll delta and positions. When a load is already running,
        // nothing is tracked or requested.
        if (endlessScrollDecider.shouldLoadMoreMails(dy, lastVisibleItemPosition, itemCount)) {
            Timber.i("Reached endless scroll load more point.");
            if (!isLoading) {
                tracker.callTracker(
                        getAccountId(),
                        MailTrackerSections.LOAD_MORE_MAILS_SCROLL,
                        "foldername="
                                + MailTrackerHelper.folderTypeToPixelLabel(
                                getSelectedFolderType(),
                                getAccountId()
                        )
                );

                loadMoreMails(false);
            }
        }
    }

    // Runs the load more command through the injected executor, marks the folder as refreshing in
    // the database and shows the refresh state at once. It also raises the processor's virtual
    // folder limit so the larger list can be shown.
    public void loadMoreMails(final boolean isLoadMoreButton) {
        loadMoreMailsButtonPressed = isLoadMoreButton;
        rxCommandExecutor.execute(
                new LoadMoreMailsCommand(
                        mailSyncer,
                        getAccountId(),
                        preferences,
                        folderProviderClient,
                        getFolderId()
                )
        );

        setCurrentFolderIntoRefreshState();
        // Posted at once, so the refresh indicator appears before the database flag set above
        // triggers the folder observer.
        refreshStateLiveDate.postValue(true);
        mailListProcessor.increaseVirtualFolderLimit();
    }

    public boolean isLoadMoreMailsButtonPressed() {
        return loadMoreMailsButtonPressed;
    }

    public void resetLoadMoreMailsButtonPressed() {
        loadMoreMailsButtonPressed = false;
    }

    // Adds the ids to any existing selection without clearing it first.
    public void setSelectedMailIds(long[] selectedMailIds) {
        for (final long id : selectedMailIds) {
            mailListProcessor.addSelectedMailId(id);
        }
    }

    public int getSelectedFolderType() {
        return selectedFolderType;
    }

    // Folder id -300, or an id with no stored folder, is replaced by the account's default folder
    // as given by the static FolderHelper.
    private void validateAndSetSelectedFolderId() {
        final MailFolder mailFolder = folderProviderClient.getMailFolder(selectedFolderId);
        selectedFolderId = selectedFolderId == -300L || mailFolder == null
                ? FolderHelper.getDefaultFolderId(getAccountId()) : selectedFolderId;
    }

    public void onPclClosed() {
        mailListProcessor.onPclClosed();
    }

    public boolean isDeviceRotation(int currentRotation) {
        return this.deviceRotation == currentRotation;
    }

    public void setDeviceRotation(int currentRotation) {
        this.deviceRotation = currentRotation;
    }

    public void increasePclDisplayCountNextTimeIfPresent() {
        mailListProcessor.increasePclDisplayCountNextUpdate();
    }

    // Only Google inbox ad items and inbox ad items have a uuid, and only those are recorded
    // through the database command on io. The VIEW tracking call below runs for every item passed
    // in.
    public void trackInboxAdDisplayed(MailListItem inboxAdItem) {
        final String uuid;
        if (inboxAdItem instanceof MailListGoogleInboxAdItem) {
            uuid = ((MailListGoogleInboxAdItem) inboxAdItem).getUuid();
        } else if (inboxAdItem instanceof MailListInboxAdItem) {
            uuid = ((MailListInboxAdItem) inboxAdItem).getUuid();
        } else {
            uuid = null;
        }

        if (uuid != null) {
            TrackInboxAdDisplayedCommand trackInboxAdDisplayed =
                    new TrackInboxAdDisplayedCommand(
                            inboxAdDatabase,
                            new TimeProvider(),
                            tracker,
                            uuid
                    );
            compositeDisposable.add(
                    Completable.fromAction(trackInboxAdDisplayed::doCommand)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    () -> Timber.d("tracked DisplayPixel of IBAs"),
                                    e -> Timber.w(e, "An error happened while tracking IBA"))
            );
        }
        trackInboxAd(inboxAdItem, TrackerType.VIEW);
    }

    public void trackInboxAd(MailListItem inboxAdItem, TrackerType type) {
        inboxAdTrackHelper.track(inboxAdItem, type);
    }

    // Runs on io. Nothing is tracked without an account. With IAP_UPSELLING on, the labels come
    // from the swipe-to-delete entry point and the media code is passed along. Otherwise the
    // campaign and variant come from the helper and null is passed instead of the media code.
    public void trackPixelsForUpsellBottomSheet(TrackerSection trackerSection, final String mediaCode) {

        Disposable disposable = Completable.fromAction(() -> {
            Account account = preferences.getAccount(getAccountId());
            if (account != null) {
                if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
                    String trackingLabels = inAppPurchaseApi
                            .getTrackingLabelsForEntryPoint(account,
                                    EntryPoint.MAIL_SWIPE_TO_DELETE);

                    inboxAdTrackHelper.track(
                            getAccountId(),
                            trackerSection,
                            trackingLabels,
                            mediaCode
                    );
                } else {
                    inboxAdTrackHelper.track(
                            getAccountId(),
                            trackerSection,
                            inboxAdTrackHelper.getUpsellCampaignAndVariant(
                                    CAMPAIGN_PREMIUM_IBA_SWIPE_2_UPSELL_BOTTOMSHEET
                            ),
                            null
                    );
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    // no-op
                }, e -> {
                    Timber.e(e);
                });

        compositeDisposable.add(disposable);
    }

    // The folder must exist and must not be a smart inbox virtual folder. It must also either be
    // in an app where the constructor flag allows ads in every folder, or be of neither type 3 nor
    // type 5. For example, with the flag false, a type 3 folder gives false.
    public boolean areAdsAllowedForSelectedFolder() {
        // The database is queried on the thread that calls this method.
        MailFolder mailFolder = folderProviderClient.getMailFolder(selectedFolderId);
        return mailFolder != null
                && !mailFolder.isSmartInboxVirtualFolder()
                && (areAdsAllowedInTrashOrSpam
                || (!mailFolder.isType(3)
                && !mailFolder.isType(5)));
    }

    public void cancelActiveNotifications() {
        // Cancels every active notification except those whose tag contains outbox_sync.
        notificationCanceler.cancelAllNotificationExceptContainingTag("outbox_sync");
    }

    public boolean isSwipeEnabledFolder() {
        // Folder types 1 and 4 turn swiping off. Every other type, including -100, allows it.
        return this.selectedFolderType != 1 && this.selectedFolderType != 4;
    }

    // The parameter hides the field of the same name. The type depends on whether ONE_INBOX is
    // activated for the given account.
    public void setDefaultFolderTypeForAccount(final Long selectedAccountId) {
        defaultFolderTypeForAccount = FolderHelper.getDefaultFolderType(
                featureManager.isFeatureActivatedForAccount(selectedAccountId, FeatureEnum.ONE_INBOX)
        );
    }

    public int getDefaultFolderTypeForAccount() {
        return defaultFolderTypeForAccount;
    }

    // Saves the one-inbox choice and the toggle time to the account, closes the filter popup and
    // sets the default folder type directly to 12 or 0. It also sets the sort state to true.
    // Nothing happens when there is no account.
    public void onOneInboxChange(boolean isOneInbox) {
        Account account = preferences.getAccount(getAccountId());
        if (account != null) {
            account.setOneInboxChosen(isOneInbox);
            account.setLastTimeUserToggledOneInbox(timeHelper.getCurrentTimeMillis());
            account.save(preferences);
            sendFilterPopupWindowCloseSignal();

            final int folderType = isOneInbox
                    ? 12
                    : 0;

            this.defaultFolderTypeForAccount = folderType;
            setSortState(true);
        }
    }

    public boolean isOneInboxPacsConfigured() {
        Account account = preferences.getAccount(getAccountId());
        // Reports only whether one inbox is active for the account, not whether the user chose it.
        return account != null && account.isOneInboxActive();
    }


    // Resets only the checkbox flags. The filter sets in filtersPerFolder are left as they are.
    private void clearSelected() {
        isUnReadChecked = false;
        isAttachmentChecked = false;
        isFavoritesChecked = false;
    }

    // Reacts only when the flag differs from the last one seen. For example, the sequence true,
    // true, false clears the filters on the first and third calls only.
    public void onReceiveAccountChange(Boolean isChanged) {
        if (this.oldAccountChangeFlag != isChanged) {
            this.oldAccountChangeFlag = isChanged;
            clearSelected();
            clearAllFilters();
        }
    }

    public boolean isFilterOneInbox() {
        Account account = preferences.getAccount(getAccountId());
        return account != null && account.isOneInboxChosen();
    }

    /**
     * @return live data telling whether the category header (one inbox view) is visible.
     */
    public LiveData<Boolean> isCategoriesHeaderLayoutVisible() {
        return this.categoriesHeaderLayoutIsVisible;
    }

    // The state is saved to the account before it is posted. When there is no account, nothing is
    // posted and the LiveData keeps its previous value, which starts as true.
    public void setCategoriesHeaderLayoutIsVisible(boolean visible) {
        Account account = preferences.getAccount(selectedAccountId);
        if (account != null) {
            account.setCategoryNavigationExpanded(visible);
            account.save(preferences);
            categoriesHeaderLayoutIsVisible.postValue(visible);
        }
    }
}
