/*
 * Flips the always-subscribed flag in the config prefs and runs NewsPushSubscriptionUpdateWorker
 * after each change. After each run it checks both the local news service's subscriptions for the
 * address and the subscription type stored in MagazinePreferenceManager. The flag is written
 * before each run so that the run sees the new value.
 */
package com.meltarix.portal.magazine.push

import android.content.Context
import androidx.work.ListenableWorker
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.worker.NewsPushSubscriptionUpdateWorker
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.News
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * News push: while the remote config says every user gets the news badge, the subscription worker subscribes
 * the app at the news service; once the config no longer says so, it ends that subscription again.
 */
@RunWith(RobolectricTestRunner::class)
class NewsSubscriptionTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun newsBadgeSubscriptionFollowsTheConfig() {
        TestAccounts.signIn("nia@web.de")
        val news = MagazinePreferenceManager()

        alwaysSubscribed(true)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        // The single subscription is keyed by the app's application id with a badge suffix.
        assertEquals(setOf("${news.applicationId}/badge"), News.subscriptionsOf("nia@web.de"))
        assertEquals(SubscriptionType.NEWS_BADGE, news.subscriptionType)

        alwaysSubscribed(false)
        assertEquals(ListenableWorker.Result.success(), runWorker())
        // With the flag off, the service holds no subscription for the address and the stored type
        // is NOT_SUBSCRIBED.
        assertEquals(emptySet<String>(), News.subscriptionsOf("nia@web.de"))
        assertEquals(SubscriptionType.NOT_SUBSCRIBED, news.subscriptionType)
    }

    private fun alwaysSubscribed(on: Boolean) {
        // Writes the flag directly into the config prefs. commit is synchronous, so the value is
        // stored before the worker runs.
        app.getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("feature.breaking.news.always.subscribed", on).commit()
    }

    private fun runWorker() = runBlocking { NewsPushSubscriptionUpdateWorker(app, workerParameters()).doWork() }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
