/*
 * Shows the smart ad permission screen for one account and renders whatever state its view model
 * reports. The launching intent carries the account UUID, from which a per-activity view model is
 * built. onCreate injects dependencies, sets up the toolbar, registers the LiveData observers and
 * starts a permission load, then wires the settings view and logs a shown event. Data events
 * choose between the permission's state and a loading state. Network errors either reload when
 * connectivity returns or show a toast or snackbar and disable the view.
 */
package com.meltarix.portal.ui.smartinbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import de.web.mobile.android.mail.R
import javax.inject.Inject

class SmartAdSettingsActivity : AppCompatActivity(), SmartInboxSettingsView.OnSettingsViewClicked {

    private lateinit var smartAdSettingsView: SmartInboxSettingsView

    @Inject
    lateinit var connectivityManagerWrapper: ConnectivityManagerWrapper

    @Inject
    lateinit var trackerHelper: Tracker

    private var errorSnackBar: Snackbar? = null

    /**
     * Resolved on first use, which is only when a snackbar is shown, so the layout set in onCreate
     * already exists by then.
     */
    private val rootViewGroup: ViewGroup by lazy {
        this.findViewById(R.id.smartAdsScrollView)
    }

    private val viewModel: SmartInboxSettingsViewModel by lazy {
        val permissionData: List<PermissionData>? = intent.getParcelableArrayListExtra(KEY_PERMISSION_DATA)
        // A missing account UUID makes the first access to viewModel throw, and that access
        // happens inside onCreate.
        val accountUuid: String = intent.getStringExtra(KEY_ACCOUNT_UUID)
            ?: throw IllegalArgumentException("Account UUID should not be null")
        ViewModelProvider(this, SmartInboxSettingsViewModelFactory(accountUuid))
            .get(SmartInboxSettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of trackerHelper or connectivityManagerWrapper, which are
        // lateinit and filled only by this call.
        ComponentProvider.getApplicationComponent().inject(this)
        setContentView(R.layout.activity_smart_ad_setting)

        setSupportActionBar(this.findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = this@SmartAdSettingsActivity.getString(R.string.smart_inbox_smart_ad_title)
        }

        // The observers registered here dispatch only once the activity is started, so
        // smartAdSettingsView, assigned below, is set before any callback runs.
        initViewModel()

        smartAdSettingsView = findViewById(R.id.smartInboxViewSmartAd)
        smartAdSettingsView.apply {
            setMessage(viewModel.getPermissionResourceId(PermissionType.SI_INTEREST_BASED_ADS),
                viewModel.smartInboxSettingsHelper.getBrandString())
            onSettingsViewClicked = this@SmartAdSettingsActivity
        }

        trackerHelper.callTracker(viewModel.accountId, MailTrackerSections.SMART_AD_PERMISSION_SHOWN)
    }

    private fun initViewModel() {
        viewModel.newDataReceivedLiveData.observe(this) { resultData ->
            if (!viewModel.isDoingNetworkRequest() || !connectivityManagerWrapper.isConnectedToInternet) {
                smartAdSettingsView.applyState(
                    State.fromPermissionStatus(resultData.smartAds),
                    viewModel.isLocalAdvertisementPermissionVersionHigher()
                )
            } else {
                smartAdSettingsView.applyState(State.Loading)
            }
        }

        viewModel.networkErrorLiveData.observe(this) { resultData ->
            if (resultData.wasNetworkEnabled) {
                errorSnackBar?.dismiss()
                viewModel.loadSmartInboxPermissions()
            } else {
                if (resultData.shouldBeInToast) {
                    Toast.makeText(applicationContext, resultData.stringRes, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Kept in a field because a LENGTH_INDEFINITE snackbar never hides by itself;
                    // only the reconnect branch above dismisses it.
                    errorSnackBar = ColoredSnackbar.make(rootViewGroup, resultData.stringRes, Snackbar.LENGTH_INDEFINITE)
                    errorSnackBar?.show()
                }

                smartAdSettingsView.applyState(State.Disabled)
            }
        }

        viewModel.loadSmartInboxPermissions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onLinkClicked(view: View) {
        if (view.id == R.id.smartInboxViewSmartAd) {
            // The URL string resource is formatted with the account's country ISO code, and an
            // empty result opens nothing.
            val url = getString(viewModel.smartInboxSettingsHelper.getSmartAdUrl(), viewModel.accountCountryIso)
            if (url.isNotEmpty()) {
                startActivity(Intent(this, SmartInboxPrivacyActivity::class.java)
                    .putExtra("PRIVACY_URL", url)
                    .putExtra("PRIVACY_TITLE",
                        getString(R.string.smart_inbox_settings_datenschutzhinweis)))
            }
        }
    }

    override fun onCheckClicked(view: View, isChecked: Boolean) {
        if (view.id == R.id.smartInboxViewSmartAd) {
            viewModel.setSmartAdSetting(isChecked)
            // The loading state stays until the next newDataReceivedLiveData or
            // networkErrorLiveData event replaces it.
            smartAdSettingsView.applyState(State.Loading)
        }
    }

    companion object {
        private const val KEY_ACCOUNT_UUID: String = "ACCOUNT_UUID"
        private const val KEY_PERMISSION_DATA: String = "PERMISSION_DATA"

        /**
         * accountUuid may be passed as null, but the activity then throws when its view model is
         * first read.
         */
        fun getIntent(context: Context, accountUuid: String?, permissionData: ArrayList<PermissionData>?): Intent {
            return Intent(context, SmartAdSettingsActivity::class.java).apply {
                putExtra(KEY_ACCOUNT_UUID, accountUuid)
                putParcelableArrayListExtra(KEY_PERMISSION_DATA, permissionData)
            }
        }
    }
}
