/*
 * Maps each FeatureEnum to a Feature through a when that must cover every value, so Kotlin rejects
 * a new enum value until it gets a branch here. Most branches build a ConfigFeature from up to
 * three lambdas: one reading a config block, one judging an account and one reading a debug
 * override. The lambdas run on each property read, not when the Feature is built, so a Feature
 * object always reflects the config blocks' current values. ONE_INBOX alone uses its own
 * OneInboxFeature class.
 */
package com.meltarix.portal.featuretoggle.features

import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.featuretoggle.Feature
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.manager.AdvertisementConfigBlock
import com.meltarix.portal.manager.AnalyticsConfigBlock
import com.meltarix.portal.manager.AppMonConfigBlock
import com.meltarix.portal.manager.FeaturesConfigBlock
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock
import com.meltarix.portal.manager.SmartInboxConfigBlock
import com.meltarix.portal.modules.OneInboxFeature
import com.meltarix.portal.oneinbox.OneInboxPreferences
import com.meltarix.portal.trackingcrashes.CrashTrackingConfigBlock
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences
import com.meltarix.portal.ui.post.PostAviseAccountBrandMatcher
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountBrandMatcher

/**
 * Builds the [Feature] for each [FeatureEnum] from the config blocks that switch it.
 */
class FeatureProvider(
    private val context: Context,
    private val crashTrackingConfigBlock: CrashTrackingConfigBlock,
    private val smartInboxConfigBlock: SmartInboxConfigBlock,
    private val smartInboxAccountBrandMatcher: SmartInboxAccountBrandMatcher,
    private val onboardingWizardConfigSharedPrefWrapper: OnboardingWizardConfigSharedPrefWrapper,
    private val featuresConfigBlock: FeaturesConfigBlock,
    private val advertisementConfigBlock: AdvertisementConfigBlock,
    private val swipe2UpsellConfigBlock: Swipe2UpsellConfigBlock,
    private val swipe2UpsellDebugPreferences: Swipe2UpsellDebugPreferences,
    private val appMonConfigBlock: AppMonConfigBlock,
    private val permissionPlayOutConfigBlock: PermissionPlayOutConfigBlock,
    private val postAviseAccountBrandMatcher: PostAviseAccountBrandMatcher,
    private val analyticsConfigBlock: AnalyticsConfigBlock,
    private val oneInboxPreferences: OneInboxPreferences,
    private val preferences: Preferences
) {

    /**
     * FeatureManager uses this to turn an account id into the Account it checks; the result may be
     * null.
     */
    fun getAccount(accountId: Long): Account? = preferences.getAccount(accountId)

    /**
     * Every call builds a new Feature, so features can't be compared by identity, and a Feature a
     * caller keeps still reads live values through its lambdas.
     */
    fun getFeature(featureEnum: FeatureEnum): Feature = when (featureEnum) {
        FeatureEnum.ONE_INBOX -> OneInboxFeature(featuresConfigBlock, oneInboxPreferences)
        // With no account lambda, the default accepts every account, so only the config decides.
        FeatureEnum.IAP_UPSELLING -> ConfigFeature({ featuresConfigBlock.isIapUpsellingEnabled() })
        // For an account, FeatureManager needs both the config value and isAccountSupported to be
        // true.
        FeatureEnum.POST_AVISE -> ConfigFeature(
            { featuresConfigBlock.isPostAviseEnabled() },
            { postAviseAccountBrandMatcher.isAccountSupported(it) }
        )
        FeatureEnum.HIGHLIGHT_MODULE -> ConfigFeature({ featuresConfigBlock.isHighlightModuleEnabled() })
        FeatureEnum.BREAKING_NEWS_ALWAYS_SUBSCRIBED ->
            ConfigFeature({ featuresConfigBlock.isBreakingNewsAlwaysSubscribed() })
        // smartInboxFeature adds the smart inbox brand check as the account gate; only the config
        // lambda differs between these branches.
        FeatureEnum.SMART_INBOX_SETUP -> smartInboxFeature { smartInboxConfigBlock.isSmartInboxSettingsEnabled }
        // Both config values must be true, so a wizard that is enabled but not shown on app start
        // gives false.
        FeatureEnum.SMART_INBOX_WIZARD_SHOW_ON_APPSTART -> smartInboxFeature {
            smartInboxConfigBlock.isSmartInboxWizardEnabled && smartInboxConfigBlock.showSmartInboxWizardOnAppStart()
        }
        // Shares the wizard switch with the app-start branch above, so turning the wizard off
        // turns off both.
        FeatureEnum.SMART_INBOX_WIZARD_DRAWER_ENTRY -> smartInboxFeature {
            smartInboxConfigBlock.isSmartInboxWizardEnabled && smartInboxConfigBlock.isSmartInboxWizardDrawerEntryEnabled
        }
        FeatureEnum.TNT_MY_ORDERS -> smartInboxFeature { smartInboxConfigBlock.isTntMyOrdersViewEnabled }
        FeatureEnum.TNT_SMART_VIEW -> smartInboxFeature { smartInboxConfigBlock.isTntSmartViewEnabled }
        // Reads the same config value as TNT_SMART_VIEW but also needs the account's own
        // track-and-trace flag, so the two can differ for one account.
        FeatureEnum.TNT_PARCEL_TRACKING -> ConfigFeature(
            { smartInboxConfigBlock.isTntSmartViewEnabled },
            { smartInboxAccountBrandMatcher.isAccountSupported(it) && it.isTrackAndTraceActive }
        )
        // The energy view and its link share this account gate but read separate config values.
        FeatureEnum.ENERGY_SMART_VIEW -> ConfigFeature(
            { smartInboxConfigBlock.isEnergySmartViewEnabled },
            { smartInboxAccountBrandMatcher.isAccountSupported(it) && it.isSmartInboxEnergyActive }
        )
        FeatureEnum.ENERGY_SMART_VIEW_LINK -> ConfigFeature(
            { smartInboxConfigBlock.isEnergySmartViewLinkEnabled },
            { smartInboxAccountBrandMatcher.isAccountSupported(it) && it.isSmartInboxEnergyActive }
        )
        // The newsletter view and its teaser share this account gate but read separate config
        // values.
        FeatureEnum.NEWSLETTER_SMART_VIEW -> ConfigFeature(
            { smartInboxConfigBlock.isNewsletterSmartViewEnabled },
            { smartInboxAccountBrandMatcher.isAccountSupported(it) && it.isSmartInboxNewsletterActive }
        )
        FeatureEnum.NEWSLETTER_SMART_VIEW_TEASER -> ConfigFeature(
            { smartInboxConfigBlock.isNewsletterTeaserSmartViewEnabled },
            { smartInboxAccountBrandMatcher.isAccountSupported(it) && it.isSmartInboxNewsletterActive }
        )
        // These categories use only the brand check; social media below also needs the account's
        // own flag.
        FeatureEnum.NEWSLETTER_CATEGORY -> smartInboxFeature { smartInboxConfigBlock.isNewsletterCategoryEnabled }
        FeatureEnum.GENERAL_CATEGORY -> smartInboxFeature { smartInboxConfigBlock.isGeneralCategoryEnabled }
        FeatureEnum.SOCIAL_MEDIA_CATEGORY -> ConfigFeature(
            { smartInboxConfigBlock.isSocialCategoryEnabled },
            { smartInboxAccountBrandMatcher.isAccountSupported(it) && it.isSocialMediaCategoryActive }
        )
        // The only feature with an override: the debug preference turns it on even while the
        // config is off.
        FeatureEnum.SWIPE_2_UPSELL -> ConfigFeature(
            { swipe2UpsellConfigBlock.isSwipe2UpsellEnabled },
            override = { swipe2UpsellDebugPreferences.isSwipe2UpsellEnabled }
        )
        // Plain config switches from here on: no override, and every account is accepted.
        FeatureEnum.PERMISSION_PLAY_OUT -> ConfigFeature({ permissionPlayOutConfigBlock.isPermissionPlayOutEnabled })
        FeatureEnum.SCREEN_TIME_ANALYTICS -> ConfigFeature({ analyticsConfigBlock.isScreenTimeTrackingEnabled() })
        FeatureEnum.MAIL_SYNC_ERROR_TRACKING -> ConfigFeature({ analyticsConfigBlock.isMailSyncErrorTrackingEnabled() })
        FeatureEnum.HANDLED_CRASH_REPORTING ->
            ConfigFeature({ crashTrackingConfigBlock.isHandledCrashReportingEnabled() == true })
        FeatureEnum.GOOGLE_INBOX_AD -> ConfigFeature({ advertisementConfigBlock.isGoogleInboxAdEnabled })
        FeatureEnum.APP_MON -> ConfigFeature({ appMonConfigBlock.isAppMonEnabled() })
        FeatureEnum.ATTACHMENT_PREVIEW -> ConfigFeature({ featuresConfigBlock.isAttachmentPreviewEnabled() })
        FeatureEnum.PDF_ATTACHMENT_PREVIEW -> ConfigFeature({ featuresConfigBlock.isPdfAttachmentPreviewEnabled() })
    }

    /**
     * Shorthand for a feature gated by one config value and the smart inbox brand check, with no
     * override.
     */
    private fun smartInboxFeature(byConfig: () -> Boolean): Feature =
        ConfigFeature(byConfig, { smartInboxAccountBrandMatcher.isAccountSupported(it) })

    /**
     * A feature switched by one config value, available for the accounts that [forAccount] accepts.
     */
    private class ConfigFeature(
        private val byConfig: () -> Boolean,
        private val forAccount: (Account) -> Boolean = { true },
        private val override: () -> Boolean = { false }
    ) : Feature {
        // A getter, not a stored value: byConfig runs on every read.
        override val isEnabledByConfig: Boolean
            get() = byConfig()

        // Defaults to false, so a feature built without an override lambda never counts as
        // overridden.
        override val isEnabledByOverride: Boolean
            get() = override()

        // Without a lambda, the default accepts every account.
        override fun isAvailableForAccount(account: Account): Boolean = forAccount(account)
    }
}
