package com.meltarix.portal.ui.post

import android.content.Intent
import android.net.Uri
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Job 12 (letter notices): the letter-notice links (TAN and activation) open the letter-notice screen, and the
 * screen opened from the app goes back to the inbox, here after telling that the page could not be opened.
 */
@RunWith(RobolectricTestRunner::class)
class PostAviseWebviewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun letterNoticeLinksOpenTheLetterNoticeScreen() {
        listOf("https://localhost/code?u=anna%40web.de", "https://localhost/briefankuendigung?id=1").forEach { link ->
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            val handlers = app.packageManager.queryIntentActivities(view, 0).map { it.activityInfo.name }
            assertEquals(link, listOf(PostAviseWebviewActivity::class.java.name), handlers)
        }
    }

    @Test
    fun screenOpenedFromTheAppGoesBackToTheInbox() {
        val account = TestAccounts.create()
        val letters = Robolectric.buildActivity(PostAviseWebviewActivity::class.java,
            PostAviseWebviewActivity.getIntent(app, account.id, "settings")).setup().get()

        // no letter-notice service here: the screen tells so and goes back
        var back: Intent? = null
        idleUntil { (shadowOf(letters).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.also { back = it } != null }
        assertEquals(HostActivity::class.java.name, back!!.component?.className)
        assertEquals(account.uuid, back!!.getStringExtra("ACCOUNT_UUID"))
        val told = listOf(R.string.account_settings_post_avise_error_try_later, R.string.account_settings_post_avise_error_user_logged_out)
            .map { app.getString(it) }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast() in told)
    }
}
