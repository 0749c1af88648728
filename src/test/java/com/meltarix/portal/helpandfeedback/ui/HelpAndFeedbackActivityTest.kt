/*
 * Walks from the settings screen into HelpAndFeedbackActivity, with the FAQ config downloaded
 * beforehand. It checks the title, the first four rows in order and that rows do not overlap. It
 * then scrolls to the last row and checks that tapping it starts ComposeActivityCompose addressed
 * to the feedback address from resources. Started activities are read from shadows rather than
 * launched.
 */
package com.meltarix.portal.helpandfeedback.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.mail.compose.ComposeActivityCompose
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.ui.settings.SettingsActivity
import com.meltarix.portal.worker.DownloadFAQConfigWorker
import de.web.mobile.android.mail.R
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Help and feedback, opened from the settings: the screen lists the FAQ config's questions and the sections
 * under their titles, and "Send us your feedback" opens a feedback mail to the app's feedback address.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpAndFeedbackActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listsTheHelpAndOpensAFeedbackMail() {
        TestAccounts.create()
        // the FAQ config download that the app schedules
        runBlocking { DownloadFAQConfigWorker(app, workerParameters()).doWork() }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        settings.findViewById<View>(R.id.settings_help_and_feedback)!!.performClick()
        // The intent that the settings click started builds the help screen.
        val help = Robolectric.buildActivity(HelpAndFeedbackActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val list = help.findViewById<RecyclerView>(R.id.helpAndFeedbackRecyclerView)!!
        // Rows appear asynchronously, so the test waits for the first child.
        idleUntil { list.childCount > 0 }
        saveScreen(help, "help-and-feedback")

        assertEquals("Help and feedback", help.supportActionBar?.title)
        // Only children currently laid out are read, which is why the last row needs scrolling
        // below.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Rows with a feedbackTitle view use its text. Other rows, such as section titles, are
        // TextViews themselves.
        val texts = rows.map { row -> (row.findViewById<TextView>(R.id.feedbackTitle) ?: row as TextView).text.toString() }
        assertEquals(listOf("Frequently asked questions", "How do I set up my mailbox on another device?",
            "How do I recover my password?", "Why was a mail moved to spam?"), texts.take(4))
        // zipWithNext pairs each row with the next one. A top above the previous row's bottom
        // would mean overlapping rows.
        rows.zipWithNext { above, below -> assertTrue("rows stacked", below.top >= above.bottom) }

        // the last section's row, below what fits on the screen
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // After scrolling the row may bind later, so the test waits until one child shows the
        // feedback text.
        idleUntil { (0 until list.childCount).any { (list.getChildAt(it) as? TextView)?.text == "Send us your feedback" } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? TextView)?.text == "Send us your feedback" }.performClick()

        var mail: Intent? = null
        // also stores the intent in mail while the lambda tests it for null, so the wait ends with
        // the intent captured.
        idleUntil { shadowOf(help).nextStartedActivity?.also { mail = it } != null }
        assertEquals(ComposeActivityCompose::class.java.name, mail!!.component?.className)
        // The recipient list must hold exactly one address.
        assertEquals(app.getString(R.string.feedback_email_address), mail!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
