/*
 * Settings screen for one account's two smart inbox permissions, each shown by its own settings
 * view with a switch and a link. The intent from getIntent carries the account UUID, from which
 * the view model is created lazily. onCreate injects dependencies, sets up the toolbar, registers
 * LiveData observers and starts the permission load, then binds both views and sends a tracking
 * event. Switch taps go to the view model and put that view into Loading until new data or a
 * network error arrives. Link taps open the privacy page screen with a country-specific URL.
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
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import de.web.mobile.android.mail.R
import javax.inject.Inject

class SmartInboxSettingsActivity : AppCompatActivity(), SmartInboxSettingsView.OnSettingsViewClicked {

    companion object {
        /**
         * Both extras may be null; a null UUID makes the first viewModel access throw.
         */
        fun getIntent(context: Context, accountUuid: String?, permissionData: ArrayList<PermissionData>?) : Intent {
            val intent = Intent(context, SmartInboxSettingsActivity::class.java)
            intent.putExtra("ACCOUNT_UUID", accountUuid)
            intent.putParcelableArrayListExtra("PERMISSION_DATA", permissionData)
            return intent
        }
    }

    private lateinit var smartInboxSmartInboxSettingsView: SmartInboxSettingsView
    private lateinit var qualitySmartInboxSettingsView: SmartInboxSettingsView
    private var errorSnackBar: Snackbar? = null

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var connectivityManagerWrapper: ConnectivityManagerWrapper

    /**
     * Built on first access, which happens in initViewModel during onCreate. ViewModelProvider
     * keeps the instance across configuration changes, so the factory only runs when no view model
     * exists yet for this activity.
     */
    private val viewModel by lazy {
        val permissionData = intent.getParcelableArrayListExtra<PermissionData>("PERMISSION_DATA")
        val accountUuid = intent.getStringExtra("ACCOUNT_UUID") ?: throw IllegalArgumentException("Account UUID should not be null")
        ViewModelProvider(this, SmartInboxSettingsViewModelFactory(accountUuid)).get(SmartInboxSettingsViewModel::class.java)
    }

    /**
     * Resolved lazily because the view exists only after setContentView; it anchors the error
     * snackbar.
     */
    private val rootViewGroup by lazy {
        findViewById<ViewGroup>(R.id.smartInboxScrollView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentProvider.getApplicationComponent().inject(this)

        setContentView(R.layout.activity_smart_inbox_settings)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = getString(R.string.smart_inbox)
        }

        // The observers are registered before the view fields are assigned. LiveData only calls
        // observers once the activity is at least STARTED, so no callback reaches the views before
        // they are set below.
        initViewModel()

        smartInboxSmartInboxSettingsView = findViewById(R.id.smartInboxSettingsView)
        smartInboxSmartInboxSettingsView.setMessage(viewModel.getPermissionResourceId(PermissionType.SI_SMART_INBOX), viewModel.smartInboxSettingsHelper.getBrandString())
        smartInboxSmartInboxSettingsView.onSettingsViewClicked = this

        qualitySmartInboxSettingsView = findViewById(R.id.qualitySmartInboxSettingsView)
        qualitySmartInboxSettingsView.setMessage(viewModel.getPermissionResourceId(PermissionType.SI_MANUAL), viewModel.smartInboxSettingsHelper.getBrandString())
        qualitySmartInboxSettingsView.onSettingsViewClicked = this

        // Runs on every onCreate, so a configuration change sends the event again.
        trackerHelper.callTracker(viewModel.accountId, MailTrackerSections.SMART_INBOX_SETTINGS_SHOWN)
    }

    private fun initViewModel() {
        // While a request is running and the device is online, both views show Loading. Otherwise
        // each view's state is mapped from its stored permission status, which includes the case
        // of a running request while offline.
        viewModel.newDataReceivedLiveData.observe(this, Observer { permissionActionData ->
            if (viewModel.isDoingNetworkRequest() && connectivityManagerWrapper.isConnectedToInternet) {
                smartInboxSmartInboxSettingsView.applyState(State.Loading)
                qualitySmartInboxSettingsView.applyState(State.Loading)
            } else {
                val smartInboxState = State.fromPermissionStatus(permissionActionData.smartInbox)
                smartInboxSmartInboxSettingsView.applyState(smartInboxState, viewModel.isLocalSmartInboxPermissionVersionHigher())

                val optimizeQuality = State.fromPermissionStatus(permissionActionData.optimizeQuality)
                qualitySmartInboxSettingsView.applyState(optimizeQuality, viewModel.isLocalManualPermissionVersionHigher())
            }
        })

        // If the network has come back, the error snackbar is removed and the permissions are
        // loaded again. Otherwise the message is shown as a short toast or as an indefinite
        // snackbar, and both views are disabled.
        viewModel.networkErrorLiveData.observe(this, Observer {
            if (it.wasNetworkEnabled) {
                errorSnackBar?.dismiss()
                viewModel.loadSmartInboxPermissions()
            } else {
                if (it.shouldBeInToast) {
                    Toast.makeText(applicationContext, it.stringRes, Toast.LENGTH_SHORT).show()
                } else {
                    // The reference is kept so the indefinite snackbar can be dismissed once the
                    // network returns.
                    errorSnackBar = ColoredSnackbar.make(rootViewGroup, it.stringRes, Snackbar.LENGTH_INDEFINITE)
                    errorSnackBar?.show()
                }

                smartInboxSmartInboxSettingsView.applyState(State.Disabled)
                qualitySmartInboxSettingsView.applyState(State.Disabled)
            }
        })

        // The load is started again on every onCreate, including after rotation; results arrive
        // through the observers above.
        viewModel.loadSmartInboxPermissions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The helper returns a string resource id that getString formats with the account's country
     * ISO code to build the page address. Both links open the same privacy screen with the same
     * title, and views with any other id are ignored.
     */
    override fun onLinkClicked(view: View) {
        when(view.id) {
            R.id.smartInboxSettingsView -> {
                val smartInboxUrl = getString(viewModel.smartInboxSettingsHelper.getSmartInboxUrl(), viewModel.accountCountryIso)
                // getString does not return null, so this check only skips the launch when the
                // formatted address is empty.
                if (!TextUtils.isEmpty(smartInboxUrl)) {
                    startActivity(
                            Intent(this, SmartInboxPrivacyActivity::class.java)
                                    .putExtra("PRIVACY_URL", smartInboxUrl)
                                    .putExtra("PRIVACY_TITLE", getString(R.string.smart_inbox_settings_datenschutzhinweis))
                    )
                }
            }
            R.id.qualitySmartInboxSettingsView -> {
                val qualityUrl = getString(viewModel.smartInboxSettingsHelper.getQualityUrl(), viewModel.accountCountryIso)
                if (!TextUtils.isEmpty(qualityUrl)) {
                    startActivity(
                            Intent(this, SmartInboxPrivacyActivity::class.java)
                                    .putExtra("PRIVACY_URL", qualityUrl)
                                    .putExtra("PRIVACY_TITLE", getString(R.string.smart_inbox_settings_datenschutzhinweis))
                    )
                }
            }
        }
    }

    /**
     * The switch value goes to the view model, and only the tapped view shows Loading until one of
     * the observers applies a new state. Views with other ids are ignored.
     */
    override fun onCheckClicked(view: View, isChecked: Boolean) {
        when(view.id) {
            R.id.smartInboxSettingsView -> {
                viewModel.setSmartInboxSetting(isChecked)
                smartInboxSmartInboxSettingsView.applyState(State.Loading)
            }
            R.id.qualitySmartInboxSettingsView -> {
                viewModel.setOptimizeQualitySetting(isChecked)
                qualitySmartInboxSettingsView.applyState(State.Loading)
            }
        }

    }
}
