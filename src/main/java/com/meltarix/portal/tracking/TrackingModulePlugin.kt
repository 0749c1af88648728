/*
 * Answers the tracking module's questions from the mail app's own objects. App data comes from
 * preferences, build constants, the application and consent state, and device data comes from the
 * display metrics. Account data is built by turning a stored Account into a TrackingAccountInfo
 * with its brand, Mobsi profile and consent-based permissions. Account lookups return null when no
 * matching account exists, and the index pixel parameters are delegated together with the full
 * account list.
 */
package com.meltarix.portal.tracking

import android.content.Context

import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.ads.ApplicationHelper
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter
import com.meltarix.portal.android.mail.tracking.TrackingPermissions
import com.meltarix.portal.android.mail.tracking.data.MobsiProfile
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo
import com.meltarix.portal.android.mail.tracking.data.TrackingAppInfo
import com.meltarix.portal.android.mail.tracking.data.TrackingBrand
import com.meltarix.portal.android.mail.tracking.data.TrackingDeviceInfo
import com.meltarix.portal.consents.ConsentStatusProvider
import com.meltarix.portal.consents.TracoFlag
import com.meltarix.portal.helper.VersionCodeProvider
import com.meltarix.portal.mail.BuildConfig
import com.meltarix.portal.manager.MobsiManager
import com.meltarix.portal.push.PlayStoreAvailabilityHelper

import okhttp3.OkHttpClient

/**
 * What the tracking module needs to know of the mail app: the app, the device and the accounts
 * with their tracking consent.
 */
class TrackingModulePlugin(
    private val context: Context,
    private val preferences: Preferences,
    private val versionCodeProvider: VersionCodeProvider,
    private val mailApplication: MailApplication,
    private val indexPixelParameters: IndexPixelParameters,
    private val applicationHelper: ApplicationHelper,
    private val consentStatusProvider: ConsentStatusProvider,
    private val isInstrumentationTest: Boolean,
    private val playStoreAvailabilityHelper: PlayStoreAvailabilityHelper,
    private val okHttpClient: OkHttpClient
) : TrackingModuleAdapter {

    /**
     * Built anew on every call, so the account count, advertising id and opt-out state reflect the
     * moment of the call. A missing advertising id becomes an empty string.
     */
    override fun getAppInfo(): TrackingAppInfo = TrackingAppInfo(
        hasAtLeastOneAccount = preferences.accounts.isNotEmpty(),
        appBrand = BrandHelper.detectBrand(context),
        versionCode = versionCodeProvider.provideVersionCode().toInt(),
        versionNameAndCalculatedVersionCode =
            "${BuildConfig.VERSION_NAME}-${applicationHelper.generateVersionCodeString(BuildConfig.VERSION_NAME)}",
        advertisingId = mailApplication.advertisingId ?: "",
        advertisingOptedOut = consentStatusProvider.hasAnyUserOptedOut(TracoFlag.ADITION_ADS),
        iolSessionType = mailApplication.provideIOLSessionType()
    )

    override fun getDeviceInfo(): TrackingDeviceInfo {
        val metrics = context.resources.displayMetrics
        // Width and height are in pixels and xdpi is the horizontal density, as reported for the
        // current configuration.
        return TrackingDeviceInfo(metrics.widthPixels, metrics.heightPixels, metrics.xdpi)
    }

    /**
     * Null when no default account is set; otherwise uses the same conversion as a looked-up
     * account.
     */
    override fun getDefaultTrackingAccountInfo(): TrackingAccountInfo? =
        preferences.defaultAccount?.let { toTrackingAccountInfo(it) }

    override fun getTrackingAccountInfo(accountId: Long): TrackingAccountInfo? =
        preferences.getAccount(accountId)?.let { toTrackingAccountInfo(it) }

    override fun getIndexPixelParameters(accountInfo: TrackingAccountInfo, deviceInfo: TrackingDeviceInfo): String =
        indexPixelParameters.getIndexPixelParameters(preferences.accounts, accountInfo, deviceInfo)

    override fun isInstrumentationTest(): Boolean = isInstrumentationTest

    override fun getOkHttpClient(): OkHttpClient = okHttpClient

    /**
     * The label of a trusted-mail pixel with the folder type and whether push works on the device.
     */
    fun enrichTrustedMailTrackingParameters(folderType: Int, accountId: Long, label: String): String {
        // For example, label "a=1", folder type 3 and Play services available give
        // "a=1&foldertype=3&push=1". The suffix starts with an ampersand, so it extends an
        // existing parameter list.
        val pushAvailable = if (playStoreAvailabilityHelper.isGooglePlayServiceAvailable()) 1 else 0
        return "$label&foldertype=$folderType&push=$pushAvailable"
    }

    /**
     * Fills in only what the account holds. The Mobsi profile carries the hashed id and address
     * country, while gender, zip and registration date stay empty and age is -1. A missing
     * country, brand or test group string becomes an empty string.
     */
    private fun toTrackingAccountInfo(account: Account): TrackingAccountInfo {
        val mobsiManager = MobsiManager(account)
        val country = account.countryCodeIso ?: ""
        val brand = account.euebrand ?: ""
        // The brand key joins brand and country with an underscore: brand "x" and country "DE"
        // give "x_DE". Each tracking permission is granted unless consent shows that flag opted
        // out for this account's uuid. tcStringAvailable is true only when the account's TC string
        // is non-empty.
        return TrackingAccountInfo(
            accountName = account.email,
            uuid = account.uuid,
            usesPushFolderMode = account.isUsingPush,
            mobsiProfile = MobsiProfile(
                hashedAccountId = mobsiManager.getHashedAccountId(),
                genderShortForm = "",
                age = -1,
                addressCountryIso = mobsiManager.getAddressCountryIso(),
                zipCode = "",
                registeredSince = ""
            ),
            brand = TrackingBrand(brand, country, "${brand}_$country"),
            testgroupsString = account.testgroupString ?: "",
            tcStringAvailable = consentStatusProvider.getTcString(account.id).isNotEmpty(),
            id = account.id,
            trackingPermissions = TrackingPermissions(
                isBrainTrackingAllowed = !consentStatusProvider.isAnyFlagOptedOut(account.uuid, TracoFlag.BRAIN_TRACKING),
                isTGPTrackingAllowed = !consentStatusProvider.isAnyFlagOptedOut(account.uuid, TracoFlag.TGP)
            )
        )
    }
}
