/*
 * Collects a key safe code, either typed or returned by the barcode scanner activity, and hands it
 * to PgpIntentService to sync the account's PGP keys. The outcome comes back as a sticky
 * PgpKeySyncResultEvent on the default EventBus, which the fragment receives only between onStart
 * and onStop. The syncInProgress flag ties the pieces together: showProgress sets it and locks the
 * inputs, the subscriber uses it to ignore results it did not ask for, and saved state carries it
 * across recreation. Injection runs in onAttach, before onViewCreated reads the Play services
 * helper.
 */
package com.meltarix.portal.ui.pgp.setup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.push.PlayStoreAvailabilityHelper
import com.meltarix.portal.service.pgp.PgpIntentService
import com.meltarix.portal.service.pgp.PgpKeySyncResultEvent
import com.meltarix.portal.ui.pgp.barcode.PGPBarcodeScannerActivity
import de.web.mobile.android.mail.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Asks for the code of the PGP key safe, typed in or scanned as a QR code (scanning needs Google
 * Play services), and starts the key sync with it. A wrong code is marked at the input; a synced
 * key set is reported to the activity through [Callback].
 */
class PGPEnterCodeFragment : Fragment() {

    /** The activity is told when the keys are synced. */
    interface Callback {
        /**
         * Called only for a result with neither a wrong or missing password nor a message. The
         * activity is reached by a safe cast, so an activity that does not implement this
         * interface gets no call.
         */
        fun onPgpKeysSynced()
    }

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var playStoreAvailabilityHelper: PlayStoreAvailabilityHelper

    /**
     * Stays -1 when the fragment was created without the account argument, and is then passed to
     * the sync as it is.
     */
    private var accountId: Long = -1L
    /**
     * These view references are set in onViewCreated and cleared in onDestroyView. Every use goes
     * through a safe call, so it does nothing while no view exists.
     */
    private var codeInputLayout: TextInputLayout? = null
    private var codeInput: TextInputEditText? = null
    private var confirmButton: Button? = null
    private var scanButton: Button? = null
    private var progressBar: ProgressBar? = null
    /**
     * Kept in the saved state bundle, so a sync started before a rotation still counts as this
     * screen's own when its result arrives.
     */
    private var syncInProgress = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountId = arguments?.getLong(ARG_ACCOUNT_ID, -1L) ?: -1L
        syncInProgress = savedInstanceState?.getBoolean(STATE_SYNC_IN_PROGRESS) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pgp_fragment_enter_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeInputLayout = view.findViewById(R.id.pgp_enter_code_input_layout)
        codeInput = view.findViewById(R.id.pgp_enter_code_input)
        confirmButton = view.findViewById(R.id.pgp_enter_code_confirm_button)
        scanButton = view.findViewById(R.id.pgp_enter_code_scan_button)
        progressBar = view.findViewById(R.id.pgp_enter_code_progress)

        confirmButton?.setOnClickListener { startKeySync() }
        codeInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startKeySync()
                true
            } else {
                false
            }
        }
        scanButton?.apply {
            // Without Google Play services the scan button is gone, and typing is the only way to
            // enter the code.
            visibility = if (playStoreAvailabilityHelper.isGooglePlayServiceAvailable()) View.VISIBLE else View.GONE
            setOnClickListener {
                startActivityForResult(Intent(requireContext(), PGPBarcodeScannerActivity::class.java), REQUEST_SCAN_CODE)
            }
        }
        // Applies the restored flag to the newly inflated views, so a sync that is still running
        // brings back the spinner and the disabled inputs.
        showProgress(syncInProgress)
    }

    override fun onStart() {
        super.onStart()
        // Registering delivers at once any sticky result posted while the fragment was stopped, so
        // a sync that finished in the background is still handled here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_SYNC_IN_PROGRESS, syncInProgress)
    }

    override fun onDestroyView() {
        codeInputLayout = null
        codeInput = null
        confirmButton = null
        scanButton = null
        progressBar = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
            // If the result carries no code, handling stops and no sync starts.
            val code = data?.getStringExtra(PGPBarcodeScannerActivity.BARCODE_EXTRA) ?: return
            codeInput?.setText(code)
            startKeySync()
        }
    }

    private fun startKeySync() {
        // Surrounding whitespace is dropped, so input made only of spaces counts as empty and
        // shows the empty-code error.
        val code = codeInput?.text?.toString()?.trim().orEmpty()
        if (code.isEmpty()) {
            codeInputLayout?.error = getString(R.string.pgp_enter_code_empty)
            return
        }
        codeInputLayout?.error = null
        // Drops a result left over from an earlier sync. Without this, that result would reach the
        // subscriber as soon as the flag turns true and end this sync's wait too early.
        EventBus.getDefault().removeStickyEvent(PgpKeySyncResultEvent::class.java)
        showProgress(true)
        PgpIntentService.startActionSync(requireContext(), code, accountId, true)
    }

    private fun showProgress(show: Boolean) {
        // The flag is written only here, so the subscriber and the saved state always match what
        // the screen shows.
        syncInProgress = show
        progressBar?.visibility = if (show) View.VISIBLE else View.GONE
        confirmButton?.isEnabled = !show
        scanButton?.isEnabled = !show
        codeInput?.isEnabled = !show
    }

    /**
     * Sticky delivery on the main thread lets the handler touch views directly and still see a
     * result posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onKeySyncResult(event: PgpKeySyncResultEvent) {
        if (!syncInProgress) {
            // A sync this screen did not start (e.g. a background sync).
            return
        }
        // Removing the consumed event stops it from being delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(event)
        showProgress(false)
        // The branches are checked in order: a wrong or missing password marks the input, a result
        // carrying a message shows it in a Snackbar, and only a result with neither counts as
        // success.
        when {
            event.action == PgpIntentService.ACTION_WRONG_PASSWORD ||
                event.action == PgpIntentService.ACTION_PASSWORD_NEEDED ->
                codeInputLayout?.error = getString(R.string.pgp_enter_code_wrong)
            event.message != PgpIntentService.NO_MESSAGE ->
                view?.let { Snackbar.make(it, event.message, Snackbar.LENGTH_LONG).show() }
            else -> (activity as? Callback)?.onPgpKeysSynced()
        }
    }

    companion object {
        const val TAG = "PGPEnterCodeFragment"
        private const val ARG_ACCOUNT_ID = "account_id"
        private const val STATE_SYNC_IN_PROGRESS = "sync_in_progress"
        private const val REQUEST_SCAN_CODE = 4711

        @JvmStatic
        fun newInstance(accountId: Long): PGPEnterCodeFragment = PGPEnterCodeFragment().apply {
            arguments = Bundle().apply { putLong(ARG_ACCOUNT_ID, accountId) }
        }
    }
}
