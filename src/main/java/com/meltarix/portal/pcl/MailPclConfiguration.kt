/*
 * Supplies the PCL library's configuration for the mail app: endpoint, user agent, header values
 * and database name, plus a targeting context and a validation target. Most constructor arguments
 * go straight to MailCocosConfigProvider. getCocosContext starts from that base class's pre-filled
 * builder and adds smart-inbox view counts and the in-app-purchase feature flag. The counters and
 * the flag are read on each call, so every built context reflects their values at that moment.
 */
package com.meltarix.portal.pcl

import android.content.pm.PackageInfo

import com.meltarix.android.pcl.controller.CocosPCLConfiguration
import com.meltarix.android.pcl.validation.CocosPCLValidationTarget
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.cocosconfig.CocosBucketProvider
import com.meltarix.portal.cocosconfig.MailCocosConfigProvider
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.VersionCodeProvider
import com.meltarix.portal.smartinbox.SmartInboxViewCounter

import java.util.Locale

/**
 * Only the user agent, header, endpoint, view counter and feature manager are kept as properties;
 * hasActiveAdFreeSubscription is false when the caller omits it.
 */
class MailPclConfiguration(

    private val defaultUserAgent: String,
    private val xUiAppHeader: String,

    private val endPointUrl: String,
    deviceClass: String,
    isPayCustomer: Boolean,
    hasActiveAdFreeSubscription: Boolean = false,
    accounts: Array<Account>,
    packageInfo: PackageInfo?,
    versionCodeProvider: VersionCodeProvider,
    accountProviderClient: AccountProviderClient,
    preferences: Preferences,
    private val smartInboxViewCounter: SmartInboxViewCounter,
    cocosBucketProvider: CocosBucketProvider,
    private val featureManager: FeatureManager

) : MailCocosConfigProvider(
    deviceClass,
    isPayCustomer,
    hasActiveAdFreeSubscription,
    accounts,
    packageInfo,
    versionCodeProvider,
    preferences,
    cocosBucketProvider
),
    CocosPCLConfiguration {

    override fun getCocosEndpointUrl(): String = endPointUrl

    override fun getDefaultUserAgent(): String = defaultUserAgent

    override fun getXUiAppHeader(): String = xUiAppHeader

    override fun getCocosBundleId(): String = "COCOS_BUNDLE_ID_PLACEHOLDER"

    override fun getPclDatabaseName(): String = PCL_DB_NAME

    /**
     * Each added general property is keyed by one of the private constants below: five view counts
     * followed by one boolean.
     */
    override fun getCocosContext(): CocosContext {
        val cocosContextBuilder = getPreFilledBuilder()
        cocosContextBuilder.putGeneralProperty(
            TRACK_N_TRACE_MY_ORDER_VIEW_COUNT,
            smartInboxViewCounter.getTrackAndTraceMyOrdersShownCount()
        )
        cocosContextBuilder.putGeneralProperty(
            TRACK_N_TRACE_SMART_VIEW_COUNT,
            smartInboxViewCounter.getTrackAndTraceSmartServiceShownCount()
        )
        cocosContextBuilder.putGeneralProperty(
            SMART_INBOX_ENERGY_HEADER_VIEW_COUNT,
            smartInboxViewCounter.getEnergyHeaderShownCount()
        )
        cocosContextBuilder.putGeneralProperty(
            SMART_INBOX_NEWSLETTER_HEADER_VIEW_COUNT,
            smartInboxViewCounter.getNewsletterHeaderShownCount()
        )
        cocosContextBuilder.putGeneralProperty(
            SMART_INBOX_SOCIAL_MEDIA_HEADER_VIEW_COUNT,
            smartInboxViewCounter.getSocialMediaHeaderShownCount()
        )
        // The IAP_UPSELLING toggle is sent as-is, so an enabled feature puts true under
        // "inAppPurchaseEnabled".
        cocosContextBuilder.putGeneralProperty(
            IN_APP_PURCHASE_ENABLED,
            featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)
        )

        return cocosContextBuilder.build()
    }

    /**
     * Language comes from the default locale at call time, e.g. "de" for a German locale. Dividing
     * the millisecond clock by 1000 gives whole seconds, e.g. 1700000000999 becomes 1700000000.
     */
    override fun getPCLValidationTarget(): CocosPCLValidationTarget =
        CocosPCLValidationTarget(false, Locale.getDefault().language, System.currentTimeMillis() / 1000)

    /**
     * The private keys are written only by getCocosContext in this class; the public ones are
     * exposed for other code to use.
     */
    companion object {
        const val PCL_DB_NAME = "mail_pcl.db"
        const val ACCOUNT_TEST_GROUPS = "testgroups"
        const val TRACK_N_TRACE_ACTIVATED = "tntEnabled"
        private const val TRACK_N_TRACE_MY_ORDER_VIEW_COUNT = "tntMyOrderViewCount"
        private const val TRACK_N_TRACE_SMART_VIEW_COUNT = "tntSmartViewCount"
        const val ONE_INBOX_ACTIVATED = "oneInboxEnabled"
        const val ONE_INBOX_CHOSEN = "oneInboxChosen"
        const val DURATION_SINCE_USER_TOGGLED_ONE_INBOX = "durationSinceUserToggledOneInbox"

        private const val SMART_INBOX_ENERGY_HEADER_VIEW_COUNT = "energyHeaderViewCount"
        private const val SMART_INBOX_NEWSLETTER_HEADER_VIEW_COUNT = "newsletterHeaderViewCount"
        private const val SMART_INBOX_SOCIAL_MEDIA_HEADER_VIEW_COUNT = "socialMediaHeaderViewCount"
        const val ENERGY_CATEGORY_ACTIVATED = "energyCategoryEnabled"
        const val NEWSLETTER_CATEGORY_ACTIVATED = "newsletterCategoryEnabled"
        const val ORDER_CATEGORY_ACTIVATED = "orderCategoryEnabled"
        const val SOCIAL_MEDIA_CATEGORY_ACTIVATED = "socialMediaCategoryEnabled"

        private const val IN_APP_PURCHASE_ENABLED = "inAppPurchaseEnabled"
    }
}
