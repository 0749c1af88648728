/*
 * Stores an onboarding wizard configuration in shared preferences as flat per-screen keys and
 * rebuilds it on request. Persisting wipes the preferences and keeps only the shown counter. It
 * then writes the reference name, one key group per screen named by its lowercased permission, and
 * finally the set of permission names that indexes those groups. Reading walks that set, loads
 * each group with fixed defaults and orders the screens by position. The shown counter lives
 * alongside the screens and survives each re-persist.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingScreenJson
import com.meltarix.portal.cocosconfig.onboardingconfig.OnboardingWizardConfigDocument
import dagger.Reusable
import java.util.Locale

@Reusable
class OnboardingWizardConfigSharedPrefWrapper(private val preferences: SharedPreferences, context: Context) {
    /**
     * Built from the context only on first use, for the navigation drawer campaign.
     */
    private val defaultConfig: OnboardingWizardConfigDocument by lazy {
        createDefaultConfig(context)
    }
    companion object {
        const val DEFAULT_TYPE = "video"
    }

    @SuppressLint("ApplySharedPref")
    fun persistConfiguration(configDocument: OnboardingWizardConfigDocument) {
        // Read before the clear below, since clear wipes every key in these preferences, including
        // the counter; the value is then written back.
        val shownCount = shownCount
        val editor = preferences.edit()
        editor.clear()
        editor.putInt("feature.onboarding.wizard.shown.count", shownCount)
        editor.putString("feature.onboarding.wizard.configRefName", configDocument.configRefName ?: "")
        editor.apply()
        // Insertion-ordered, but the stored string set keeps no order, so display order comes from
        // each screen's position instead.
        val permissions = LinkedHashSet<String>()
        // With no screens list the permission set is not rewritten, so after the clear no screens
        // are read back.
        configDocument.screens?.run {
            forEach {
                saveScreenConfiguration(it)
                it.permissionName?.let { permission -> permissions.add(permission) }
            }
            persistAvailablePermissionsFromConfig(permissions)
        }
    }

    fun incrementShownCount() {
        val editor = preferences.edit()
        editor.putInt("feature.onboarding.wizard.shown.count", shownCount + 1)
        editor.apply()
    }

    fun resetShownCount() {
        val editor = preferences.edit()
        editor.putInt("feature.onboarding.wizard.shown.count", 0)
        editor.apply()
    }

    /**
     * The navigation drawer campaign always gets the default configuration; any other campaign,
     * including null, gets the stored one, whose reference name is the empty string when none was
     * saved.
     */
    fun getOnBoardingWizardConfigDocument(campaign: String? = null): OnboardingWizardConfigDocument {
        return if (campaign == "onboarding_navdrawer") {
            defaultConfig
        } else {
            OnboardingWizardConfigDocument(getSortedConfigs(), configReferenceName)
        }
    }

    /**
     * Stable sort by position: positions 2, 0 and a missing -1 come out as -1, 0, 2.
     */
    fun getSortedConfigs(): List<OnboardingScreenJson> {
        val permissions = getAllAvailablePermissions()
        val configs = permissions.map { convertToOnBoardingScreenJson(it) }
        return configs.sortedBy { it.position }
    }

    private fun getAllAvailablePermissions(): Set<String> {
        return preferences.getStringSet("feature.onboarding.wizard.permissions", null) ?: emptySet()
    }

    private fun persistAvailablePermissionsFromConfig(permissions: Set<String>) {
        val editor = preferences.edit()
        val permissions_list = permissions
        editor.putStringSet("feature.onboarding.wizard.permissions", permissions_list)
        editor.commit()
    }

    /**
     * Zero until first written; incrementShownCount reads this and writes it plus one.
     */
    val shownCount get() = preferences.getInt("feature.onboarding.wizard.shown.count", 0)

    val configReferenceName get() = preferences.getString("feature.onboarding.wizard.configRefName", "")

    private fun saveScreenConfiguration(screen: OnboardingScreenJson) {
        val editor = preferences.edit()
        val permission = screen.permissionName?.lowercase(Locale.ROOT)
        // Skips null or empty names, yet an empty non-null name still joins the permission set, so
        // reading it back yields only defaults with position -1.
        if (!TextUtils.isEmpty(permission)) {

            editor.putString(String.format("feature.onboarding.wizard.screen.%s.description", permission), screen.description ?: "")
            editor.putString(String.format("feature.onboarding.wizard.screen.%s.title", permission), screen.title ?: "")

            editor.putBoolean(String.format("feature.onboarding.wizard.screen.%s.show.testimonials", permission), screen.showTestimonials)
            editor.putBoolean(String.format("feature.onboarding.wizard.screen.%s.skippable", permission), screen.skippable)
            editor.putBoolean(String.format("feature.onboarding.wizard.screen.%s.config.show.new", permission), screen.showNewBadge)

            editor.putString(String.format("feature.onboarding.wizard.screen.%s.permission.name", permission), screen.permissionName ?: "")
            editor.putString(String.format("feature.onboarding.wizard.screen.%s.type", permission), screen.type ?: "")
            editor.putInt(String.format("feature.onboarding.wizard.screen.%s.config.position", permission), screen.position)
        }
        editor.commit()
    }

    /**
     * Keys are lowercased the same way as when saving, so permission names differing only in case
     * share one key group. Absent keys fall back to testimonials shown, not skippable, new badge
     * shown, position -1 and empty strings.
     */
    private fun convertToOnBoardingScreenJson(permission: String?): OnboardingScreenJson {
        val screenKey = permission?.lowercase(Locale.ROOT) ?: ""
        val screenDescription = preferences.getString(String.format("feature.onboarding.wizard.screen.%s.description", screenKey), "")

        val screenTitle = preferences.getString(String.format("feature.onboarding.wizard.screen.%s.title", screenKey), "")
        val screenShowTestimonialsValue = preferences.getBoolean(String.format("feature.onboarding.wizard.screen.%s.show.testimonials", screenKey), true)
        val screenSkippable = preferences.getBoolean(String.format("feature.onboarding.wizard.screen.%s.skippable", screenKey), false)
        val screenShowNewBadge = preferences.getBoolean(String.format("feature.onboarding.wizard.screen.%s.config.show.new", screenKey), true)

        val screenPermissionName = preferences.getString(String.format("feature.onboarding.wizard.screen.%s.permission.name", screenKey), "")
        val screenPosition = preferences.getInt(String.format("feature.onboarding.wizard.screen.%s.config.position", screenKey), -1)
        val screenType = preferences.getString(String.format("feature.onboarding.wizard.screen.%s.type", screenKey), "")

        return OnboardingScreenJson(screenDescription, screenTitle, screenShowTestimonialsValue, screenSkippable, screenShowNewBadge, screenPermissionName, screenPosition, screenType)
    }
}
