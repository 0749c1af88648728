package com.meltarix.portal.android.mail.feedbackdialog.data

import android.app.Application
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker.Result
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.meltarix.portal.android.mail.feedbackdialog.di.FeedbackDialogModule
import java.util.UUID
import java.util.concurrent.Executor
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 24 (feedback): the worker posts the user's rating and text to the feedback collector. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackSendWorkerTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The collector is reached through the OkHttp client the host hands the module.
        FeedbackDialogModule.init(object : FeedbackDialogModule.FeedbackDialogModuleAdapter {
            override fun getOkHttpClientBuilder() = OkHttpClient.Builder().proxy(server.toProxyAddress())
        })
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun feedbackIsPostedAsJson() {
        server.enqueue(MockResponse())

        assertEquals(Result.success(), send())

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("POST ${FeedbackSendWorker.FEEDBACK_URL} HTTP/1.1", request.requestLine)
        val body = JSONObject(request.body.readUtf8())
        assertEquals(4, body.getInt("rating"))
        assertEquals("Fine app", body.getString("body"))
        assertEquals("B", body.getString("variant"))
    }

    @Test
    fun serverErrorsRetryButRejectionsAreDropped() {
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setResponseCode(400))

        assertEquals(Result.retry(), send())
        assertEquals(Result.failure(), send())
    }

    private fun send(): Result {
        val inline = Executor { it.run() }
        val input = workDataOf(
            FeedbackSendWorker.PARAM_RATING to 4,
            FeedbackSendWorker.PARAM_MESSAGE to "Fine app",
            FeedbackSendWorker.PARAM_VARIANT to "B"
        )
        val parameters = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, inline,
            WorkManagerTaskExecutor(inline), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") }
        )
        return FeedbackSendWorker(RuntimeEnvironment.getApplication(), parameters).doWork()
    }
}
