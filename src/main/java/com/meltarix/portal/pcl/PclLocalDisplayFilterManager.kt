/*
 * Binds locally stored PCL messages to a suitable account, or drops them when no account fits.
 * Each update method loads all messages with one tag and parses each message's JSON display filter
 * into PCLDisplayFilter. It then picks the first account in Preferences that passes a tag-specific
 * test. If one is found, it rewrites the filter with that account's uuid and saves the message;
 * otherwise it deletes the message. Cleanup removes upsell and TAN-reminder messages the user has
 * acted on once their bound account no longer meets the condition. All parsing shares the one
 * ObjectMapper configured in init.
 */
package com.meltarix.portal.pcl

import android.app.Application
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.PCLProvider
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.brand.Brand
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.pcl.local.GenericDisplayFilterProvider
import com.meltarix.portal.ui.post.PostAviseUserState
import timber.log.Timber

class PclLocalDisplayFilterManager(
        private val pclProvider: PCLProvider,
        private val preferences: Preferences,
        private val application: Application,
        private val featureManager: FeatureManager) {

    private val objectMapper = ObjectMapper()

    /**
     * The mapper must be configured before any parsing. Ignoring unknown properties lets stored
     * filters with extra JSON fields still parse, and KotlinModule lets Jackson build Kotlin
     * classes through their primary constructor.
     */
    init {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        objectMapper.registerModule(KotlinModule())
    }

    /**
     * A non-blank userAction marks a message the user has acted on; untouched messages are never
     * removed here. An unreadable displayFilter makes readValue throw, which ends the whole
     * cleanup.
     */
    fun cleanUpLocallyFilteredMailPcls() {
        // acted-on upsell PCLs are removed once the account's mail storage is no longer above 90%
        pclProvider.getMessagesByTag(PclLocalDisplayFilterManager.UPSELLING_TAG)
                .filter { !it.userAction.isNullOrBlank() }
                .filter { 0.9 >= getAccountMailQuota(it)}
                .forEach { message -> pclProvider.deleteMessage(message.id).also { Timber.d("cleaned message ${message.id}") } }

        // acted-on TAN reminder PCLs are removed once the account no longer needs the reminder
        pclProvider.getMessagesByTag(PclLocalDisplayFilterManager.POST_AVISE_TAN_REMINDER_TAG)
                .filter { !it.userAction.isNullOrBlank() }
                .filter { PostAviseUserState.TAN_REQUESTED_SHOW_REMINDER != getAccountPostAviseState(it) }
                .forEach { message -> pclProvider.deleteMessage(message.id).also { Timber.d("cleaned message ${message.id}") } }
    }

    /**
     * The filter is parsed again on each call, with no cache. A missing account or quota yields
     * 0F, which passes the 0.9 test in cleanup, so such an upsell message is deleted. For example,
     * quota 0.95 keeps the message, while 0.85 or a missing account deletes it.
     */
    private fun getAccountMailQuota(pcl: PCLMessage): Float {
        val filter = objectMapper.readValue(pcl.displayFilter, PCLDisplayFilter::class.java)

        return preferences.getAccount(filter.accountUuid)?.mailaccountQuota?.mailStorageFullPercentage ?: 0F
    }

    /**
     * A missing account yields UNKNOWN, which differs from TAN_REQUESTED_SHOW_REMINDER, so a
     * reminder bound to a removed account is cleaned up.
     */
    private fun getAccountPostAviseState(pcl: PCLMessage): PostAviseUserState {
        val filter = objectMapper.readValue(pcl.displayFilter, PCLDisplayFilter::class.java)

        return preferences.getAccount(filter.accountUuid)?.postAviseUserState ?: PostAviseUserState.UNKNOWN
    }

    /**
     * Only accountUuid changes; every other field is copied from the parsed filter. Unlike the
     * other update methods, this one keeps filter.entrypoint.
     */
    fun updateMailUpsellPclDisplayFilter() {
        pclProvider.getMessagesByTag(PclLocalDisplayFilterManager.UPSELLING_TAG).forEach { pcl ->
            val filter = objectMapper.readValue(pcl.displayFilter, PCLDisplayFilter::class.java)
            // The search does not depend on pcl, so every upsell message ends up bound to the same
            // account, or all of them are deleted.
            val suitableUpsellAccount = findBestFittingAccountForUpsellingPcl()
            if (suitableUpsellAccount != null) {
                val updatedFilter = PCLDisplayFilter(
                        filter.maxDisplayCount, filter.currentAccountSupportsCloud,
                        filter.isAutoUploadEnabled, filter.location, filter.configRef,
                        suitableUpsellAccount.uuid, filter.entrypoint)

                // The mutated message is re-serialized and then written back with saveMessage;
                // without the save, the new uuid would stay only in memory.
                pcl.displayFilter = GenericDisplayFilterProvider(updatedFilter).getDisplayFilterJson()
                Timber.d("Save Upsell PCL ($pcl) for account ${suitableUpsellAccount.email}")
                pclProvider.saveMessage(pcl)
            } else {
                Timber.d("Delete Upsell PCL $pcl because no matching account was found")
                pclProvider.deleteMessage(pcl.id)
            }

        }
    }

    /**
     * Only accounts whose brand maps to the same app brand name as the running app are considered.
     * The first one, in Preferences order, at or above 90% storage wins: 0.9 qualifies and 0.89
     * does not. This threshold mirrors the 0.9 test in cleanup, so a bound account stays until it
     * drops below it.
     */
    private fun findBestFittingAccountForUpsellingPcl(): Account? {
        val appBrandName = Brand.getAppBrandName(BrandHelper.detectBrand(application))
        val appAccountsWithFreeAccount = preferences.accounts.filter { Brand.getAppBrandName(it.brand) == appBrandName }
        return appAccountsWithFreeAccount.firstOrNull {
            it.mailaccountQuota.mailStorageFullPercentage >= 0.9
        }
    }

    /**
     * Picks the first account, in Preferences order, with the ONE_INBOX feature active; brand is
     * not checked here.
     */
    private fun findBestFittingAccountForOneInboxTest(): Account? =
            preferences.accounts.firstOrNull {
                featureManager.isFeatureActivatedForAccount(it, FeatureEnum.ONE_INBOX)
            }

    /**
     * Same state that cleanup tests, so a newly bound account keeps the reminder until its state
     * changes.
     */
    private fun findBestFittingAccountForPostAviseTanReminderPcl(): Account? =
            preferences.accounts.firstOrNull {
                it.postAviseUserState == PostAviseUserState.TAN_REQUESTED_SHOW_REMINDER
            }


    /**
     * Accounts whose post state is still UNKNOWN are candidates for the sunrise message.
     */
    private fun findBestFittingAccountForPostAviseSunrisePcl(): Account? =
            preferences.accounts.firstOrNull {
                it.postAviseUserState == PostAviseUserState.UNKNOWN
            }

    fun updateOneInboxPclDisplayFilter() {
        pclProvider.getMessagesByTag(ONE_INBOX_TEST_TAG).forEach { pcl ->
            val filter = objectMapper.readValue(pcl.displayFilter, PCLDisplayFilter::class.java)
            val suitableUpsellAccount = findBestFittingAccountForOneInboxTest()
            if (suitableUpsellAccount != null) {
                // Entrypoint is set to null here rather than copied from the parsed filter.
                val updatedFilter = PCLDisplayFilter(
                        filter.maxDisplayCount, filter.currentAccountSupportsCloud,
                        filter.isAutoUploadEnabled, filter.location, filter.configRef,
                        suitableUpsellAccount.uuid, null)
                pcl.displayFilter = GenericDisplayFilterProvider(updatedFilter).getDisplayFilterJson()
                Timber.d("Save OneInbox PCL ($pcl) for account ${suitableUpsellAccount.email}")
                pclProvider.saveMessage(pcl)
            } else {
                Timber.d("Deleted OneInbox PCL ($pcl) because no matching account was found")
                pclProvider.deleteMessage(pcl.id)
            }
        }
    }

    fun updatePostAviseTanReminderPclDisplayFilter() {
        pclProvider.getMessagesByTag(PclLocalDisplayFilterManager.POST_AVISE_TAN_REMINDER_TAG).forEach { pcl ->
            val filter = objectMapper.readValue(pcl.displayFilter, PCLDisplayFilter::class.java)
            val suitableAccount = findBestFittingAccountForPostAviseTanReminderPcl()
            if (suitableAccount != null) {
                // Entrypoint is set to null, as in the OneInbox update.
                val updatedFilter = PCLDisplayFilter(
                        filter.maxDisplayCount, filter.currentAccountSupportsCloud,
                        filter.isAutoUploadEnabled, filter.location, filter.configRef,
                        suitableAccount.uuid, null)
                pcl.displayFilter = GenericDisplayFilterProvider(updatedFilter).getDisplayFilterJson()
                Timber.d("Save Post Avise PCL ($pcl) for account ${suitableAccount.email}")
                pclProvider.saveMessage(pcl)
            } else {
                Timber.d("Deleted Post Avise PCL ($pcl) because no matching account was found")
                pclProvider.deleteMessage(pcl.id)
            }
        }
    }

    fun updatePostAviseSunrisePclDisplayFilter() {
        pclProvider.getMessagesByTag(PclLocalDisplayFilterManager.POST_AVISE_SUNRISE_TAG).forEach { pcl ->
            val filter = objectMapper.readValue(pcl.displayFilter, PCLDisplayFilter::class.java)
            val suitableAccount = findBestFittingAccountForPostAviseSunrisePcl()
            if (suitableAccount != null) {
                // Same rebinding as the TAN reminder, but driven by the UNKNOWN-state account
                // search.
                val updatedFilter = PCLDisplayFilter(
                        filter.maxDisplayCount, filter.currentAccountSupportsCloud,
                        filter.isAutoUploadEnabled, filter.location, filter.configRef,
                        suitableAccount.uuid, null)
                pcl.displayFilter = GenericDisplayFilterProvider(updatedFilter).getDisplayFilterJson()
                Timber.d("Save Post Avise PCL ($pcl) for account ${suitableAccount.email}")
                pclProvider.saveMessage(pcl)
            } else {
                Timber.d("Deleted Post Avise PCL ($pcl) because no matching account was found")
                pclProvider.deleteMessage(pcl.id)
            }
        }
    }

    /**
     * These tags are the keys passed to getMessagesByTag; each group of messages is handled only
     * by its matching method.
     */
    companion object {

        private const val UPSELLING_TAG = "mailUpsell"
        private const val POST_AVISE_TAN_REMINDER_TAG = "postAviseTanReminder"
        private const val POST_AVISE_SUNRISE_TAG = "postAviseSunrise"
        private const val ONE_INBOX_TEST_TAG = "oneInboxTest"
    }
}
