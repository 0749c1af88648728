/*
 * Shows a single switch that turns push notifications on or off, built in code rather than from
 * XML. cloudPush is injected in onCreate, and the screen is built later in onViewCreated because
 * the icon tint needs the created view. The switch takes its start state from CloudPush and writes
 * each toggle straight back through setPushEnabled. The push subscription itself is only brought
 * in line in onStop, so several toggles before leaving lead to one update.
 */
package com.meltarix.portal.android.onlinestorage.preferences.notifications

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.google.android.material.color.MaterialColors
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.push.CloudPush
import javax.inject.Inject

class NotificationPreferencesFragment : PreferenceFragmentCompat() {

    @Inject
    lateinit var cloudPush: CloudPush

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated reads cloudPush, or the lateinit property throws.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen is built whenever the fragment has none yet, after a recreation too:
        // onCreatePreferences builds nothing, so no hierarchy is restored from the saved state.
        if (preferenceScreen == null) {
            createPreferenceScreen()
        }
    }

    private fun createPreferenceScreen() {
        // The getter builds a new wrapper on each read, so it is read once here and reused for the
        // screen, switch and icon.
        val contextWrapper = contextWrapper
        val preferenceScreen = preferenceManager.createPreferenceScreen(contextWrapper)

        val preference = SwitchPreference(contextWrapper)
        preference.title = getString(R.string.cloud_preferences_notifications_share_updates)
        // A SwitchPreference reports its new state as a Boolean, hence the cast; returning true
        // accepts the change so the switch shows it.
        preference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _: Preference?, newValue: Any? ->
            onCheckedChanged((newValue as Boolean))
            true
        }
        preference.icon = AppCompatResources.getDrawable(contextWrapper, R.drawable.cloud_ic_notification)
        // The start state comes from the stored app setting, not from the preference's own
        // storage.
        preference.isChecked = cloudPush.isPushEnabled

        // requireView throws before the view exists, which is one reason the screen is built in
        // onViewCreated and not onCreatePreferences.
        @ColorInt val onSurfaceColor = MaterialColors.getColor(requireView(), R.attr.colorOnSurface)
        preference.icon?.setTint(onSurfaceColor)

        preferenceScreen.addPreference(preference)
        setPreferenceScreen(preferenceScreen)
    }

    /**
     * Resolves preferenceTheme from the activity theme and wraps the activity with it, so the
     * created preferences use that theme.
     */
    private val contextWrapper: ContextThemeWrapper
        get() {
            val typedValue = TypedValue()
            requireActivity().theme.resolveAttribute(R.attr.preferenceTheme, typedValue, true)
            return ContextThemeWrapper(activity, typedValue.resourceId)
        }

    private fun onCheckedChanged(isEnabled: Boolean) {
        cloudPush.setPushEnabled(isEnabled)
    }

    override fun onStop() {
        // Runs before super.onStop, each time the screen stops.
        cloudPush.updatePushSubscriptionIfNeeded()
        super.onStop()
    }

    /**
     * Builds nothing; createPreferenceScreen supplies the hierarchy instead.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = Unit

    companion object {
        const val TAG = "NotificationPreferencesFragment"

        fun newInstance() = NotificationPreferencesFragment()
    }
}
