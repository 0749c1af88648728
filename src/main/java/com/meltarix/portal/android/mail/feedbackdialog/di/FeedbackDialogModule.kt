/*
 * Process-wide holder: init stores the host adapter, and code such as FeedbackSendWorker reads
 * moduleAdapter afterwards.
 */
package com.meltarix.portal.android.mail.feedbackdialog.di

import okhttp3.OkHttpClient

/**
 * Holds what the host hands the feedback dialog module; init runs before a feedback is sent.
 */
object FeedbackDialogModule {

    /**
     * The host's side of the feedback dialog module.
     */
    interface FeedbackDialogModuleAdapter {
        fun getOkHttpClientBuilder(): OkHttpClient.Builder
    }

    @JvmStatic
    lateinit var moduleAdapter: FeedbackDialogModuleAdapter
        private set

    @JvmStatic
    fun init(feedbackDialogModuleAdapter: FeedbackDialogModuleAdapter) {
        // A later call replaces the adapter.
        moduleAdapter = feedbackDialogModuleAdapter
    }
}
