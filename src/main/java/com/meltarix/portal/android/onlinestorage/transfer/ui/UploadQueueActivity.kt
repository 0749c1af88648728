/*
 * Opens a screen with the toolbar and the upload queue list. The list fragment is added only on
 * first creation, because a recreated activity gets its earlier fragment back from the fragment
 * manager.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Shows the upload queue.
 */
class UploadQueueActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_transfer_queue)
        setupToolbar()
        setTitle(R.string.cloud_upload_queue_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, UploadQueueFragment.newInstance(), UploadQueueFragment.TAG)
                .commit()
        }
    }

    companion object {
        /**
         * Key of the boolean extra that newInstance writes.
         */
        private const val EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION"

        @JvmStatic
        @JvmOverloads
        fun startActivity(activity: Activity, fromAutoBackup: Boolean = false) {
            activity.startActivity(newInstance(activity, fromAutoBackup))
        }

        /**
         * The intent that opens the upload queue; [fromNotification] when a notification opens it.
         */
        @JvmStatic
        fun newInstance(context: Context, fromNotification: Boolean): Intent =
            Intent(context, UploadQueueActivity::class.java).putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)
    }
}
