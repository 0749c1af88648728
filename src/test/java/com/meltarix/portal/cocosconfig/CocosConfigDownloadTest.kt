/*
 * Runs the app's config download command against the local server and checks what ConfigHandler
 * reports afterwards. A normal answer turns interception on and schedules the next config check. A
 * forced answer with a failed merge leaves both at their defaults.
 */
package com.meltarix.portal.cocosconfig

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.testsupport.answerNextRequest
import localserver.LocalServer
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Remote config: the app config is fetched from the config service ("Cocos") and its
 * blocks are stored where the app reads them (ConfigHandler); a document the service did not
 * merge is not stored.
 */
@RunWith(RobolectricTestRunner::class)
class CocosConfigDownloadTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    private fun download() =
        ComponentProvider.getApplicationComponent().cocosCommandProvider.cocosConfigCommand.doCommand()

    @Test
    fun downloadedConfigIsStoredForTheApp() {
        // Interception starts off, so seeing it turn on proves the downloaded block was stored.
        assertFalse(ConfigHandler.isInterceptionEnabled())

        download()

        assertTrue(ConfigHandler.isInterceptionEnabled())
        assertTrue(ConfigHandler().nextConfigCheckTime > 0)
    }

    @Test
    fun unmergedConfigIsNotStored() {
        // Overrides only the next POST to the config path. The document inside would switch
        // interception on if it were stored despite the failed merge status.
        answerNextRequest("POST", "/cocos/app/mail.config", MockResponse().setBody(
            """{"mergeStatus":"FAILED","lookupPayload":[{"document":{"interceptions":{"enabled":true}}}]}"""
        ))

        download()

        assertFalse(ConfigHandler.isInterceptionEnabled())
        // Zero here means this answer scheduled no next check.
        assertEquals(0L, ConfigHandler().nextConfigCheckTime)
    }
}
