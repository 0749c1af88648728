package com.meltarix.portal.cocosconfig

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.testsupport.AppHttpServer
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 26 (remote config): the app config is fetched from the config service ("Cocos") and its
 * blocks are stored where the app reads them (ConfigHandler); a document the service did not
 * merge is not stored.
 */
@RunWith(RobolectricTestRunner::class)
class CocosConfigDownloadTest {

    @get:Rule
    val http = AppHttpServer()

    private fun download() =
        ComponentProvider.getApplicationComponent().cocosCommandProvider.cocosConfigCommand.doCommand()

    @Test
    fun downloadedConfigIsStoredForTheApp() {
        http.server.enqueue(MockResponse().setBody(
            """{"mergeStatus":"SUCCESS","lookupPayload":[{"document":{"interceptions":{"enabled":true,"frequencyCap":5}}}]}"""
        ))
        assertFalse(ConfigHandler.isInterceptionEnabled())

        download()

        val request = http.server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST http://127.0.0.1/app/mail.config HTTP/1.1", request.requestLine)
        assertTrue(ConfigHandler.isInterceptionEnabled())
        assertTrue(ConfigHandler().nextConfigCheckTime > 0)
    }

    @Test
    fun unmergedConfigIsNotStored() {
        http.server.enqueue(MockResponse().setBody(
            """{"mergeStatus":"FAILED","lookupPayload":[{"document":{"interceptions":{"enabled":true}}}]}"""
        ))

        download()

        assertEquals(1, http.server.requestCount)
        assertFalse(ConfigHandler.isInterceptionEnabled())
        assertEquals(0L, ConfigHandler().nextConfigCheckTime)
    }
}
