/*
 * Covers two things. First, the settings screen lists the signed-in account and starts the general
 * settings, where the screenshots checkbox is toggled. Second, the imprint and terms screens load
 * a URL whose page, fetched again over HTTP, has the expected heading. The screenshot setting is
 * checked in three ways: the app's static switch, the FLAG_SECURE bit on a newly built activity's
 * window, and the stored default shared preference.
 */
package com.meltarix.portal.ui.settings

import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.MailApplication
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity
import com.meltarix.portal.ui.preferences.GeneralSettingsFragment
import com.meltarix.portal.ui.preferences.ImprintActivity
import com.meltarix.portal.ui.preferences.TermsAndConditionsActivity
import de.web.mobile.android.mail.R
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Settings: the settings screen lists the account and opens the general settings; there, turning off
 * screenshots takes effect on the next screen (secure window) and is kept for the next start. The About screen's
 * imprint and terms load their pages.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun generalSettingOpensAndTakesEffect() {
        TestAccounts.signIn()

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // One adapter item for the single signed-in account.
        assertEquals(1, settings.findViewById<RecyclerView>(R.id.settings_account_list)!!.adapter?.itemCount)

        settings.findViewById<View>(R.id.settings_general_settings)!!.performClick()
        // The click is only recorded, and the intent is then used to build the general settings
        // activity.
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(GeneralSettingsActivity::class.java.name, next.component?.className)

        val general = Robolectric.buildActivity(GeneralSettingsActivity::class.java, next).setup().get()
        // Masking with FLAG_SECURE gives 0 while screenshots are allowed.
        assertEquals(0, general.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        // The lookup uses the literal tag "GeneralSettingsFragment.TAG".
        val fragment = general.supportFragmentManager.findFragmentByTag("GeneralSettingsFragment.TAG") as GeneralSettingsFragment
        val screenshots = fragment.findPreference<CheckBoxPreference>("enable_screenshots")!!
        assertTrue(screenshots.isChecked)

        // The click turns the checkbox from checked to unchecked.
        screenshots.performClick()

        assertFalse(MailApplication.isScreenshotsEnabled())
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // An activity built after the change has a window with FLAG_SECURE set, so the mask is
        // nonzero.
        assertNotEquals(0, again.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        // The default of true means a missing key fails the check, so the false value must really
        // have been stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("enable_screenshots", true))
    }

    @Test
    fun imprintAndTermsLoadTheirPages() {
        // Maps each screen class to its WebView id and the heading its page must contain.
        mapOf(
            ImprintActivity::class.java to (R.id.impressum_webview to "Imprint"),
            TermsAndConditionsActivity::class.java to (R.id.terms_and_conditions_webview to "Terms and conditions")
        ).forEach { (screen, page) ->
            val web = Robolectric.buildActivity(screen).setup().get().findViewById<WebView>(page.first)!!
            // The WebView's last loaded URL is fetched with a new OkHttpClient. The body is kept
            // only for a successful response; otherwise html is null.
            val html = OkHttpClient().newCall(Request.Builder().url(shadowOf(web).lastLoadedUrl).build()).execute()
                .use { it.body!!.string().takeIf { _ -> it.isSuccessful } }
            // The body is used as the assertion message, so a failure shows the page that was
            // fetched.
            assertTrue(html, html!!.contains("<h1>${page.second}</h1>"))
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
