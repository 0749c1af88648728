/*
 * Opens the account settings the way the settings list does, changes the sender name through its
 * preference, and waits until the stored account carries the new name. It then builds a second
 * activity from the same intent and reads the name from the row it renders. The first activity is
 * destroyed before the second is built. The final check can therefore pass only on what was
 * persisted, not on state kept by the first screen's fragment.
 */
package com.meltarix.portal.ui.preferences

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.EditTextPreference
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.ui.settings.SettingsActivity
import de.web.mobile.android.mail.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Account settings, opened from the settings' account row: a sender name typed into the name dialog is
 * what the account settings show when they are opened again.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsSenderNameTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun changedSenderNameIsShownWhenTheSettingsOpenAgain() {
        val account = TestAccounts.create()
        // The settings screen gets an explicit intent, and the main looper is idled so the account
        // list is bound before its first row is clicked.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        settings.findViewById<RecyclerView>(R.id.settings_account_list)!!.getChildAt(0).performClick()
        // The click only records the start request in Robolectric. This one intent is kept and
        // reused for both account settings activities, so both show the same account.
        val intent = shadowOf(settings).nextStartedActivity

        val first = Robolectric.buildActivity(AccountSettingsActivity::class.java, intent).setup()
        val name = fragmentOf(first.get()).findPreference<EditTextPreference>("account_settings_name")!!
        // what the name dialog does on OK
        if (name.callChangeListener("Anna Example")) name.text = "Anna Example"
        // The account is read back from the application component's preferences, the store the app
        // itself uses.
        val preferences = ComponentProvider.getApplicationComponent().preferences
        // Both conditions must hold before teardown: the stored account has the new name, and no
        // fragment tagged "ChangeSender" is still attached to the first screen.
        idleUntil { preferences.getAccount(account.uuid)!!.name == "Anna Example" && first.get().supportFragmentManager.findFragmentByTag("ChangeSender") == null }
        // The first activity's lifecycle is ended completely before the same intent is built
        // again.
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(AccountSettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The summary is found by the row's visible title, not by the preference key, so the test
        // checks the text the list actually displays.
        assertEquals("Anna Example", summaryOf(again, "Sender name"))
    }

    /**
     * The cast fails with ClassCastException if another fragment fills R.id.fragment_container.
     */
    private fun fragmentOf(activity: AccountSettingsActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as AccountSettingsFragment

    /** The summary that the settings list shows under the row titled [title]. */
    private fun summaryOf(activity: AccountSettingsActivity, title: String): String? {
        val list = fragmentOf(activity).requireView().findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        // The list is measured and laid out at exactly 1080 by 10,000 pixels so that the
        // RecyclerView binds every preference row, not only those that fit the default window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10_000)
        // first throws NoSuchElementException when no row has the title, which fails the test.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }
            .findViewById<TextView>(android.R.id.summary).text?.toString()
    }
}
