/*
 * Shows one account's smart-inbox, package-tracking and smart-ad permission statuses and opens a
 * settings screen for each. onCreate resolves the account UUID, builds a
 * SmartInboxSettingsViewModel for it and subscribes to its LiveData, and onStart asks the view
 * model to load the permissions. Each data emission updates all three rows together. Network
 * errors show a snackbar or toast, and the recovery signal reloads. Leaving through back or up may
 * first show a missing-permission dialog, and once the activity is finishing, onPause enqueues a
 * PacsRequestWorker for the account.
 */
package com.meltarix.portal.ui.smartinbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections.SMART_INBOX_PERMISSION_MISSING
import com.meltarix.portal.tracking.MailTrackerSections.SMART_INBOX_SETTINGS_MORE_INFO_LINK_CLICK
import com.meltarix.portal.tracking.MailTrackerSections.SMART_INBOX_SETTINGS_OVERVIEW_BACK
import com.meltarix.portal.tracking.MailTrackerSections.SMART_INBOX_SETTINGS_OVERVIEW_SHOWN
import com.meltarix.portal.ui.smartinbox.PermissionStatus.INVALID
import com.meltarix.portal.ui.smartinbox.PermissionStatus.VALID
import com.meltarix.portal.worker.PacsRequestWorker
import de.web.mobile.android.mail.R
import javax.inject.Inject
import timber.log.Timber

/**
 * This activity displays the smart-inbox settings, with some info about it.
 */
class SmartInboxSettingsOverviewActivity : AppCompatActivity(), SmartInboxSettingsOverviewActivityCallback {

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var smartInboxAccountProvider: SmartInboxAccountProvider

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var connectivityManagerWrapper: ConnectivityManagerWrapper

