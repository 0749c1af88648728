/*
 * Runs a login wizard step that offers automatic media upload for the host account. Construction
 * injects dependencies, registers the step as the enabler's callback and subscribes to the folder
 * list finished event bus. The step completes along one of two paths: the enabler calls
 * onAutoUploadEnabled, or onFolderSelectionRequired opens the folder picker and the bus later
 * signals that it has finished. Both paths start auto upload and call onActivated on the host.
 * Skipping or completing disposes the bus subscription so that a later event cannot activate the
 * step again.
 */
package com.meltarix.portal.android.onlinestorage.advertising.loginwizard

import android.content.Context
import android.content.Intent
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.lib.moduleintegrator.module.model.PermissionRequest
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListActivity
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.BackupFolderListFinishedEventBus
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutoUploadEnabler
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import io.reactivex.disposables.Disposable
import timber.log.Timber
import javax.inject.Inject

class AutoUploadLoginWizardStep(
    private val hostAccount: HostAccount,
    private val loginWizardHostCallback: LoginWizardHostCallback
) : LoginWizardStep, AutoUploadEnabler.Callback {

    @Inject
    lateinit var autoUploadEnabler: AutoUploadEnabler

    @Inject
    lateinit var autoUploadManager: AutoUploadManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var androidPermissions: AndroidPermissions

    @Inject
    lateinit var backupFolderListFinishedEventBus: BackupFolderListFinishedEventBus

    private val backupFolderListDisposable: Disposable

    init {
        // Injection has to run before anything else, because reading any lateinit field before it
        // is assigned throws UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
        autoUploadEnabler.initialize(this)

        // The subscription lives for the whole life of the step and is disposed only through
        // disposeFolderListEventBus. An error is logged and then ends the stream.
        backupFolderListDisposable = backupFolderListFinishedEventBus.getEvents()
            .subscribe({
                disposeFolderListEventBus()

                // Mirrors onAutoUploadEnabled except that nothing is tracked, so a step finished
                // through folder selection records no AUTO_UPLOAD_ENABLED event.
                autoUploadManager.startOrStopAutoUpload(true)
                loginWizardHostCallback.onActivated()
            }, { throwable -> Timber.e(throwable) })
    }

    private fun disposeFolderListEventBus() {
        // The guard lets skip, completion and the event handler each call this method without
        // double-disposing.
        if (!backupFolderListDisposable.isDisposed) {
            backupFolderListDisposable.dispose()
        }
    }

    override fun getAnimationResource(): Int {
        return R.raw.cloud_login_wizard_auto_upload_animation
    }

    override fun getHeadline(): String {
        return context.getString(R.string.cloud_auto_upload_login_wizard_headline)
    }

    override fun getSubline(): String {
        return context.getString(R.string.cloud_auto_upload_login_wizard_subline)
    }

    override fun getDisclaimer(): String? {
        return ""
    }

    override fun getActivateButtonText(): String {
        return context.getString(R.string.cloud_auto_upload_login_wizard_positive_button)
    }

    override fun getSkipButtonText(): String {
        return context.getString(R.string.cloud_auto_upload_login_wizard_negative_button)
    }

    override fun onSkipButtonClicked() {
        disposeFolderListEventBus()
    }

    override fun onPositiveClickedAndPermissionsAreGranted() {

        // Read permission is checked again here even though the host reports permissions as
        // granted. If it is missing, the host shows the error and the step stays unactivated.
        if (androidPermissions.isReadPermissionGranted()) {
            // The enabler reports its outcome through this class's Callback methods, for example
            // onAutoUploadEnabled or onFolderSelectionRequired.
            autoUploadEnabler.enableAutoUpload(AccountId(hostAccount.uuid))
        } else {
            loginWizardHostCallback.showError(context.getString(R.string.cloud_error_storage_permission_denied))
        }
    }

    override fun onAutoUploadEnabled() {
        tracker.callTracker(TrackerSection.AUTO_UPLOAD_ENABLED)
        disposeFolderListEventBus()

        autoUploadManager.startOrStopAutoUpload(true)
        loginWizardHostCallback.onActivated()
    }

    override fun onAutoUploadDisabled() {

    }

    override fun onStorePermissionRequired() {
    }

    override fun onAccountSelectionRequired() {

    }

    /**
     * The finished event from this activity is delivered to the subscription created in init,
     * which then activates the step.
     */
    override fun onFolderSelectionRequired() {
        val intent = Intent(context, BackupFolderListActivity::class.java)
        // The injected context may not be an Activity, and Android requires this flag to start an
        // activity from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun getRequiredPermissions(): List<PermissionRequest> {
        // Builds one request per read permission, all with the same title and button text, so two
        // permissions produce two requests with identical strings.
        return AndroidPermissions.readPermissions
            .map {
                val title = context.getString(R.string.cloud_error_storage_permission_denied)
                val snackbarButtonText = context.getString(R.string.cloud_read_storage_permission_snackbar_goto_settings)
                PermissionRequest(it, title, snackbarButtonText)
            }
    }

    override fun getTrackingLabel(): String {
        return "cloud_photopump"
    }
}
