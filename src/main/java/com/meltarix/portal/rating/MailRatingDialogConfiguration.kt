/*
 * Supplies the Cocos configuration for the rating dialog by extending MailCocosConfigProvider,
 * which receives most constructor values, and implementing CocosConfiguration on top of it.
 * getCocosContext starts from the inherited preFilledBuilder, adds rating dialog properties
 * computed from RatingDialogStorage and the app start count, and builds the context. The remaining
 * getters return the endpoint, header and user agent given at construction, plus a bundle id read
 * from string resources.
 */
package com.meltarix.portal.rating

import android.content.Context
import android.content.pm.PackageInfo

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.cocos.CocosConfiguration
import com.meltarix.portal.android.cocos.model.context.CocosContext
import com.meltarix.portal.android.rating.backend.RatingDialogPropertiesProvider
import com.meltarix.portal.android.rating.backend.RatingDialogStorage
import com.meltarix.portal.cocosconfig.CocosBucketProvider
import com.meltarix.portal.cocosconfig.MailCocosConfigProvider
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.helper.VersionCodeProvider
import com.meltarix.portal.stats.AppStats

import de.web.mobile.android.mail.R

class MailRatingDialogConfiguration(
        private val context: Context,
        private val defaultUserAgent: String,
        private val xUiAppHeader: String,
        private val endpointUrl: String,
        deviceClass: String,
        isPayCustomer: Boolean,
        hasActiveAdFreeSubscription: Boolean = false,
        hashedAccountIds: Array<Account>,
        packageInfo: PackageInfo?,
        versionCodeProvider: VersionCodeProvider,
        accountProviderClient: AccountProviderClient,
        preferences: Preferences,
        private val appStats: AppStats,
        cocosBucketProvider: CocosBucketProvider
): MailCocosConfigProvider(
    deviceClass,
    isPayCustomer,
    hasActiveAdFreeSubscription,
    hashedAccountIds,
    packageInfo,
    versionCodeProvider,
    preferences,
    cocosBucketProvider
), CocosConfiguration {

    override fun getCocosContext(): CocosContext {
        // The builder arrives already filled by the parent provider, so only the rating dialog
        // entry is added here.
        val builder = preFilledBuilder

        // Properties are recomputed on every call from the current storage and
        // appStats.appStartCount, so they reflect the latest start count.
        val ratingDialogProperties = RatingDialogPropertiesProvider(
                RatingDialogStorage(context), appStats.appStartCount
        ).createRatingDialogProperties()

        // Stored as a general property under the key "ratingDialog".
        builder.putGeneralProperty("ratingDialog", ratingDialogProperties)

        return builder.build()
    }

    override fun getCocosEndpointUrl(): String = endpointUrl

    override fun getCocosBundleId(): String = context.getString(R.string.ratingDialogCocosBundleId)

    override fun getXUiAppHeader(): String = xUiAppHeader

    override fun getDefaultUserAgent(): String = defaultUserAgent
}
