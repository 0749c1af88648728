/*
 * Runs the feedback worker synchronously against the local server and checks both the posted JSON
 * and how HTTP failures map to WorkManager results. The server is started once for the class and
 * keeps every body it receives, so each test reads only what arrives after it starts.
 */
package com.meltarix.portal.android.mail.feedbackdialog.data

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.workerParameters
import localserver.Feedback
import localserver.LocalServer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Feedback: the worker posts the user's rating and text to the feedback collector. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSendWorkerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun feedbackIsPostedAsJson() {
        // The received list grows across the tests in this class, so the count taken here marks
        // where this test's posts begin.
        val before = Feedback.received.size

        assertEquals(Result.success(), send())

        // single fails if the worker posted no body or more than one.
        val body = Feedback.received.drop(before).single()
        assertEquals(4, body.getInt("rating"))
        assertEquals("Fine app", body.getString("body"))
        assertEquals("B", body.getString("variant"))
        // The platform field is not among the worker's inputs, so the worker adds it itself.
        assertEquals("android", body.getString("platform"))
    }

    @Test
    fun serverErrorsRetryButRejectionsAreDropped() {
        // A 503 is treated as passing, so WorkManager is asked to retry; the 400 below is final,
        // and the work fails.
        answerNextRequest("POST", "/feedback", MockResponse().setResponseCode(503))
        assertEquals(Result.retry(), send())

        answerNextRequest("POST", "/feedback", MockResponse().setResponseCode(400))
        assertEquals(Result.failure(), send())
    }

    /**
     * Builds a worker with rating, message and variant as input data and calls doWork directly, so
     * no scheduler is involved.
     */
    private fun send(): Result = FeedbackSendWorker(
        RuntimeEnvironment.getApplication(),
        workerParameters(
            workDataOf(
                FeedbackSendWorker.PARAM_RATING to 4,
                FeedbackSendWorker.PARAM_MESSAGE to "Fine app",
                FeedbackSendWorker.PARAM_VARIANT to "B"
            )
        )
    ).doWork()
}
