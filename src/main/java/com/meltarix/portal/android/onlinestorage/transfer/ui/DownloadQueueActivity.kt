/*
 * Opens a screen with the toolbar and the download queue list; the list fragment is added only on
 * first creation, because after recreation the fragment manager restores the one added before.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Shows the download queue.
 */
class DownloadQueueActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_transfer_queue)
        setupToolbar()
        setTitle(R.string.cloud_download_queue_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DownloadQueueFragment.newInstance(), DownloadQueueFragment.TAG)
                .commit()
        }
    }

    companion object {
        private const val EXTRA_FROM_NOTIFICATION = "EXTRA_FROM_NOTIFICATION"

        @JvmStatic
        fun startActivity(activity: Activity) {
            activity.startActivity(newInstance(activity, false))
        }

        /**
         * The intent carries fromNotification as a boolean extra under EXTRA_FROM_NOTIFICATION;
         * startActivity always passes false.
         */
        @JvmStatic
        fun newInstance(context: Context, fromNotification: Boolean): Intent =
            Intent(context, DownloadQueueActivity::class.java).putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)
    }
}
