/*
 * Builds the worker with test worker parameters, checks that its repo starts empty, runs doWork
 * once and expects success. It then asks the repo for trusted configurations of two mails that
 * differ only in their logo id. Every repo call runs on Dispatchers.IO inside runBlocking. The
 * "bank" logo id gets the avatar logo and its URL, and any other id gets the sender name logo
 * instead.
 */
package com.meltarix.portal.worker

import androidx.work.ListenableWorker.Result
import com.meltarix.portal.android.mail.trusteddialog.TrustedMail
import com.meltarix.portal.testsupport.workerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Trusted-sender seal: the worker downloads the trusted-dialog config from the config service, and a trusted
 * mail then shows its seal, and avatar or sender image as that config allows.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTrustedDialogConfigWorkerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    /**
     * Only the logo id varies. The logo URL is built from it, and a null id would turn into "null"
     * in the template.
     */
    private fun mail(logoId: String?) = object : TrustedMail {
        override val sealUri = "https://localhost/trusted/seal.png"
        override val trustedLogo = "https://localhost/trusted/logos/$logoId.png"
        override val trustedLogoId = logoId
    }

    /**
     * Blocks the test thread until block has run on an IO thread, then returns its value.
     */
    private fun <T> inBackground(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun downloadedConfigDecidesWhatATrustedMailShows() {
        val worker = DownloadTrustedDialogConfigWorker(RuntimeEnvironment.getApplication(), workerParameters())
        // The repo's store refuses the main thread; the app reads it in the background too.
        assertTrue(inBackground { worker.trustedDialogRepo.isEmpty() })

        // doWork is a suspend function, so it is run inside runBlocking.
        assertEquals(Result.success(), runBlocking { worker.doWork() })

        val bank = inBackground { worker.trustedDialogRepo.createTrustedConfiguration(mail("bank")) }
        assertTrue(bank.shouldShowTrustedSeal)
        assertTrue(bank.shouldShowTrustedAvatarLogo())
        // The avatar URL is the mail's own trustedLogo for the id "bank".
        assertEquals("https://localhost/trusted/logos/bank.png", bank.trustedAvatarUrl)
        assertFalse(bank.shouldShowTrustedSenderNameLogo())
        // A sender the config does not name shows its own image.
        val other = inBackground { worker.trustedDialogRepo.createTrustedConfiguration(mail("travel")) }
        assertTrue(other.shouldShowTrustedSenderNameLogo())
        assertFalse(other.shouldShowTrustedAvatarLogo())
    }
}
