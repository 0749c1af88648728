/*
 * Shows and toggles the package-tracking permission of one account's smart inbox. The account UUID
 * comes in as an intent extra and keys the SmartInboxSettingsViewModel, which is created lazily on
 * first use. onCreate injects dependencies, subscribes to the view model's two LiveData streams,
 * starts a permission load and fills in the settings view's texts. Permission updates set the
 * view's state, while errors show a toast or snackbar and then either retry or disable the view.
 * The settings view reports link and checkbox clicks back to this activity as its listener.
 */
package com.meltarix.portal.ui.smartinbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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

import java.util.ArrayList

import javax.inject.Inject

class PackageTrackingSettingsActivity : AppCompatActivity(), SmartInboxSettingsView.OnSettingsViewClicked {

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var connectivityManagerWrapper: ConnectivityManagerWrapper

    private lateinit var packageTrackingSettingsView: SmartInboxSettingsView

    /**
     * Kept so that an indefinite snackbar can be dismissed when a later error reports that the
     * network came back.
     */
    private var errorSnackBar: Snackbar? = null

    /**
     * Anchor for the error snackbar.
     */
    private val rootViewGroup by lazy { findViewById<ViewGroup>(R.id.packageTrackingScrollView) }

    private val viewModel: SmartInboxSettingsViewModel by lazy {
        intent.getParcelableArrayListExtra<PermissionData>("PERMISSION_DATA")
        // Without this extra, the first access of viewModel throws, and that first access happens
        // in onCreate.
        val accountUuid = intent.getStringExtra("ACCOUNT_UUID")
            ?: throw IllegalArgumentException("Account UUID should not be null")
        ViewModelProvider(this, SmartInboxSettingsViewModelFactory(accountUuid)).get(SmartInboxSettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViewModel and the tracking call, because both use the injected
        // fields.
        ComponentProvider.getApplicationComponent().inject(this)
        setContentView(R.layout.activity_smart_inbox_package_tracking_settings)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.smart_inbox_settings_tracking_toolbar)
        }
        // LiveData observers registered here are not called before the activity starts, so
        // packageTrackingSettingsView, assigned just below, is set by the time they run.
        initViewModel()
        packageTrackingSettingsView = findViewById(R.id.packageTrackingSmartInboxSettingsView)
        packageTrackingSettingsView.setSubtitle(
            R.string.smart_inbox_settings_package_tracking_subtitle,
            viewModel.smartInboxSettingsHelper.getBrandString()
        )
        packageTrackingSettingsView.setMessage(
            viewModel.getPermissionResourceId(PermissionType.SI_TRACK_AND_TRACE),
            viewModel.smartInboxSettingsHelper.getBrandString()
        )
        packageTrackingSettingsView.onSettingsViewClicked = this
        trackerHelper.callTracker(viewModel.accountId, MailTrackerSections.PACKAGE_TRACKING_SETTING_SHOWN)
    }

    private fun initViewModel() {
        viewModel.newDataReceivedLiveData.observe(this) {
            // The loading state stays only while a request is running and the device is online;
            // otherwise the view shows the package-tracking status from the received data.
            if (viewModel.isDoingNetworkRequest() && connectivityManagerWrapper.isConnectedToInternet) {
                packageTrackingSettingsView.applyState(State.Loading)
            } else {
                packageTrackingSettingsView.applyState(
                    State.fromPermissionStatus(it.packageTracking),
                    viewModel.isLocalTnTPermissionVersionHigher()
                )
            }
        }

        viewModel.networkErrorLiveData.observe(this) { permissionError ->
            if (permissionError.wasNetworkEnabled) {
                errorSnackBar?.dismiss()
                viewModel.loadSmartInboxPermissions()
            } else {
                if (permissionError.shouldBeInToast) {
                    Toast.makeText(applicationContext, permissionError.stringRes, Toast.LENGTH_SHORT).show()
                } else {
                    // An indefinite snackbar stays on screen until it is dismissed, which this
                    // activity does when an error triggers a reload.
                    errorSnackBar = ColoredSnackbar.make(rootViewGroup, permissionError.stringRes, Snackbar.LENGTH_INDEFINITE)
                    errorSnackBar?.show()
                }
                // in case of error, replace the loading state applied before
                packageTrackingSettingsView.applyState(State.Disabled)
            }
        }

        viewModel.loadSmartInboxPermissions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onLinkClicked(view: View) {
        if (view.id == R.id.packageTrackingSmartInboxSettingsView) {
            // The privacy URL is a string resource formatted with the account's country code, and
            // the privacy screen opens only when the result is non-empty.
            val url = getString(viewModel.smartInboxSettingsHelper.privacyUrl, viewModel.accountCountryIso)
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(this, SmartInboxPrivacyActivity::class.java)
                intent.putExtra("PRIVACY_URL", url)
                intent.putExtra("PRIVACY_TITLE", getString(R.string.smart_inbox_settings_datenschutzhinweis))
                startActivity(intent)
            }
        }
    }

    override fun onCheckClicked(view: View, isChecked: Boolean) {
        if (view.id == R.id.packageTrackingSmartInboxSettingsView) {
            // The view shows loading until the view model publishes new data or an error replaces
            // that state.
            viewModel.setPackageTrackingSetting(isChecked)
            packageTrackingSettingsView.applyState(State.Loading)
        }
    }

    companion object {

        /**
         * These extra keys must match the ones read when the view model is created, and a null
         * accountUuid makes that creation throw.
         */
        fun getIntent(context: Context, accountUuid: String?, permissionData: ArrayList<PermissionData>?): Intent {
            return Intent(context, PackageTrackingSettingsActivity::class.java).apply {
                putExtra("ACCOUNT_UUID", accountUuid)
                putParcelableArrayListExtra("PERMISSION_DATA", permissionData)
            }
        }
    }
}
