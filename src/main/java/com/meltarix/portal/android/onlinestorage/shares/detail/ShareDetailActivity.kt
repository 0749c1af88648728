/*
 * Renders the view model's LiveData and forwards user actions to it, so the activity holds no
 * share state beyond the resource from its intent. The PIN dialog reports back through
 * ModifyPasswordDialogFragment.Callback and is found again by its fragment tag, so the screen
 * never opens a second one. The stop-sharing answer comes back through the view model's
 * confirmation LiveData. When the view model reports success, the screen finishes with RESULT_OK
 * for callers that started it for a result.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.meltarix.portal.android.onlinestorage.activity.AccountStateAwareActivity
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment.ConfirmationDialogEvent
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.shares.ShareExpirityDecider
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import java.util.Calendar
import javax.inject.Inject

/**
 * The share link of one resource: creates it when the resource is not shared yet, shows the link
 * with its expiration and permission, copies or sends it, edits the PIN and the expiry date, switches
 * a folder's change notifications (while notifications are on in the settings) and stops sharing
 * once the user confirms.
 */
class ShareDetailActivity : AccountStateAwareActivity(), ModifyPasswordDialogFragment.Callback {

    /**
     * Creates ShareDetailViewModel; it must be injected before onCreate builds the view model.
     */
    @Inject
    lateinit var viewModelFactory: ShareDetailViewModelFactory

    @Inject
    lateinit var tracker: Tracker

    /**
     * Used to tell a never-expiring link apart when seeding the date picker.
     */
    @Inject
    lateinit var shareExpirityDecider: ShareExpirityDecider

    @Inject
    lateinit var shareLabelsProvider: ShareLabelsProvider

    /**
     * Scoped to this activity through ViewModelProvider, so it survives configuration changes.
     */
    private lateinit var viewModel: ShareDetailViewModel
    /**
     * Read from the intent in onCreate; the screen cannot work without it.
     */
    private lateinit var resource: Resource

    private lateinit var progressBar: ProgressBar
    private lateinit var linkView: TextView
    private lateinit var expirationView: TextView
    private lateinit var permissionView: TextView
    private lateinit var copyButton: Button
    private lateinit var sendButton: Button
    private lateinit var pinButton: Button
    private lateinit var stopButton: Button
    private lateinit var expirationButton: Button
    private lateinit var notificationsSwitch: SwitchMaterial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because viewModelFactory is used below.
        ComponentProvider.getApplicationComponent().inject(this)
        setContentView(R.layout.cloud_activity_share_detail)
        setupToolbar()
        // Throws if the intent lacks the resource; the companion's starters always put it in.
        resource = intent.getParcelableExtra(EXTRA_RESOURCE)!!
        title = resource.name

        progressBar = findViewById(R.id.progress_bar)
        linkView = findViewById(R.id.tv_link)
        expirationView = findViewById(R.id.tv_expiration)
        permissionView = findViewById(R.id.tv_permission)
        copyButton = findViewById(R.id.btn_copy_link)
        sendButton = findViewById(R.id.btn_send_link)
        pinButton = findViewById(R.id.btn_edit_pin)
        stopButton = findViewById(R.id.btn_stop_sharing)
        expirationButton = findViewById(R.id.btn_edit_expiration)
        notificationsSwitch = findViewById(R.id.switch_notifications)

        viewModel = ViewModelProvider(this, viewModelFactory).get(ShareDetailViewModel::class.java)
        observeViewModel()
        viewModel.initialize(resource)

