/*
 * Opens AutouploadPreferencesActivity through its own getIntent, with the media-read permission
 * granted in advance. The test finds the preference fragment by its tag and clicks the auto-upload
 * switch. It then checks three effects: the stored switch value in the default shared preferences,
 * the graph's auto-backup account now set to the announced mail account, and the conditions
 * category that stays hidden while the backup is off.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload

import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Media auto-backup: the auto-upload settings screen, opened as the app opens it, switches the backup on
 * for the account and stores the switch.
 */
@RunWith(RobolectricTestRunner::class)
class AutouploadPreferencesActivityTest {

    @Test
    fun theAutoUploadSwitchTurnsTheBackupOnAndIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        // Granted beforehand, so the click switches on directly instead of stopping at the
        // permission request, as the enabler does without it.
        shadowOf(app).grantPermissions(*AndroidPermissions.readPermissions)

        val activity = Robolectric.buildActivity(
            AutouploadPreferencesActivity::class.java, AutouploadPreferencesActivity.getIntent(app)
        ).setup().get()
        val fragment = activity.supportFragmentManager
            .findFragmentByTag(AutouploadPreferenceFragment.TAG) as AutouploadPreferenceFragment
        val switch = fragment.findPreference<SwitchPreference>("autoupload_enabled")!!
        assertFalse(switch.isChecked)
        // The upload conditions stay hidden while the backup is off.
        assertFalse(fragment.findPreference<androidx.preference.Preference>("autoupload_condition_category")!!.isVisible)

        switch.performClick()
        // The switch may settle only after asynchronous work, so the test polls until it shows
        // checked.
        idleUntil { switch.isChecked }

        // The default is false, so only a stored true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("autoupload_enabled", false))
        val graph = ComponentProvider.getApplicationComponent()
        assertEquals(AccountId(mailAccount.uuid), graph.onlineStorageAccountManager.autobackupAccountId)
        assertTrue(fragment.findPreference<androidx.preference.Preference>("autoupload_condition_category")!!.isVisible)
    }
}
