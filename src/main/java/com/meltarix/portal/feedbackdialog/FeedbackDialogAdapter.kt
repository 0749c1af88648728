/*
 * Supplies the feedback dialog module with a new, unconfigured OkHttpClient builder on every call.
 */
package com.meltarix.portal.feedbackdialog

import com.meltarix.portal.android.mail.feedbackdialog.di.FeedbackDialogModule
import okhttp3.OkHttpClient

class FeedbackDialogAdapter : FeedbackDialogModule.FeedbackDialogModuleAdapter {

    override fun getOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