    /**
     * The lookups run on first access, so none of these views may be read before setContentView in
     * onCreate.
     */
    private val rootViewGroup: ViewGroup by lazy {
        findViewById<ViewGroup>(R.id.smartInboxOverviewScrollView)
    }
    private val smartInboxSubtitleTextView: TextView by lazy {
        findViewById<TextView>(R.id.smartInboxSubtitleTextView)
    }
    private val packageTrackingSubtitleTextView: TextView by lazy {
        findViewById<TextView>(R.id.packageTrackingSubtitleTextView)
    }
    private val smartAdSubtitleTextView: TextView by lazy {
        findViewById<TextView>(R.id.smartAdSubtitleTextView)
    }
    private val smartInboxProgressBar: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.smartInboxProgressBar)
    }
    private val packetTrackProgressBar: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.packetTrackProgressBar)
    }
    private val smartAdProgressBar: ProgressBar by lazy {
        findViewById<ProgressBar>(R.id.smartAdProgressBar)
    }
    private val descriptionTextView: TextView by lazy {
        findViewById<TextView>(R.id.descriptionTextView)
    }
    /**
     * Null when the launching intent has no PERMISSION_DATA extra; it is passed unchanged to each
     * child settings screen.
     */
    private val permissionDataList: ArrayList<PermissionData>? by lazy {
        intent.getParcelableArrayListExtra<PermissionData>("PERMISSION_DATA")
    }

    private lateinit var viewModel: SmartInboxSettingsViewModel

    private var errorSnackBar: Snackbar? = null
    /**
     * Stays null only when neither the intent extra nor the account provider yields a UUID; goBack
     * and onPause read it afterwards.
     */
    private var accountUuid: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentProvider.getApplicationComponent().inject(this)

        setContentView(R.layout.activity_smart_inbox_settings_overview)

        // The intent extra takes precedence. getIntent always puts ACCOUNT_UUID, so a caller
        // passing null produces a null extra here and the provider's account is used instead.
        accountUuid = intent.getStringExtra("ACCOUNT_UUID") ?: smartInboxAccountProvider.getAccountToSetupSmartInbox()?.uuid

        // Returning early leaves viewModel uninitialised, which is why onStart checks
        // isInitialized before touching it.
        if (accountUuid == null) {
            goBack()
            return
        }

        // The factory binds the view model to this UUID, and ViewModelProvider hands back the same
        // instance after configuration changes.
        viewModel = ViewModelProvider(this, SmartInboxSettingsViewModelFactory(accountUuid!!))
                .get(SmartInboxSettingsViewModel::class.java)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.smart_inbox))
        }

        // Every subtitle starts in the activated state until the first data emission replaces it.
        setDefaultActivatedState()
        initViewModel()
        descriptionTextView.text = getString(R.string.smart_inbox_settings_overview_top_message,
                                             viewModel.smartInboxSettingsHelper.getBrandString())

        trackerHelper.callTracker(viewModel.accountId, SMART_INBOX_SETTINGS_OVERVIEW_SHOWN)
    }

    private fun setDefaultActivatedState() {
        smartInboxSubtitleTextView.setActivated(true)
        packageTrackingSubtitleTextView.setActivated(true)
        smartAdSubtitleTextView.setActivated(true)
    }

    private fun initViewModel() {
        // Each emission refreshes all three rows, and the smart-inbox row also needs the
        // package-tracking status to decide whether it is required.
        viewModel.newDataReceivedLiveData.observe(this, { newData: SmartInboxSettingsData ->
            updateSmartInboxSetting(newData.smartInbox, newData.packageTracking)
            updatePackageTrackingSmartInboxSetting(newData.packageTracking)
            updateSmartAdsInboxSetting(newData.smartAds)
        })

        // wasNetworkEnabled marks a recovery event and not an error: the stored snackbar is
        // dismissed and the load is retried.
        viewModel.networkErrorLiveData.observe(this, { permissionError: PermissionError ->
            if (permissionError.wasNetworkEnabled) {
                errorSnackBar?.dismiss()

                //connection came back again try again to update the permissions
                viewModel.loadSmartInboxPermissions()
            } else {
                if (!permissionError.shouldBeInToast) {
                    // We display a snackbar that does not expire.
                    // This snackbar will disappear only when the internet connection is back again.
                    errorSnackBar = ColoredSnackbar
                        .make(rootViewGroup, permissionError.stringRes, BaseTransientBottomBar.LENGTH_INDEFINITE)
                    // The reference is kept so the recovery branch above can dismiss this
                    // indefinite snackbar.
                    errorSnackBar?.show()
                } else {
                    Toast.makeText(applicationContext, permissionError.stringRes, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The permissions are reloaded every time the screen becomes visible, including on return
        // from a child settings screen.
        if (::viewModel.isInitialized) {
            viewModel.loadSmartInboxPermissions()
        }
    }

    override fun onPause() {
        // isFinishing is false for configuration changes and backgrounding, so the worker is
        // enqueued only when the activity is really being closed.
        if (isFinishing) {
            val account = preferences.getAccount(accountUuid)
            if (account == null) {
                Timber.v("Pacs for Smart Inbox permissions requested without Account UUID")
            } else {
                applicationContext.run {
                    PacsRequestWorker.Enqueuer(this).enqueue(account.id)
                }
            }
        }

        super.onPause()
    }

    private fun updateSmartInboxSetting(smartInbox: PermissionStatus, packageTracking: PermissionStatus) {
        // Unlike the other two rows, this progress bar also requires an internet connection;
        // offline it falls through to show the last known status.
        if (viewModel.isDoingNetworkRequest() && connectivityManagerWrapper.isConnectedToInternet) {
            smartInboxProgressBar.visibility = View.VISIBLE
        } else {
            smartInboxProgressBar.visibility = View.GONE

            // Example: smartInbox INVALID and packageTracking VALID gives "required"; smartInbox
            // VALID gives "activated" whatever the tracking status is; both not VALID gives
            // "deactivated".
            if (smartInbox != VALID && packageTracking == VALID) {
                required(smartInboxSubtitleTextView)
            } else if (smartInbox == VALID) {
                activated(smartInboxSubtitleTextView)
            } else {
                deactivated(smartInboxSubtitleTextView)
            }
        }
    }

    private fun updatePackageTrackingSmartInboxSetting(packageTracking: PermissionStatus) {
        if (viewModel.isDoingNetworkRequest()) {
            packetTrackProgressBar.visibility = View.VISIBLE
        } else {
            packetTrackProgressBar.visibility = View.GONE

            if (packageTracking == VALID) {
                activated(packageTrackingSubtitleTextView)
            } else {
                deactivated(packageTrackingSubtitleTextView)
            }
        }
    }

    private fun updateSmartAdsInboxSetting(smartAds: PermissionStatus) {
        if (viewModel.isDoingNetworkRequest()) {
            smartAdProgressBar.visibility = View.VISIBLE
        } else {
            smartAdProgressBar.visibility = View.GONE

            if (smartAds == VALID) {
                activated(smartAdSubtitleTextView)
            } else {
                deactivated(smartAdSubtitleTextView)
            }
        }
    }

    /**
     * The toolbar up arrow goes through the same check as the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            verifySmartInboxPermissionsOrGoBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        verifySmartInboxPermissionsOrGoBack()
    }

    private fun verifySmartInboxPermissionsOrGoBack() {
        // The back event is tracked every time, and the missing-permission event is tracked
        // additionally only when the dialog is shown.
        trackerHelper.callTracker(viewModel.accountId, SMART_INBOX_SETTINGS_OVERVIEW_BACK)
        if (shouldShowMissingPermissionWarningDialog()) {
            trackerHelper.callTracker(viewModel.accountId, SMART_INBOX_PERMISSION_MISSING)
            showMissingPermissionWarningDialog()
        } else {
            goBack()
        }
    }

    /**
     * Package tracking depends on smart inbox, so the warning fires when tracking is on but smart
     * inbox is off. Only a status of exactly INVALID counts here, while the "required" subtitle
     * uses any status other than VALID.
     */
    private fun shouldShowMissingPermissionWarningDialog() =
        viewModel.smartInbox == INVALID && viewModel.packageTracking == VALID

    private fun showMissingPermissionWarningDialog() {
        // The dialog receives a ready intent for SmartInboxSettingsActivity, so it can take the
        // user straight to the screen where smart inbox is turned on.
        val intent = SmartInboxSettingsActivity.getIntent(
            this, accountUuid, intent.getParcelableArrayListExtra("PERMISSION_DATA")
        )
        SmartInboxSettingsDialogFragment.newInstance(
            R.string.smart_inbox_settings_packet_track_dialog_message,
            intent, applicationContext
        ).show(supportFragmentManager, "SmartInboxSettingsDialogFragment")
    }

    override fun discardDialog() {
        //do nothing
    }

    /**
     * When other activities lie below in the task, finishing is enough. As task root, the declared
     * parent and its stack are started instead, carrying the UUID or the no_matching_account flag.
     * If no parent is declared, getParentActivityIntent returns null and nothing happens.
     */
    override fun goBack() {
        if (!isTaskRoot) {
            finish()
        } else {
            getParentActivityIntent()?.let { intent: Intent ->
                if (accountUuid != null) {
                    intent.putExtra("ACCOUNT_UUID", accountUuid)
                } else {
                    intent.putExtra("no_matching_account", true)
                }
                TaskStackBuilder.create(this).addNextIntentWithParentStack(intent).startActivities()
            }
        }
    }

    /**
     * Dialog callback; the reset itself is delegated to the view model.
     */
    override fun resetPermissions() {
        viewModel.resetMandatoryPermissions()
    }

    fun onSmartInboxSettingsLayoutClicked(view: View) {
        // Taps are ignored while a permission request is running, so each child screen opens with
        // settled statuses.
        if (viewModel.isNotDoingNetworkRequest()) {
            startActivity(SmartInboxSettingsActivity.getIntent(this, accountUuid, permissionDataList))
        }
    }

    fun onPackageTrackingSettingsLayoutClicked(view: View) {
        if (viewModel.isNotDoingNetworkRequest()) {
            startActivity(PackageTrackingSettingsActivity.getIntent(this, accountUuid, permissionDataList))
        }
    }

    fun onSmartAdSettingsLayoutClicked(view: View) {
        if (viewModel.isNotDoingNetworkRequest()) {
            startActivity(SmartAdSettingsActivity.getIntent(this, accountUuid, permissionDataList))
        }
    }

    fun onSmartInboxDescriptionLinkClicked(view: View) {
        // informationUrl is a string resource id whose format argument is the account's country
        // ISO code.
        @StringRes val smartInboxUrlRes = viewModel.smartInboxSettingsHelper.informationUrl
        val smartInboxUrl = getString(smartInboxUrlRes, viewModel.accountCountryIso)

        trackerHelper.callTracker(viewModel.accountId, SMART_INBOX_SETTINGS_MORE_INFO_LINK_CLICK)

        // If the formatted URL is empty, no privacy screen is opened, although the click has
        // already been tracked.
        if (!TextUtils.isEmpty(smartInboxUrl)) {
            startActivity(
                Intent(this, SmartInboxPrivacyActivity::class.java)
                    .putExtra("PRIVACY_URL", smartInboxUrl)
                    .putExtra("PRIVACY_TITLE", getString(R.string.smart_inbox))
            )
        }
    }

    /**
     * Both activated and deactivated leave the view in the activated state; only required clears
     * it, so that state marks the required case alone.
     */
    private fun activated(textView: TextView) {
        textView.setActivated(true)
        textView.setText(R.string.smart_inbox_subtitle_activated)
    }

    private fun deactivated(textView: TextView) {
        textView.setActivated(true)
        textView.setText(R.string.smart_inbox_subtitle_deactivated)
    }

    private fun required(textView: TextView) {
        textView.setActivated(false)
        textView.setText(R.string.smart_inbox_subtitle_required)
    }

    companion object {
        /**
         * Returns an [Intent] with all the extras that are needed for the activity start.
         *
         * @param [accountUuid] UUID of the preselected account.
         * @param [permissionData] Permissions that have already been loaded and are carried over to other Activities.
         */
        @JvmStatic
        fun getIntent(
            context: Context,
            accountUuid: String?,
            permissionData: ArrayList<PermissionData>?,
        ): Intent =
            Intent(context, SmartInboxSettingsOverviewActivity::class.java)
                .putExtra("ACCOUNT_UUID", accountUuid)
                .apply {
                    // The permission list is added only when non-null, whereas ACCOUNT_UUID is
                    // always put, even as null.
                    permissionData?.let {
                        putParcelableArrayListExtra("PERMISSION_DATA", it)
                    }
                }
    }
}
