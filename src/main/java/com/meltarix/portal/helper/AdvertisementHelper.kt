/*
 * Resolves which account an ad request belongs to and turns it, with injected services, into ad
 * settings. createAdConfiguration picks the network and probability for a placement.
 * getAdTargeting gathers identifiers, MobsiManager profile data and consent strings into an
 * AdTargeting. The init block must run before any other member is used, because it fills the
 * lateinit fields and sets account and mobsiManager. When no account is found, both stay null, and
 * targeting falls back to null fields and default values.
 */
package com.meltarix.portal.helper

import android.app.Activity
import android.text.TextUtils
import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.ads.AdConfiguration
import com.meltarix.portal.ads.AdController
import com.meltarix.portal.ads.AdNetworkFactory
import com.meltarix.portal.ads.AdPlacement
import com.meltarix.portal.ads.AdTargeting
import com.meltarix.portal.ads.ApplicationHelper
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.consents.ConsentStatusProvider
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.MobsiManager
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Generates [AdConfiguration]
 */
class AdvertisementHelper(accountUid: String?) {
    @Inject
    internal lateinit var mailApplication: MailApplication

    @Inject
    internal lateinit var accountPreferences: Preferences

    @Inject
    internal lateinit var applicationHelper: ApplicationHelper

    @Inject
    internal lateinit var adNetworkFactory: AdNetworkFactory

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var consentStatusProvider: ConsentStatusProvider

    /**
     * This is null when no account resolves, and every profile value read in getAdTargeting then
     * becomes null.
     */
    private var mobsiManager: MobsiManager? = null
    private var account: Account? = null

    init {
        ComponentProvider.getApplicationComponent().inject(this)

        when {
            TextUtils.isEmpty(accountUid)
                    || accountUid == "com.meltarix.portal.ui.database.MailProvider.unified_account" -> {
                // If coming from unified mailbox or any other on which there is no account uuid
                val defaultAccount =
                    ComponentProvider.getApplicationComponent().preferences.defaultAccount
                account = defaultAccount
                // With no default account, mobsiManager stays null as well.
                defaultAccount?.let {
                    mobsiManager = MobsiManager(it.uuid)
                }
            }
            else -> {
                // The !! cannot throw, because TextUtils.isEmpty already sent a null uid to the
                // first branch. MobsiManager is built from the given uid itself, not from the
                // looked-up account.
                mobsiManager = MobsiManager(accountUid!!)
                account = accountPreferences.getAccount(accountUid)
            }

        }
    }

    fun createAdConfigurationObservable(activity: Activity, adPlacement: AdPlacement): Observable<AdConfiguration> {
        // fromCallable defers the work until subscription, so the network lookup runs on the
        // subscriber's scheduler, and any exception is delivered to onError.
        return Observable.fromCallable { createAdConfiguration(activity, adPlacement) }
    }

    fun createAdConfiguration(activity: Activity, adPlacement: AdPlacement): AdConfiguration {
        val adConfiguration = AdConfiguration()
        adConfiguration.network = adNetworkFactory.getAdNetwork(activity, adPlacement)
        adConfiguration.probability = adPlacement.probability
        return adConfiguration
    }

    @JvmOverloads
    fun getAdTargeting(
        section: String? = null,
        tagId: String? = null,
        categoryType: String? = null
    ): AdTargeting {
        val advertisingId = mailApplication.advertisingId
        val birthDate = mobsiManager?.birthdate
        val adFree = AdController.isAdfree()
        val country = mobsiManager?.addressCountryIso
        val zipCode = mobsiManager?.zipCode
        val gender = mobsiManager?.gender
        val hashedAccountId = mobsiManager?.hashedAccountId
        // Without a MobsiManager this falls back to 1, the same value passed as the argument.
        val tgpOptOut = mobsiManager?.getTGPOptOut(1) ?: 1
        // The country also comes from MobsiManager, so with no manager only the account's brand
        // decides the result.
        val brand = BrandDetector.getAditionBrand(
            account,
            mobsiManager?.addressCountryIso
        )
        // Both consent strings are looked up by accountId, which is -1 when no account was
        // resolved.
        val acString = consentStatusProvider.getAcString(this.accountId)
        val tcString = consentStatusProvider.getTcString(this.accountId)
        return AdTargeting(
            section,
            categoryType,
            adFree,
            hashedAccountId,
            advertisingId,
            tagId,
            tgpOptOut,
            brand,
            acString,
            tcString,
            zipCode,
            country,
            gender,
            birthDate
        )
    }

    /**
     * This is the resolved account's id, or -1 when account is null.
     */
    private val accountId: Long
        get() = account?.getId() ?: -1
}
