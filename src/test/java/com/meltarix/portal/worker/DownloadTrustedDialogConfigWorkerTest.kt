package com.meltarix.portal.worker

import androidx.work.ListenableWorker.Result
import com.meltarix.portal.android.mail.trusteddialog.TrustedMail
import com.meltarix.portal.testsupport.AppHttpServer
import com.meltarix.portal.testsupport.workerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 25 (trusted-sender seal): the worker downloads the trusted-dialog config, and a trusted
 * mail then shows its seal, and avatar or sender image as that config allows.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTrustedDialogConfigWorkerTest {

    @get:Rule
    val http = AppHttpServer()

    private fun mail(logoId: String?) = object : TrustedMail {
        override val sealUri = "https://seal.invalid/seal.png"
        override val trustedLogo = "https://seal.invalid/logo.png"
        override val trustedLogoId = logoId
    }

    private fun <T> inBackground(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun downloadedConfigDecidesWhatATrustedMailShows() {
        http.server.enqueue(MockResponse().setBody(
            """{"mergeStatus":"SUCCESS","lookupPayload":[{"document":{"trusted_dialog":{"configs":{
                "bank":{"avatar":true,"senders_image":false,"avatar_url":"https://seal.invalid/bank.png"}}}}}]}"""
        ))
        val worker = DownloadTrustedDialogConfigWorker(RuntimeEnvironment.getApplication(), workerParameters())
        // The repo's store refuses the main thread; the app reads it in the background too.
        assertTrue(inBackground { worker.trustedDialogRepo.isEmpty() })

        assertEquals(Result.success(), runBlocking { worker.doWork() })

        assertEquals("POST", http.server.takeRequest().method)
        val bank = inBackground { worker.trustedDialogRepo.createTrustedConfiguration(mail("bank")) }
        assertTrue(bank.shouldShowTrustedSeal)
        assertTrue(bank.shouldShowTrustedAvatarLogo())
        assertEquals("https://seal.invalid/bank.png", bank.trustedAvatarUrl)
        assertFalse(bank.shouldShowTrustedSenderNameLogo())
        // A sender the config does not name shows its own image.
        val other = inBackground { worker.trustedDialogRepo.createTrustedConfiguration(mail("shop")) }
        assertTrue(other.shouldShowTrustedSenderNameLogo())
        assertFalse(other.shouldShowTrustedAvatarLogo())
    }
}
