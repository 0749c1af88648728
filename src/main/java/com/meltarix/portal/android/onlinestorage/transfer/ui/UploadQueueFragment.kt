/*
 * Shows the upload queue as a list whose rows come from a cursor loader supplied by
 * transferQueueHelper, and lets the user cancel or restart single items or the whole queue and
 * pause or resume auto upload from the options menu. Row clicks arrive in onClick with the row's
 * table id in the view tag and are turned into queue updates followed by a kick of the transfer
 * services. EventBus delivers sticky events to the two onEvent methods: a quota event can show an
 * upselling snackbar, and upload progress events update the matching row.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.loader.content.Loader
import com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.UploadProgressEvent
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.events.QuotaLimitReachedEvent
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingEntryPoint
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer
import com.meltarix.portal.android.onlinestorage.utils.ui.ColoredSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class UploadQueueFragment : BaseTransferQueueFragment<UploadAdapter>(), View.OnClickListener {

    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper

    @Inject
    lateinit var accountManager: OnlineStorageAccountManager

    @Inject
    lateinit var autoUploadManager: AutoUploadManager

    @Inject
    lateinit var upsellingPerformer: UpsellingPerformer

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var upsellingLabelBuilder: UpsellingLabelBuilder

    init {
        // Injection runs at construction, so every lateinit field is set before any lifecycle
        // callback or event handler reads it.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the options menu is not created, so onCreateOptionsMenu and
        // onPrepareOptionsMenu are never invoked.
        setHasOptionsMenu(true)
        initRecyclerView(UploadAdapter(requireContext(), UploadQueueViewHolderCreator()), savedInstanceState)
        // The in-app purchase launcher is prepared here so that startUpsellFlow from the snackbar
        // action has it in place.
        upsellingPerformer.setupIapLauncher(this, childFragmentManager)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A quota event posted before this fragment existed is picked up here; onEvent only acts
        // on it if the fragment is visible and otherwise leaves it sticky.
        val quotaLimitReachedEvent = EventBus.getDefault().getStickyEvent(QuotaLimitReachedEvent::class.java)
        if (quotaLimitReachedEvent != null) {
            onEvent(quotaLimitReachedEvent)
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.callTracker(TrackerSection.PI_TRANSFER_UPLOAD)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so temporarily failed uploads are retried each time the screen
        // comes back.
        tryResumingAutobackup()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.restart_transfers -> {
                // Errored and finished entries are cleared first, so the services kicked next only
                // see what is still pending.
                transferQueueHelper.clearErrorsAndFinishedInQueue()
                transferQueueHelper.kickTransferServices()
                true
            }
            R.id.cancel_upload_transfers -> {
                transferQueueHelper.markAllUploadItemsCancelled()
                StyledToast.make(requireContext().applicationContext, R.string.cloud_transfer_activity_toast_items_canceled, Toast.LENGTH_SHORT).show()
                true
            }
            R.id.pause_upload_transfers -> {
                autoUploadManager.pauseAutoUploadForOneDay()
                true
            }
            R.id.resume_upload_transfers -> {
                autoUploadManager.resumeAutoUpload()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cloud_menu_uploads_list, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val isResumed = autoUploadManager.isAutoUploadResumed
        val pauseAutoUpload = menu.findItem(R.id.pause_upload_transfers)
        val resumeAutoUpload = menu.findItem(R.id.resume_upload_transfers)

        // Both items stay hidden while auto upload is disabled; for example, enabled and paused
        // shows only resume, and enabled and running shows only pause.
        pauseAutoUpload.isVisible = isResumed && autoUploadManager.isAutoUploadEnabled
        resumeAutoUpload.isVisible = !isResumed && autoUploadManager.isAutoUploadEnabled
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return transferQueueHelper.getUploadQueueCursorLoader()
    }

    override fun onClick(v: View) {
        // The tag carries the row's id in the upload table; a tag that is not a String, including
        // null, ends the click with only a warning.
        val idInTable = v.tag

        if (idInTable !is String) {
            Timber.w("tag of clicked element is not in the list or out of screen")
            return
        }
        // Only the cancel button and the error container react; a click on any other view with a
        // String tag does nothing.
        if (v.id == R.id.button_cancel) {
            transferQueueHelper.markUploadItemCancelled(idInTable)
            StyledToast.make(v.context.applicationContext, R.string.cloud_transfer_activity_toast_items_canceled, Toast.LENGTH_SHORT).show()
        } else if (v.id == R.id.ctr_error) {
            transferQueueHelper.restartUploadItem(idInTable)
            transferQueueHelper.kickTransferServices()
        }
    }

    private fun tryResumingAutobackup() {
        // A count of zero leaves the services untouched, so returning to the screen starts nothing
        // when no upload is waiting on a retry.
        val errors = transferQueueHelper.getNumberOfTemporarilyFailedUploadItems(true)
        if (errors > 0) {
            transferQueueHelper.kickTransferServices()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(quotaLimitReachedEvent: QuotaLimitReachedEvent?) {
        // While hidden, the event is neither handled nor removed, so it stays sticky and is shown
        // later through onActivityCreated or a new delivery.
        if (isVisible) {
            lifecycleScope.launch {
                val uploadQueueEntryPoint = UpsellingEntryPoint.UploadQueue()
                if (upsellingPerformer.isUpsellingEntryPointAvailable(uploadQueueEntryPoint)) {
                    ColoredSnackbar.make(recyclerView, R.string.cloud_queue_upselling_snackbar_text, LENGTH_INDEFINITE).setAction(
                        R.string.cloud_queue_upselling_snackbar_action
                    ) {
                        // The snackbar is indefinite, so its action can be tapped after the
                        // fragment is detached; this check keeps requireActivity and getString
                        // from throwing.
                        if (isAdded) {
                            upsellingPerformer.startUpsellFlow(uploadQueueEntryPoint, requireActivity())
                            tracker.callTracker(
                                TrackerSection.ACTION_QUEUE_UPSELLING, upsellingLabelBuilder.build(
                                    getString(
                                        R.string.cloud_ott_upsell_campaign_upload_queue
                                    )
                                )
                            )
                        }
                    }.show()
                    // The display of the snackbar is tracked here, while a tap on its action is
                    // tracked separately under ACTION_QUEUE_UPSELLING.
                    tracker.callTracker(
                        TrackerSection.UPSELLING_QUEUE, upsellingLabelBuilder.build(
                            getString(
                                R.string.cloud_ott_upsell_campaign_upload_queue
                            )
                        )
                    )
                }
            }
            // The sticky event is removed whether or not the snackbar ends up being shown, so the
            // same quota event does not trigger it twice.
            EventBus.getDefault().removeStickyEvent(quotaLimitReachedEvent)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(uploadProgressEvent: UploadProgressEvent) {
        // Only progress and copy-start result codes update the list; any other result code is
        // ignored here.
        if (uploadProgressEvent.resultCode == UploadProgressEvent.RESULT_PROGRESS) {
            val idInTable = uploadProgressEvent.idInTable

            showTransferProgress(idInTable, uploadProgressEvent.progress)
        } else if (uploadProgressEvent.resultCode == UploadProgressEvent.RESULT_COPYING_STARTED) {
            // Copy-start is a one-shot state and is consumed so it is not replayed to the next
            // subscriber. Progress stays sticky so a newly attached view gets the latest
            // percentage.
            EventBus.getDefault().removeStickyEvent(uploadProgressEvent)

            val idInTable = uploadProgressEvent.idInTable

            showFileCopyingStart(idInTable)
        }
    }

    private inner class UploadQueueViewHolderCreator : ViewHolderCreator() {

        /**
         * Each holder gets a reference to this fragment, which implements View.OnClickListener and
         * thus can serve the onClick above.
         */
        override fun createHolder(view: View): TransferViewHolder<*> = UploadQueueViewHolder(view, this@UploadQueueFragment)

        /**
         * Every row of the queue is inflated from this one layout.
         */
        override fun getLayoutId(): Int = R.layout.cloud_transfer_item
    }

    companion object {

        const val TAG = "UploadQueueFragment"

        @JvmStatic
        fun newInstance(): UploadQueueFragment {
            return UploadQueueFragment()
        }
    }
}
