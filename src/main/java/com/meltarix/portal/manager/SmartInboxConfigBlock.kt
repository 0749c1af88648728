/*
 * Copies the smartInbox feature flags from a ConfigDocument into SharedPreferences and exposes
 * each one through a getter. persistConfiguration writes all flags in one editor with apply, since
 * commit is not requested. It writes nothing when the section is absent, so earlier values
 * persist. Each getter reads its key on every call and returns false if the key was never written,
 * so every feature reads as off until a document containing this section has been persisted.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import timber.log.Timber

/**
 * These are file-private keys; each one is written once in persistConfiguration and read by
 * exactly one getter.
 */
private const val SETTING_FEATURE_SMART_INBOX_ENABLED = "feature.smartinbox.settings.enabled"
private const val SETTING_FEATURE_TNT_MY_ORDERS_ENABLED = "feature.smartinbox.tnt.my.orders.enabled"
private const val SETTING_FEATURE_TNT_SMART_VIEW_ENABLED = "feature.smartinbox.tnt.smartview.enabled"
private const val SETTING_FEATURE_ENERGY_SMART_VIEW_ENABLED = "feature.smartinbox.energy.smartview.enabled"
private const val SETTING_FEATURE_ENERGY_SMART_VIEW_LINK_ENABLED = "feature.smartinbox.energy.smartview.link.enabled"
private const val SETTING_FEATURE_NEWSLETTER_SMART_VIEW_ENABLED = "feature.smartinbox.newsletter.smartview.enabled"
private const val SETTING_FEATURE_NEWSLETTER_TEASER_SMART_VIEW_ENABLED = "feature.smartinbox.newsletter.teaser.smartview.enabled"
private const val SETTING_FEATURE_NEWSLETTER_SMART_VIEW_CATEGORY_ENABLED = "feature.smartinbox.newsletter.category.enabled"
private const val SETTING_FEATURE_GENERAL_SMART_VIEW_CATEGORY_ENABLED = "feature.smartinbox.general.category.enabled"
private const val SETTING_FEATURE_SOCIAL_SMART_VIEW_CATEGORY_ENABLED = "feature.smartinbox.social.category.enabled"
private const val SETTING_FEATURE_SMART_INBOX_WIZARD_ENABLED = "feature.smartinbox.wizard.enabled"
private const val SETTING_FEATURE_SMART_INBOX_WIZARD_DRAWER_ENTRY_ENABLED = "feature.smartinbox.wizard.drawer.entry.enabled"
private const val SETTING_FEATURE_SMART_INBOX_WIZARD_SHOW_ON_APPSTART_ENABLED = "feature.smartinbox.wizard.show.on.appstart.enabled"

@Reusable
@SuppressLint("ApplySharedPref")
class SmartInboxConfigBlock(val preferences: Lazy<SharedPreferences>) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        // An absent section leaves the stored flags untouched, unlike
        // PermissionPlayOutConfigBlock, which removes its keys in that case.
        configDocument.smartInbox?.let {
            Timber.d("Got track and trace configuration: %s", it.toString())
            // Without commit = true this applies asynchronously. SharedPreferences updates its
            // in-memory values at once, so the getters see the new flags before the disk write
            // finishes.
            preferences.get().edit {
                putBoolean(SETTING_FEATURE_TNT_MY_ORDERS_ENABLED, it.tntMyOrdersEnabled)
                putBoolean(SETTING_FEATURE_TNT_SMART_VIEW_ENABLED, it.tntSmartViewEnabled)
                putBoolean(SETTING_FEATURE_ENERGY_SMART_VIEW_ENABLED, it.energySmartViewEnabled)
                putBoolean(SETTING_FEATURE_ENERGY_SMART_VIEW_LINK_ENABLED, it.energySmartViewLinkEnabled)
                putBoolean(SETTING_FEATURE_NEWSLETTER_SMART_VIEW_ENABLED, it.newsletterSmartViewEnabled)
                putBoolean(SETTING_FEATURE_NEWSLETTER_TEASER_SMART_VIEW_ENABLED, it.newsletterTeaserSmartViewEnabled)
                putBoolean(SETTING_FEATURE_NEWSLETTER_SMART_VIEW_CATEGORY_ENABLED, it.newsletterCategoryEnabled)
                putBoolean(SETTING_FEATURE_GENERAL_SMART_VIEW_CATEGORY_ENABLED, it.generalCategoryEnabled)
                putBoolean(SETTING_FEATURE_SOCIAL_SMART_VIEW_CATEGORY_ENABLED, it.socialCategoryEnabled)
                // The smartInboxSettingsEnabled field is stored under the key that
                // isSmartInboxSettingsEnabled reads.
                putBoolean(SETTING_FEATURE_SMART_INBOX_ENABLED, it.smartInboxSettingsEnabled)
                putBoolean(SETTING_FEATURE_SMART_INBOX_WIZARD_ENABLED, it.smartInboxWizardEnabled)
                putBoolean(SETTING_FEATURE_SMART_INBOX_WIZARD_DRAWER_ENTRY_ENABLED, it.smartInboxWizardDrawerEntryEnabled)
                putBoolean(SETTING_FEATURE_SMART_INBOX_WIZARD_SHOW_ON_APPSTART_ENABLED, it.smartInboxWizardShowOnAppStart)
            }
        }
    }

    override fun postConfigHook() {

    }

    /**
     * Backed by the key written from smartInboxSettingsEnabled, and false when that key is absent.
     */
    val isSmartInboxSettingsEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_SMART_INBOX_ENABLED, false)

    /**
     * The Tnt, energy, newsletter and category getters below follow the same pattern: one key
     * each, and false when unset.
     */
    val isTntMyOrdersViewEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_TNT_MY_ORDERS_ENABLED, false)

    val isTntSmartViewEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_TNT_SMART_VIEW_ENABLED, false)

    val isEnergySmartViewEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_ENERGY_SMART_VIEW_ENABLED, false)

    /**
     * Stored separately from isEnergySmartViewEnabled, so this can be true while the view flag is
     * false; nothing here ties the two together.
     */
    val isEnergySmartViewLinkEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_ENERGY_SMART_VIEW_LINK_ENABLED, false)

    val isNewsletterSmartViewEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_NEWSLETTER_SMART_VIEW_ENABLED, false)

    /**
     * Independent of isNewsletterSmartViewEnabled, because each getter reads only its own key.
     */
    val isNewsletterTeaserSmartViewEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_NEWSLETTER_TEASER_SMART_VIEW_ENABLED, false)

    val isNewsletterCategoryEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_NEWSLETTER_SMART_VIEW_CATEGORY_ENABLED, false)

    val isGeneralCategoryEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_GENERAL_SMART_VIEW_CATEGORY_ENABLED, false)

    val isSocialCategoryEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_SOCIAL_SMART_VIEW_CATEGORY_ENABLED, false)

    /**
     * The three wizard flags are independent keys, and this class does not require
     * isSmartInboxWizardEnabled for the other two to return true.
     */
    val isSmartInboxWizardEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_SMART_INBOX_WIZARD_ENABLED, false)

    val isSmartInboxWizardDrawerEntryEnabled: Boolean
        get() = preferences.get()
            .getBoolean(SETTING_FEATURE_SMART_INBOX_WIZARD_DRAWER_ENTRY_ENABLED, false)

    /**
     * A function rather than a property, but it reads the preferences the same way and returns
     * false when unset.
     */
    fun showSmartInboxWizardOnAppStart(): Boolean =
        preferences.get()
            .getBoolean(SETTING_FEATURE_SMART_INBOX_WIZARD_SHOW_ON_APPSTART_ENABLED, false)
}
