/*
 * Fills the shared transfer-queue list with the download table. The loader comes from
 * TransferQueueHelper, and each row is a DownloadQueueViewHolder that reports cancel taps back to
 * this fragment. DownloadProgressEvents, received on the main thread, update the running row in
 * place. The options menu clears finished downloads and a cancel tap marks the row cancelled, both
 * through TransferQueueHelper; the list then shows whatever the loader delivers.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.loader.content.Loader
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.transfer.events.DownloadProgressEvent
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The download queue: what is downloaded into the device's download folder, with the progress of
 * the running download; waiting and running downloads can be cancelled.
 */
class DownloadQueueFragment : BaseTransferQueueFragment<TransferAdapter>(), View.OnClickListener {

    @Inject
    lateinit var transferQueueHelper: TransferQueueHelper

    @Inject
    lateinit var tracker: Tracker

    /**
     * Injection runs in the constructor, so transferQueueHelper and tracker are set before any
     * lifecycle callback, also when the fragment manager recreates the fragment through its
     * no-argument constructor.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
        initRecyclerView(TransferAdapter(requireContext(), DownloadQueueViewHolderCreator()), savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen is tracked again.
        tracker.callTracker(TrackerSection.DRAWER_DOWNLOADS_CLICK)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cloud_menu_downloads_list, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.clear_finished_transfers) {
            transferQueueHelper.clearFinishedDownloads()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = transferQueueHelper.getDownloadQueueCursorLoader()

    override fun onClick(v: View) {
        // The tag is the row id that DownloadQueueViewHolder.bind put on the cancel button; a view
        // without a String tag is ignored.
        val idInTable = v.tag as? String ?: return
        if (v.id == R.id.button_cancel) {
            transferQueueHelper.markDownloadItemCancelled(idInTable)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadProgressEvent) {
        showTransferProgress(event.progressId, event.progress)
    }

    private inner class DownloadQueueViewHolderCreator : ViewHolderCreator() {
        override fun createHolder(view: View): TransferViewHolder<*> = DownloadQueueViewHolder(view, this@DownloadQueueFragment)

        override fun getLayoutId(): Int = R.layout.cloud_transfer_item
    }

    companion object {
        const val TAG = "DownloadQueueFragment"

        @JvmStatic
        fun newInstance(): DownloadQueueFragment = DownloadQueueFragment()
    }
}
