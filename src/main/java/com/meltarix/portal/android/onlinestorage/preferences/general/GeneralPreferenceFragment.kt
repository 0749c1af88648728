/*
 * Builds the general settings screen from an XML resource and wires up its entries. The download
 * and upload queue entries open their queue activities. The theme list applies a day/night mode,
 * or is removed when the host is all-in-one. The pin and biometric lock entries are set up only
 * when the host lets the module configure the lock screen. Dependencies are injected in onCreate
 * before the XML is loaded and the init steps run, so every lazy preference lookup happens after
 * both.
 */
package com.meltarix.portal.android.onlinestorage.preferences.general

import android.content.SharedPreferences
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.preferences.PinDialogFragment
import com.meltarix.portal.android.onlinestorage.shares.picker.lazyUnsynchronized
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.transfer.ui.DownloadQueueActivity
import com.meltarix.portal.android.onlinestorage.transfer.ui.UploadQueueActivity
import com.meltarix.portal.android.onlinestorage.utils.DayAndNightModeHelper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Fragment which implements the "General Settings" Preference screen. It consists of:
 * - a option to launch the download queue screen
 * - a option to launch the upload queue screen
 * - option for the Pin screen Lock Settings
 */
class GeneralPreferenceFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var resourceHelper: ResourceHelper

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var dayAndNightModeHelper: DayAndNightModeHelper

    @Inject
    lateinit var hostApi: HostApi

    /**
     * Lazy because requireContext throws before the fragment is attached; its first use is in
     * initBiometricPreference, called from onCreate.
     */
    private val biometricManager: BiometricManager by lazy {
        BiometricManager.from(requireContext())
    }

    /**
     * Disposed in onDestroy; nothing shown here adds to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * These lookups run on first access and must not be touched before addPreferencesFromResource
     * has run, otherwise findPreference returns null and the !! throws.
     */
    private val downloadQueue: Preference by lazyUnsynchronized {
        findPreference<Preference>(PREF_KEY_DOWNLOAD_QUEUE)!!
    }
    private val uploadQueue: Preference by lazyUnsynchronized {
        findPreference<Preference>(PREF_KEY_UPLOAD_QUEUE)!!
    }
    private val themePref: ListPreference by lazyUnsynchronized {
        findPreference<ListPreference>(PREF_KEY_THEME)!!
    }
    private val prefScreen: PreferenceScreen by lazyUnsynchronized {
        findPreference<PreferenceScreen>(PREF_SCREEN)!!
    }
    /**
     * The pin lookups search inside prefScreen, so they also require the nested screen keyed
     * PREF_SCREEN to exist in the XML.
     */
    private val pinPref: Preference by lazyUnsynchronized {
        prefScreen.findPreference<Preference>(PREF_PIN)!!
    }
    private val pinSettingsPref: Preference by lazyUnsynchronized {
        prefScreen.findPreference<Preference>(PREF_PIN_SETTINGS)!!
    }
    private val pinProtectionPref: SwitchPreference by lazyUnsynchronized {
        prefScreen.findPreference<SwitchPreference>(PREF_ENABLE_PIN_PROTECTION)!!
    }
    private val biometricPref: SwitchPreference by lazyUnsynchronized {
        findPreference<SwitchPreference>(PREF_BIOMETRIC_PROTECTION)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: the init calls below read hostApi, preferences and the other
        // lateinit fields, which would throw if still unset.
        ComponentProvider.getApplicationComponent().inject(this)
        // super.onCreate calls the empty onCreatePreferences, so the screen's preferences are
        // added here instead, before any lookup.
        addPreferencesFromResource(R.xml.cloud_settings_screen_preferences)
        initDownloadQueuePreference()
        initUploadQueuePreference()
        initThemePreference()
        initLockScreenPrefs()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the listener only reacts while the screen
        // is in the foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferences.registerOnSharedPreferenceChangeListener(this)
        // Reports the settings section each time the screen resumes, not just once per creation.
        tracker.callTracker(TrackerSection.PI_SETTINGS_GENERAL)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Required directly by the PreferenceFragmentCompat
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun initDownloadQueuePreference() {
        downloadQueue.setOnPreferenceClickListener {
            // activity!! throws if the click arrives while the fragment is detached.
            DownloadQueueActivity.startActivity(activity!!)
            true
        }
    }

    private fun initUploadQueuePreference() {
        uploadQueue.setOnPreferenceClickListener {
            UploadQueueActivity.startActivity(activity!!)
            true
        }
    }

    private fun initThemePreference() {
        if (!hostApi.isAllInOne()) {
            // Returning true lets the ListPreference store the new value after the mode is
            // applied.
            themePref.setOnPreferenceChangeListener { _, newValue ->
                dayAndNightModeHelper.applyDayNightMode(newValue as String)
                true
            }
        } else {
            // The theme entry is removed, so no change listener is needed in this case.
            prefScreen.removePreferenceRecursively(PREF_KEY_THEME)
        }
    }

    private fun initLockScreenPrefs() {
        if (hostApi.lockScreen.isModuleAllowedToConfigureLockScreen()) {
            initPinPreferences(pinPref, pinProtectionPref)
            initBiometricPreference(biometricPref)
            updateLockScreenPreferenceVisibility()
        } else {
            // The whole pin settings group is disabled and hidden, and none of the pin or
            // biometric listeners are installed.
            pinSettingsPref.isEnabled = false
            pinSettingsPref.isVisible = false
        }
    }

    private fun initPinPreferences(pinPref: Preference, pinProtectionPref: SwitchPreference) {
        pinPref.setOnPreferenceClickListener {
            // All three dialog variants use the same tag on childFragmentManager; only the
            // argument passed to createInstance differs.
            PinDialogFragment.createInstance(1).show(childFragmentManager, PREF_PIN)
            true
        }
        // The returned false rejects the toggle, so the switch keeps its old state. The stored
        // flag changes only when other code writes PREF_ENABLE_PIN_PROTECTION, which
        // onSharedPreferenceChanged then applies while the screen is resumed.
        pinProtectionPref.setOnPreferenceChangeListener { _, newValue ->
            if (newValue as Boolean) {
                PinDialogFragment.createInstance(2).show(childFragmentManager, PREF_PIN)
            } else {
                PinDialogFragment.createInstance(0).show(childFragmentManager, PREF_PIN)
            }
            false
        }
    }

    private fun initBiometricPreference(biometricPreference: SwitchPreference) {
        // This is checked once, during onCreate. Any result other than BIOMETRIC_SUCCESS leaves
        // the switch disabled and shows the disabled summary.
        val canAuthentication = biometricManager.canAuthenticate(
                BIOMETRIC_WEAK
        ) == BIOMETRIC_SUCCESS
        biometricPreference.isEnabled = canAuthentication
        biometricPreference.setSummary(
                if (canAuthentication)
                    R.string.cloud_pref_text_biometric_summary_enabled
                else
                    R.string.cloud_pref_text_biometric_summary_disabled
        )
    }

    /**
     * Syncs the pin protection toggle with the stored value and shows the pin and biometric
     * preferences only while pin protection is enabled.
     */
    private fun updateLockScreenPreferenceVisibility() {
        // Defaults to false when the key was never written, so the pin and biometric entries start
        // hidden.
        val enabled = preferences.getBoolean(PREF_ENABLE_PIN_PROTECTION, false)
        pinProtectionPref.isChecked = enabled
        pinPref.isVisible = enabled
        biometricPref.isVisible = enabled
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        // Other keys are ignored; only the pin protection flag drives visibility.
        if (key == PREF_ENABLE_PIN_PROTECTION) {
            updateLockScreenPreferenceVisibility()
        }
    }

    companion object {

        /**
         * The activity uses this tag to add the fragment and later find it again.
         */
        const val TAG = "GeneralPreferenceFragment"
        const val PREF_KEY_THEME = "cloud_theme"
        const val PREF_BIOMETRIC_PROTECTION = "cloud_enablebiometricprotection"
        const val PREF_PIN = "pin"
        private const val PREF_KEY_DOWNLOAD_QUEUE = "download_queue"
        private const val PREF_KEY_UPLOAD_QUEUE = "upload_queue"
        private const val PREF_PIN_SETTINGS = "pin_settings"
        private const val PREF_SCREEN = "preference_screen"
        private const val PREF_ENABLE_PIN_PROTECTION = "enablepinprotection"

        @JvmStatic
        fun newInstance() = GeneralPreferenceFragment()
    }
}
