/*
 * Binds one upload-queue cursor row into a list item and lets progress events update it between
 * reloads. bind reads id, name, status, progress and failure type, picks the status label, and
 * decides which of progress bar, cancel button and error area show. showProgress and showCopying
 * switch the bar and the label directly. The row id goes into idInTable for
 * TransferAdapter.getPositionOf and is the tag of both clickable views.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.database.Cursor
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper.UploadQueue

/**
 * A row of the upload queue: the file's name, its state, the progress while it is sent, a cancel
 * button while it waits or runs, and a tappable error (retry) when it failed. Both carry the row id
 * as tag for [clickListener].
 */
class UploadQueueViewHolder(itemView: View, private val clickListener: View.OnClickListener) :
    TransferViewHolder<String>(itemView) {

    private val name: TextView = itemView.findViewById(R.id.tv_name)
    private val status: TextView = itemView.findViewById(R.id.status)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    private val cancelButton: View = itemView.findViewById(R.id.button_cancel)
    private val errorContainer: View = itemView.findViewById(R.id.ctr_error)

    override fun bind(cursor: Cursor) {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(UploadQueue.ID)).toString()
        idInTable = id
        name.text = cursor.getString(cursor.getColumnIndexOrThrow(UploadQueue.NAME))
        val rowStatus = Status.fromInteger(cursor.getInt(cursor.getColumnIndexOrThrow(UploadQueue.STATUS)))
        val progress = cursor.getInt(cursor.getColumnIndexOrThrow(UploadQueue.PROGRESS))
        // A FAILED row whose failure is QUOTA_EXCEEDED_CONTENT_SIZE gets the quota label, and any
        // other failure gets the plain failed label. For example, FAILED with that type shows the
        // quota text and the error area, with bar and cancel hidden.
        val failure = ErrorType.fromString(cursor.getString(cursor.getColumnIndexOrThrow(UploadQueue.FAILURE_TYPE)))

        status.setText(
            when (rowStatus) {
                Status.QUEUED -> R.string.cloud_transfer_status_queued
                Status.RUNNING -> R.string.cloud_transfer_status_running
                Status.FINISHED -> R.string.cloud_transfer_status_finished
                Status.FAILED -> if (failure == ErrorType.QUOTA_EXCEEDED_CONTENT_SIZE) {
                    R.string.cloud_transfer_status_quota_exceeded
                } else {
                    R.string.cloud_transfer_status_failed
                }
                Status.CANCELLED -> R.string.cloud_transfer_status_cancelled
                Status.PAUSED -> R.string.cloud_transfer_status_paused
            }
        )
        progressBar.visibility = if (rowStatus == Status.RUNNING) View.VISIBLE else View.GONE
        // Clears the spinning state that showCopying may have left on a recycled holder, so the
        // stored progress shows.
        progressBar.isIndeterminate = false
        progressBar.progress = progress

        // Unlike the download row, a paused upload can also be cancelled.
        val cancellable = rowStatus == Status.QUEUED || rowStatus == Status.RUNNING || rowStatus == Status.PAUSED
        cancelButton.visibility = if (cancellable) View.VISIBLE else View.GONE
        cancelButton.tag = id
        cancelButton.setOnClickListener(clickListener)

        errorContainer.visibility = if (rowStatus == Status.FAILED) View.VISIBLE else View.GONE
        // The cancel button and the error area carry the same tag and listener, so the listener
        // has to tell them apart by view id.
        errorContainer.tag = id
        errorContainer.setOnClickListener(clickListener)
    }

    override fun showProgress(progress: Int) {
        progressBar.visibility = View.VISIBLE
        progressBar.isIndeterminate = false
        progressBar.progress = progress
        // The label switches to running at the first progress event, even if the row was bound
        // while queued.
        status.setText(R.string.cloud_transfer_status_running)
    }

    override fun showCopying() {
        progressBar.visibility = View.VISIBLE
        progressBar.isIndeterminate = true
        status.setText(R.string.cloud_transfer_status_copying)
    }
}
