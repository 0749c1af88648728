/*
 * Builds the list of optional login wizard steps for an account. Each step is checked against the
 * stored account, the remote config blocks and the brand. Steps are added in a fixed order:
 * contacts, then calendar, then news push. The news push check runs only when Google Play services
 * are present and breaking news notifications are not already on. Each call returns a fresh
 * read-only copy of the list.
 */
package com.meltarix.portal.modules

import android.app.Application

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.manager.CalDavConfigBlock
import com.meltarix.portal.manager.CardDavConfigBlock
import com.meltarix.portal.push.PlayStoreAvailabilityHelper

class MailLoginWizardStepFactory(
    private val application: Application,
    private val preferences: Preferences,
    private val cardDavConfigBlock: CardDavConfigBlock,
    private val calDavConfigBlock: CalDavConfigBlock,
    private val playStoreAvailabilityHelper: PlayStoreAvailabilityHelper,
    private val mailWizardStepProvider: MailWizardStepProvider
) {

    fun getEnabledLoginWizardSteps(
        hostAccount: HostAccount,
        loginWizardHostCallback: LoginWizardHostCallback
    ): List<LoginWizardStep> {
        val enabled = mutableListOf<LoginWizardStep>()
        if (isContactSynchronizationAvailable(hostAccount.uuid)) {
            enabled.add(
                mailWizardStepProvider.provideCardDavStep(
                    application,
                    loginWizardHostCallback,
                    hostAccount.uuid
                )
            )
        }
        if (isCalendarSynchronizationAvailable(hostAccount.uuid)) {
            enabled.add(
                mailWizardStepProvider.provideCalDavStep(
                    application,
                    loginWizardHostCallback,
                    hostAccount.uuid
                )
            )
        }
        // Obtained from the provider, which constructs a new MagazinePreferenceManager on each
        // call.
        val magazinePreferenceManager = mailWizardStepProvider.provideMagazinePreferenceManager()
        // Without Play services, or with breaking news already enabled, the news step is skipped
        // and only the sync steps found so far are returned.
        if (playStoreAvailabilityHelper.isGooglePlayServiceAvailable().not() ||
            magazinePreferenceManager.isBreakingNewsNotificationEnabled
        ) {
            return enabled.toList()
        }
        if (isNewsPushAvailable(hostAccount.uuid)) {
            enabled.add(
                mailWizardStepProvider.provideBreakingNewsStep(
                    application,
                    loginWizardHostCallback,
                    hostAccount.uuid
                )
            )
        }
        return enabled.toList()
    }

    private fun isNewsPushAvailable(accountUuid: String): Boolean {
        // Elvis binds tighter than &&, so the expression below is (isDach() ?: true) && brand
        // check; an unknown uuid passes the first part, and the brand alone decides.
        val brand = BrandHelper.detectBrand(application)
        // news push is offered only for brand ids 0 and 1
        return preferences.getAccount(accountUuid)?.isDach() ?: true &&
            (brand == 0 || brand == 1)
    }

    /**
     * Unlike the news check, an unknown uuid gives false here, because null == true is false; the
     * CardDAV config block must also be enabled, and the calendar check below follows the same
     * pattern.
     */
    private fun isContactSynchronizationAvailable(accountUuid: String) =
        preferences.getAccount(accountUuid)?.canUseContactSync() == true &&
            cardDavConfigBlock.isCardDavEnabled()

    private fun isCalendarSynchronizationAvailable(accountUuid: String) =
        preferences.getAccount(accountUuid)?.canUseCalendarSync() == true &&
            calDavConfigBlock.isCalDavEnabled()
}