        copyButton.setOnClickListener { copyLink() }
        sendButton.setOnClickListener { sendLink() }
        stopButton.setOnClickListener { confirmStopSharing() }
        expirationButton.setOnClickListener { pickExpirationDate() }
        // A click listener rather than a change listener, so setting isChecked from the
        // permissions observer does not send an update back; isChecked already holds the toggled
        // value here.
        notificationsSwitch.setOnClickListener {
            // Nothing is sent until permissions have been published; the other permission fields
            // are copied unchanged.
            viewModel.showPermissionLiveData.value?.let {
                viewModel.updatePermissions(it.copy(notificationsEnabled = notificationsSwitch.isChecked, pin = SharePermissions.NO_NEW_PIN))
            }
        }
        pinButton.setOnClickListener {
            // Passes whether a PIN exists and whether the link is writable, for the view model to
            // pick the dialog state.
            viewModel.showPermissionLiveData.value?.let { viewModel.onEditPinRequested(it.hasPin, it.isWritable) }
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so they stop with it and get the latest
     * value again after recreation.
     */
    private fun observeViewModel() {
        viewModel.shareUriLiveData.observe(this, Observer { linkView.text = it })
        viewModel.expirationDateLiveData.observe(this, Observer {
            expirationView.text = shareLabelsProvider.getShareExpirationFullText(it)
        })
        viewModel.showPermissionLiveData.observe(this, Observer {
            permissionView.text = shareLabelsProvider.getSharePermissionText(it.isWritable)
            notificationsSwitch.isChecked = it.notificationsEnabled
            // The switch only appears when the share has several options, and it is enabled only
            // while notifications are on globally (next observer).
            notificationsSwitch.visibility = if (it.hasMultiOptions) View.VISIBLE else View.GONE
        })
        viewModel.notificationGloballyEnabledLiveData.observe(this, Observer { notificationsSwitch.isEnabled = it })
        viewModel.stopShareConfirmationDialogLiveData.observe(this, Observer {
            // Only a confirmed dialog stops sharing; any other outcome is ignored.
            if (it == ConfirmationDialogEvent.CONFIRMED) viewModel.requestStopSharing(resource)
        })
        // LOADING shows the progress bar; copy and send are usable only in DONE, so ERROR disables
        // them without a spinner.
        viewModel.stateIndicatorLiveData.observe(this, Observer { state ->
            progressBar.visibility = if (state == IndicatorState.LOADING) View.VISIBLE else View.GONE
            val linkUsable = state == IndicatorState.DONE
            copyButton.isEnabled = linkUsable
            sendButton.isEnabled = linkUsable
        })
        // Both error streams show the same toast.
        viewModel.createShareErrorLiveData.observe(this, Observer { showError(it) })
        viewModel.generalErrorLiveData.observe(this, Observer { showError(it) })
        viewModel.finishOnSuccessLiveData.observe(this, Observer { finishOnSuccess ->
            if (finishOnSuccess == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        viewModel.permissionPinValidityLiveData.observe(this, Observer { validity ->
            val error = when (validity.get()) {
                SharePermissionPinValidity.WRONG_LENGTH_PIN -> getString(R.string.cloud_share_pin_error_length)
                SharePermissionPinValidity.NON_ALPHANUMERIC_PIN -> getString(R.string.cloud_share_pin_error_characters)
                else -> null
            }
            (supportFragmentManager.findFragmentByTag(PIN_DIALOG_TAG) as? ModifyPasswordDialogFragment)?.setError(error)
        })
        viewModel.pinDialogLivedata.observe(this, Observer { state ->
            val existing = supportFragmentManager.findFragmentByTag(PIN_DIALOG_TAG) as? ModifyPasswordDialogFragment
            // HideDialog dismisses the dialog if there is one; any other state opens the dialog
            // only when none is showing, so a state redelivered after recreation does not stack a
            // second dialog on the restored one.
            if (state is PinDialogState.HideDialog) {
                existing?.dismissAllowingStateLoss()
            } else if (existing == null) {
                ModifyPasswordDialogFragment.newInstance(state).show(supportFragmentManager, PIN_DIALOG_TAG)
            }
        })
    }

    private fun confirmStopSharing() {
        ConfirmationDialogFragment.newInstance(
            getString(R.string.cloud_share_detail_stop_sharing_title),
            getString(R.string.cloud_share_detail_stop_sharing_message),
            getString(R.string.cloud_share_detail_stop_sharing),
            getString(R.string.cloud_alert_abort),
            STOP_SHARE_CONFIRMATION_DIALOG_TAG
        ).show(supportFragmentManager)
    }

    /**
     * Asks for the day the link expires on, starting from its current expiry (today for a link
     * that never expires).
     */
    private fun pickExpirationDate() {
        // Does nothing until an expiry has been published.
        val expiration = viewModel.expirationDateLiveData.value ?: return
        // Example: an expiry at 14:30 seeds the picker with that day, and picking another day
        // keeps 14:30; a never-expiring link starts from today at the current time. Calendar and
        // the picker both count months from 0, so the month passes through unchanged.
        val day = Calendar.getInstance().apply { if (!shareExpirityDecider.isEverlasting(expiration)) timeInMillis = expiration }
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            viewModel.updateExpirationDate(day.apply { set(year, month, dayOfMonth) }.timeInMillis)
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun showError(errorType: ErrorType?) {
        // A null error type gets the general message.
        val message = if (errorType?.isNetworkException == true) {
            R.string.cloud_share_detail_error_network
        } else {
            R.string.cloud_share_detail_error
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun copyLink() {
        // Copies the text the link view shows, an empty string before any link has arrived,
        // labelled with the resource name.
        val link = linkView.text?.toString().orEmpty()
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(resource.name, link))
        Toast.makeText(this, R.string.cloud_sharing_url_copied, Toast.LENGTH_SHORT).show()
    }

    private fun sendLink() {
        // Sent as plain text through a chooser, so the user picks the app.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, linkView.text?.toString().orEmpty())
        startActivity(Intent.createChooser(intent, getString(R.string.cloud_sharing_share_url_text)))
    }

    /**
     * Both PIN callbacks reuse the last published permissions and do nothing before any have been
     * published.
     */
    override fun onRemovePin() {
        viewModel.showPermissionLiveData.value?.let {
            viewModel.updatePermissions(it.copy(pin = null, hasPin = false), closeDialogOnSuccess = true)
        }
    }

    override fun onNewPin(pin: String) {
        viewModel.showPermissionLiveData.value?.let {
            viewModel.updatePermissions(it.copy(pin = pin, hasPin = true), closeDialogOnSuccess = true)
        }
    }

    override fun onPinDialogDismissed() {
        viewModel.onPinEditCompleted()
    }

    /**
     * Progress of the requests of the screen.
     */
    enum class IndicatorState {
        LOADING,
        DONE,
        ERROR
    }

    companion object {
        private const val EXTRA_RESOURCE = "EXTRA_RESOURCE"
        private const val PIN_DIALOG_TAG = "ModifyPasswordDialogFragment"
        private const val STOP_SHARE_CONFIRMATION_DIALOG_TAG = "STOP_SHARE_CONFIRMATION_DIALOG_TAG"

        /**
         * Quietly does nothing when the context or resource is null.
         */
        @JvmStatic
        fun startShareDetailActivity(context: Context?, resource: Resource?) {
            if (context == null || resource == null) return
            context.startActivity(createIntent(context, resource))
        }

        /**
         * The result arrives in the fragment's onActivityResult; RESULT_OK follows a success, see
         * finishOnSuccessLiveData.
         */
        @JvmStatic
        fun startShareDetailActivityForResult(fragment: Fragment, resource: Resource?, requestCode: Int) {
            if (resource == null) return
            fragment.startActivityForResult(createIntent(fragment.requireContext(), resource), requestCode)
        }

        private fun createIntent(context: Context, resource: Resource) =
            Intent(context, ShareDetailActivity::class.java).putExtra(EXTRA_RESOURCE, resource)
    }
}
