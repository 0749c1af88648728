/*
 * Presenter for the auto-upload settings screen. It reads and writes the upload flags held by
 * AutoUploadManager and hands enabling and disabling to AutoUploadEnabler. The enabler reports
 * back through the AutoUploadEnabler.Callback methods, which update the attached view. Folder
 * counts are synced on the io scheduler and delivered on the main thread, with the subscription
 * kept in syncTask and disposed in onDestroy. Flags carry state across view detach: a pending
 * folder-list request is replayed in onViewAttached, and any recorded settings change makes
 * onDestroy start or stop uploading through the manager.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.pcl.local.LocalPclEnqueuer;
import com.meltarix.portal.android.onlinestorage.config.BrandCapabilities;
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.QuotaDefinition;
import com.meltarix.portal.android.onlinestorage.mvp.Presenter;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.FileUtils;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("CheckResult")
public class AutouploadPreferencesPresenter extends Presenter<AutouploadPreferencesView> implements AutoUploadEnabler.Callback {

    @Inject
    AutoUploadManager manager;

    @Inject
    AndroidPermissions androidPermissions;

    @Inject
    Tracker tracker;

    @Inject
    OnlineStorageAccountManager onlineStorageAccountManager;

    @Inject
    Context context;

    @Inject
    RxCommandExecutor rxCommandExecutor;

    @Inject
    AutoUploadEnabler autoUploadEnabler;

    @Inject
    BackupFolderHelperTools backupInitializer;

    @Inject
    LocalPclEnqueuer localPclEnqueuer;

    @Inject
    CustomTabsLauncher customTabsLauncher;

    /**
     * Set once by the constructor; advertisingCampaign alone decides whether trackPageImpression
     * sends a label, while advertisingId only adds to that label.
     */
    private final String advertisingCampaign;
    private final String advertisingId;
    private final String language;
    /**
     * Holds the most recent folder sync subscription; each new sync overwrites it, and
     * unsubscribeFolderTask disposes whichever one is stored.
     */
    private Disposable syncTask;
    /**
     * Set when a sync finds no enabled folders while no view is attached, so the next
     * onViewAttached opens the folder list and clears the flag.
     */
    private boolean shouldShowFolderList = false;
    /**
     * Set by onActivityResult, autoUploadPreferenceChanged and
     * enableAutoBackupAfterGrantingPermission, read by toggleAutoBackup; nothing in this class
     * sets it back to false.
     */
    private boolean hasAutoUploadSettingChanged = false;
    private boolean showingFeedbackRequest = false;

    AutouploadPreferencesPresenter(String configAdvertisingId, String configAdvertisingCampaign, String configLanguage) {
        // Injection has to run before initialize, otherwise autoUploadEnabler would still be null;
        // initialize registers this presenter as the enabler's callback.
        ComponentProvider.getApplicationComponent().inject(this);
        this.advertisingCampaign = configAdvertisingCampaign;
        this.advertisingId = configAdvertisingId;
        this.language = configLanguage;
        autoUploadEnabler.initialize(this);
    }

    @Override
    protected void onViewAttached(AutouploadPreferencesView mvpView) {
        super.onViewAttached(mvpView);
        // Rebuilds switch and account state from the manager every time a view attaches, then
        // replays any folder-list request deferred while detached.
        initAutoUpload();

        if (shouldShowFolderList) {
            getView().showBackupFolderList();
            shouldShowFolderList = false;
        }

        if (manager.isAutoUploadEnabled()) {
            calculateNumberOfBackedUpFolders();
        }

        // showingFeedbackRequest outlives the view, so a feedback prompt shown before a reattach
        // is shown again afterwards.
        getView().showFeedbackRequest(showingFeedbackRequest);
    }

    @Override
    public void onActivityResult() {
        hasAutoUploadSettingChanged = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Applies a recorded setting change once the screen goes away, then disposes the folder
        // sync so its result handler no longer runs.
        toggleAutoBackup();
        unsubscribeFolderTask();
    }

    void setShowingFeedbackRequest(boolean showingFeedbackRequest) {
        // The prompt is kept only when the brand allows it and the language is German: language
        // "DE" with the brand flag on and a true argument gives true, while "en" gives false
        // whatever the argument.
        this.showingFeedbackRequest = supportsAutobackupFeedback() && showingFeedbackRequest;
    }

    private boolean supportsAutobackupFeedback() {
        return BrandCapabilities.supportsAutobackupFeedback() && "de".equalsIgnoreCase(language);
    }

    boolean isShowingFeedbackRequest() {
        return showingFeedbackRequest;
    }

    void initAutoUpload() {
        // When enabled, switches are turned on, the stored account is shown or the enabler is
        // asked to pick one, and only then is missing read permission requested, which can turn
        // the UI back off.
        if (manager.isAutoUploadEnabled()) {
            setSwitchesState(true);
            choosePreviouslySelectedAccount(true);
            onStorePermissionRequired();
        } else {
            updateAutoUploadSettingsUI(false);
        }
    }

    void trackPageImpression() {
        String trackingLabel = null;
        // Without a campaign no label is built and the tracker receives null.
        if (advertisingCampaign != null) {
            trackingLabel = createAdvertisingTrackingLabel();
        }

        tracker.callTracker(TrackerSection.PI_AUTO_UPLOAD_SETTINGS, trackingLabel);

    }

    private String createAdvertisingTrackingLabel() {
        // For example id "42" and campaign "spring" give "id=42&campaign=spring", and a campaign
        // without an id gives "campaign=spring".
        if (advertisingId != null && advertisingCampaign != null) {
            return "id=" + advertisingId + "&campaign=" + advertisingCampaign;
        }

        return (advertisingCampaign != null) ? "campaign=" + advertisingCampaign : "";
    }

    private void choosePreviouslySelectedAccount(boolean isAutoUploadEnabled) {
        if (isAutoUploadEnabled) {
            //Get the previously selected account for auto upload
            OnlineStorageAccount onlineStorageAccount = onlineStorageAccountManager.getAutobackupAccount();
            if (onlineStorageAccount != null) {
                //An account is selected make the view visible, activate switches and display the selected account
                setAccountUI(onlineStorageAccount);
            } else {
                //There is no account selected, let the enabler pick or request one
                autoUploadEnabler.enableAutoUpload();
            }
        } else if (isViewAttached()) {
            //Otherwise hide the account preferences if a view is attached
            getView().setPreferencesVisibility(false);
        }
    }

    void backupFolderListPrefClicked() {
        if (isViewAttached()) {
            getView().showBackupFolderList();
        }
    }

    void autoUploadPreferenceChanged(boolean useAutoUpload) {
        // Recording the change lets onDestroy start or stop uploading through toggleAutoBackup
        // when the screen closes.
        hasAutoUploadSettingChanged = true;

        if (useAutoUpload) {
            autoUploadEnabler.enableAutoUpload();
        } else {
            autoUploadEnabler.disableAutoUpload();
        }

        // Turning auto upload off asks for feedback and turning it on hides the request, still
        // subject to the brand and language check in setShowingFeedbackRequest.
        setShowingFeedbackRequest(!useAutoUpload);
        getView().showFeedbackRequest(showingFeedbackRequest);
    }

    void updateAutoUploadSettingsUI(final boolean isAutoUploadEnabled) {
        if (isViewAttached()) {
            getView().setPreferencesVisibility(isAutoUploadEnabled);
            setSwitchesState(isAutoUploadEnabled);
        }
    }

    void onAutoUploadAccountSelected(AccountId accountId) {
        autoUploadEnabler.enableAutoUpload(accountId);
    }

    private void unsubscribeFolderTask() {
        if (syncTask != null && !syncTask.isDisposed()) {
            syncTask.dispose();
        }
    }

    private void setAccountUI(OnlineStorageAccount onlineStorageAccount) {
        final String userWithLoginName = onlineStorageAccount.getLoginName();

        QuotaDefinition quotaDefinition = onlineStorageAccount.getUserAccountInfoManager().getQuotaDefinition(Contract.QUOTA_TYPES.CONTENT_SIZE, true);
        // When no content-size quota definition comes back, quotaString stays null and the view
        // receives the login name without a quota text.
        String quotaString = null;
        if (quotaDefinition != null) {
            quotaString = FileUtils.formatSpaceLeft(context, quotaDefinition.getRemaining(), quotaDefinition.getMax());
        }

        if (isViewAttached()) {
            getView().setAccount(userWithLoginName, quotaString);
            getView().setPreferencesVisibility(true);
        }
    }

    /**
     * Starts or stops auto backup if its setting has changed.
     */
    public void toggleAutoBackup() {
        if (hasAutoUploadSettingChanged) {
            // Only a recorded change reaches the manager, so leaving the screen untouched starts
            // or stops nothing.
            manager.startOrStopAutoUpload(true);
        }
    }

    private void setSwitchesState(boolean useAutoUpload) {
        // Each switch gets both the master state and its stored value, so with auto upload off the
        // stored cellular, charging and roaming choices are still passed to the view unchanged.
        AutouploadPreferencesView view = getView();
        view.setCellularPhotoSwitchState(useAutoUpload, manager.isUsePhotoCellular());
        view.setCellularVideoSwitchState(useAutoUpload, manager.isUseVideoCellular());
        view.setAutoUploadChecked(useAutoUpload);
        view.setBackupFolderPrefEnabled(useAutoUpload);
        view.setUploadWhenChargingOnly(useAutoUpload, manager.isUploadWhileChargingOnly());
        view.setUploadWhenRoaming(useAutoUpload, manager.isUploadWhileRoaming());
        view.refreshCellularState();
    }

    boolean isUsingCellularBackup() {
        return manager.isUsePhotoCellular() || manager.isUseVideoCellular();
    }

    void enableAutoBackupAfterGrantingPermission() {
        // Tells the enabler that storage access was granted and marks the setting changed so
        // onDestroy applies it.
        autoUploadEnabler.onStoragePermissionGranted();
        hasAutoUploadSettingChanged = true;
    }

    boolean cellularPhotoUploadPreferenceChanged(boolean usePhotoCellular) {
        // Each of these preference handlers stores the new value in the manager and returns true
        // whatever the value was.
        manager.setUsePhotoCellular(usePhotoCellular);
        return true;
    }

    boolean cellularVideoUploadPreferenceChanged(boolean useVideoCellular) {
        manager.setUseVideoCellular(useVideoCellular);
        return true;
    }

    boolean autoBackupWhileChargingOnlyPreferenceChanged(boolean uploadWhileChargingOnly) {
        manager.setUploadWhileChargingOnly(uploadWhileChargingOnly);
        return true;
    }

    boolean autoBackupWhileRoamingPreferenceChanged(boolean uploadWhileRoaming) {
        manager.setUploadWhileRoaming(uploadWhileRoaming);
        return true;
    }

    void initBackupFolders() {
        if (isViewAttached()) {
            // Progress is shown only with an attached view, but the sync starts either way.
            getView().showProgress();
        }

        syncTask = createSyncFoldersTask()
                .subscribe(countOfFolders -> {
                    if (isViewAttached()) {
                        setSwitchesState(true);
                        getView().hideProgress();
                        getView().setupBackUpFoldersSubtext(countOfFolders.getTotalNumberOfFolders(), countOfFolders.getNumberOfEnabledFolders());
                    }

                    // No enabled folders means the user has to choose some: with total 5 and
                    // enabled 0 the list opens now, or shouldShowFolderList is set while detached
                    // so onViewAttached opens it later.
                    if (countOfFolders.getNumberOfEnabledFolders() <= 0) {
                        if (isViewAttached()) {
                            getView().showBackupFolderList();
                        } else {
                            shouldShowFolderList = true;
                        }
                    }
                }, new RxCommandExecutor.LogErrorAction(this));
    }

    private void calculateNumberOfBackedUpFolders() {
        syncTask = createSyncFoldersTask()
                .subscribe(countOfFolders -> {
                    // Unlike initBackupFolders, this only refreshes the subtext, and skips even
                    // that when there are no folders at all.
                    if (countOfFolders.getTotalNumberOfFolders() > 0 && getView() != null) {
                        getView().setupBackUpFoldersSubtext(countOfFolders.getTotalNumberOfFolders(), countOfFolders.getNumberOfEnabledFolders());
                    }
                }, new RxCommandExecutor.LogErrorAction(this));
    }

    Observable<BackUpFoldersCount> createSyncFoldersTask() {
        // The sync and both counts run in the same background call, so the counts reflect the
        // folders just synced; subscribeOn moves the work to the io scheduler and observeOn
        // returns the result to the main thread for the view.
        return rxCommandExecutor.create(() -> {
            backupInitializer.syncBackupFolders();
            return new BackUpFoldersCount(backupInitializer.getTotalNumberOfFolders(), backupInitializer.getNumberOfFoldersEnabledForBackup());
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    boolean autoBackupAccountPreferenceClicked() {
        // Returns true and opens the account dialog only with more than one account; with zero or
        // one account it returns false and shows nothing.
        if (onlineStorageAccountManager.getListOfAccounts().size() > 1) {
            getView().showAccountSelection();
            return true;
        }
        return false;
    }

    void setCellularBackupEnabled(boolean isEnabled) {
        // Writes the same value to both the photo and video flags, then shows both switches as
        // enabled with that value.
        cellularPhotoUploadPreferenceChanged(isEnabled);
        cellularVideoUploadPreferenceChanged(isEnabled);

        getView().setCellularPhotoSwitchState(true, isEnabled);
        getView().setCellularVideoSwitchState(true, isEnabled);
        getView().refreshCellularState();
    }

    public void onAccountSelectionCanceled() {
        // Auto upload stays shown as on only when an account is already stored for backup.
        updateAutoUploadSettingsUI(onlineStorageAccountManager.getAutobackupAccountId() != null);
    }

    public void onStoragePermissionDenied() {
        // Disabling runs on the io scheduler; success needs no action here and errors are reported
        // through CrashInfo.submitHandledCrash.
        Completable
                .fromAction(() -> autoUploadEnabler.disableAutoUpload())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {

                }, CrashInfo::submitHandledCrash);
    }

    @Override
    public void onStorePermissionRequired() {
        // Without an attached view nothing is requested; with one, the settings are shown as off
        // while the read permission is requested.
        if (!androidPermissions.isReadPermissionGranted() && isViewAttached()) {
            getView().requestReadPermission();
            updateAutoUploadSettingsUI(false);
        }
    }

    @Override
    public void onAutoUploadEnabled() {
        // Tracks the enable with the same advertising label format used for page impressions, then
        // shows the account, turns the UI on and refreshes the folder count.
        tracker.callTracker(TrackerSection.AUTO_UPLOAD_ENABLED, createAdvertisingTrackingLabel());
        setAccountUI(onlineStorageAccountManager.getAutobackupAccount());
        updateAutoUploadSettingsUI(true);
        calculateNumberOfBackedUpFolders();
        deleteAutoUploadPCL();
    }

    @Override
    public void onAutoUploadDisabled() {
        tracker.callTracker(TrackerSection.AUTO_UPLOAD_DISABLED);
        updateAutoUploadSettingsUI(false);
    }

    @Override
    public void onAccountSelectionRequired() {
        if (isViewAttached()) {
            getView().showAccountSelection();
        }
    }

    @Override
    public void onFolderSelectionRequired() {
        if (isViewAttached()) {
            getView().showBackupFolderList();
        }
    }

    private void deleteAutoUploadPCL() {
        // Runs on the io scheduler with no observeOn, since no view update follows; failures go to
        // CrashInfo.submitHandledCrash.
        Completable.fromAction(() -> localPclEnqueuer.deleteAutoBackupAfterOnboardingPcl())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, CrashInfo::submitHandledCrash);
    }

    /**
     * Immutable pair produced by one folder sync: the number of all folders and the number enabled
     * for backup.
     */
    static class BackUpFoldersCount {
        private final int totalNumberOfFolders;
        private final int numberOfEnabledFolders;

        BackUpFoldersCount(int totalNumberOfFolders, int numberOfEnabledFolders) {
            this.totalNumberOfFolders = totalNumberOfFolders;
            this.numberOfEnabledFolders = numberOfEnabledFolders;
        }

        int getTotalNumberOfFolders() {
            return totalNumberOfFolders;
        }

        int getNumberOfEnabledFolders() {
            return numberOfEnabledFolders;
        }
    }

    public void onGiveFeedbackClicked(Activity activity) {
        tracker.callTracker(TrackerSection.AUTO_UPLOAD_SURVEY_CLICKED);
        // Tracks the click first, then opens the survey address from the string resource in a
        // custom tab tied to the given activity.
        customTabsLauncher.launch(activity.getString(R.string.cloud_autobackup_survey_url), activity);
    }
}
