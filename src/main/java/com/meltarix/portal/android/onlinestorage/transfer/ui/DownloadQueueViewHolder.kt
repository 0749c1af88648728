/*
 * Binds one download-queue cursor row into a list item. bind reads the id, name, status and
 * progress columns and maps the status to a label. It shows the progress bar only while running
 * and the cancel button only while queued or running. The row id goes into idInTable, which
 * TransferAdapter.getPositionOf matches, and onto the cancel button as its tag for the fragment's
 * listener. showProgress and showCopying change the bar directly between reloads.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.database.Cursor
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.Status
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper.DownloadQueue

/**
 * A row of the download queue: the file's name, its state and progress, and a cancel button
 * (tagged with the row id) while it waits or runs.
 */
class DownloadQueueViewHolder(itemView: View, private val clickListener: View.OnClickListener) :
    TransferViewHolder<String>(itemView) {

    private val name: TextView = itemView.findViewById(R.id.tv_name)
    private val status: TextView = itemView.findViewById(R.id.status)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
    private val cancelButton: View = itemView.findViewById(R.id.button_cancel)

    override fun bind(cursor: Cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column;
        // the Long id is kept as its decimal string, so 42 becomes "42".
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadQueue.ID)).toString()
        idInTable = id
        name.text = cursor.getString(cursor.getColumnIndexOrThrow(DownloadQueue.NAME))
        val rowStatus = Status.fromInteger(cursor.getInt(cursor.getColumnIndexOrThrow(DownloadQueue.STATUS)))
        status.setText(
            when (rowStatus) {
                Status.QUEUED -> R.string.cloud_transfer_status_queued
                Status.RUNNING -> R.string.cloud_transfer_status_running
                Status.FINISHED -> R.string.cloud_transfer_status_finished
                Status.FAILED -> R.string.cloud_transfer_status_failed
                Status.CANCELLED -> R.string.cloud_transfer_status_cancelled
                Status.PAUSED -> R.string.cloud_transfer_status_paused
            }
        )
        progressBar.visibility = if (rowStatus == Status.RUNNING) View.VISIBLE else View.GONE
        progressBar.progress = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadQueue.PROGRESS))
        cancelButton.visibility = if (rowStatus == Status.QUEUED || rowStatus == Status.RUNNING) View.VISIBLE else View.GONE
        cancelButton.tag = id
        cancelButton.setOnClickListener(clickListener)
    }

    override fun showProgress(progress: Int) {
        progressBar.visibility = View.VISIBLE
        progressBar.progress = progress
    }

    override fun showCopying() {
        progressBar.visibility = View.VISIBLE
        progressBar.isIndeterminate = true
    }
}
