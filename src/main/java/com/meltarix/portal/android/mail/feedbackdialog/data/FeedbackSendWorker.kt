/*
 * Builds a JSON body from the worker input plus the platform and Android release. It posts the
 * body with a client from the feedback module's adapter and maps the outcome to WorkManager
 * results. FeedbackDialogModule.init must have run in this process, or reading moduleAdapter
 * throws, and only IOException is caught.
 */
package com.meltarix.portal.android.mail.feedbackdialog.data

import android.content.Context
import android.os.Build

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.meltarix.portal.android.mail.feedbackdialog.di.FeedbackDialogModule

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import timber.log.Timber

import java.io.IOException

/**
 * Sends one feedback (rating, message, variant) to the feedback collector. The input keys are the
 * ones FeedbackBottomSheetDialog.startFeedbackWorker writes. A network failure retries with the
 * backoff set on the request; a rejected request is dropped.
 */
class FeedbackSendWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        // Missing input falls back to rating 0 and empty strings, so the request is still sent.
        val rating = inputData.getInt(PARAM_RATING, 0)
        val message = inputData.getString(PARAM_MESSAGE).orEmpty()
        val variant = inputData.getString(PARAM_VARIANT).orEmpty()

        val body = JSONObject().apply {
            put("rating", rating)
            put("body", message)
            put("variant", variant)
            put("platform", "android")
            // An absent release is sent as an empty string, keeping the field present.
            put("os_version", Build.VERSION.RELEASE ?: "")
        }.toString()

        val request = Request.Builder()
            .url(FEEDBACK_URL)
            .post(body.toRequestBody(JSON))
            .build()

        return try {
            // A new client is built from the host's builder on every run.
            val client = FeedbackDialogModule.moduleAdapter.getOkHttpClientBuilder().build()
            // use closes the response whichever branch is taken.
            client.newCall(request).execute().use { response ->
                when {
                    response.isSuccessful -> Result.success()
                    // Server errors retry: a 503 gives Result.retry(). A 404 or any other non-2xx
                    // code below 500 is logged and dropped with failure.
                    response.code >= 500 -> Result.retry()
                    else -> {
                        Timber.w("Feedback rejected with HTTP %d", response.code)
                        Result.failure()
                    }
                }
            }
        } catch (exception: IOException) {
            Timber.w(exception, "Feedback could not be sent, retrying later")
            // Timeouts and lost connections land here and retry; other exceptions are not caught.
            Result.retry()
        }
    }

    companion object {
        /**
         * These keys must match the ones written into the input data when the work is enqueued.
         */
        const val PARAM_RATING = "param_rating"
        const val PARAM_MESSAGE = "param_message"
        const val PARAM_VARIANT = "param_variant"

        /**
         * Not known from the sources at hand: the feedback collector's address (the dialog text
         * names Appbot as processor).
         */
        const val FEEDBACK_URL = "https://localhost/feedback"

        /**
         * Media type of the JSON body, parsed once.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
