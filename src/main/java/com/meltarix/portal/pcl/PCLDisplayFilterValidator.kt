/*
 * Decides whether a PCL card may be shown to the user by running its filter through a chain of
 * checks in isValid, where the first failing check returns false and true comes back only when
 * every check passes. Tag-specific vetoes run first, followed by location, cloud support,
 * auto-upload, account and display-count constraints. The caller must set currentAccount and
 * pclLocation beforehand. While they are null, account-bound filters fail and only filters without
 * a location pass.
 */
package com.meltarix.portal.pcl

import androidx.preference.PreferenceManager
import com.meltarix.android.pcl.validation.DisplayFilterValidator
import com.meltarix.portal.MailApplication
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.iap.IapWrapper
import com.meltarix.portal.manager.AdFreeIAPConfigBlock
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.modules.AbstractModulesManager
import com.meltarix.portal.modules.ModuleType

class PCLDisplayFilterValidator(
    mailApplication: MailApplication,
    private val onboardingWizardConfigSharedPrefWrapper: OnboardingWizardConfigSharedPrefWrapper,
    private val billingUserInventory: BillingUserInventory,
    private val adFreeIAPConfigBlock: AdFreeIAPConfigBlock,
    private val payMailManager: PayMailManager,
    private val iapWrapper: IapWrapper
) : DisplayFilterValidator<PCLDisplayFilter>(PCLDisplayFilter::class.java) {

    private val context = mailApplication

    private val modulesManager: AbstractModulesManager =
        mailApplication.modulesManager

    /**
     * The account that filters are checked against. A null value fails any filter that has an
     * accountUuid and counts as having no cloud capability.
     */
    var currentAccount: PclFilterValidatorAccount? = null

    var pclLocation: PclLocation? = null

    /**
     * A method that asserts whether or not we can display a given PCL
     * to the end user, given various configs and factors.
     *
     * @param displayFilter the filter that needs to be validated
     * @param displayCount the number of times a card (PCL) was shown to the user
     * @param tag the tag of the PCL
     * @return true, if valid, otherwise false
     */
    override suspend fun isValid(displayFilter: PCLDisplayFilter, displayCount: Int, tag: String?): Boolean {
        // The onboarding wizard card is hidden unless its configRef equals the stored config
        // reference name, which must not be blank.
        if (tag == ONBOARDING_WIZARD_CONFIG_TAG && isConfigRefsNotMatching(displayFilter)) return false
        // A null account leaves this veto off, because null is not equal to true.
        if (tag == ONEINBOX_TEST_FEEDBACK_PCL_TAG && currentAccount?.isOneInboxSelected == true) return false
        if (tag == IAP_PCL_TAG &&
            (
                billingUserInventory.hasProduct(BillingProduct.ADFREE) ||
                    !adFreeIAPConfigBlock.adFreePurchasePossible() ||
                    payMailManager.isPayMailCustomer
                ) &&
            iapWrapper.isEntryPointAvailable(displayFilter.entrypoint ?: ""))
             return false

        if (!isLocationMatching(displayFilter)) return false

        // Each of these optional filter fields only applies when it is set, so a null field lets
        // any value pass.
        displayFilter.currentAccountSupportsCloud?.run {
            if (!matchesOnlineStorageConstraints(this)) return false
        }

        displayFilter.isAutoUploadEnabled?.run {
            if (this != isAutoUploadEnabled()) return false
        }

        displayFilter.accountUuid?.run {
            if (currentAccount?.accountUuid != this) return false
        }
        // The card keeps showing while displayCount is below the limit. With maxDisplayCount 3,
        // counts 0 to 2 pass and a count of 3 fails.
        displayFilter.maxDisplayCount?.run {
            if (this <= displayCount) return false
        }

        return true
    }

    private fun isConfigRefsNotMatching(displayFilter: PCLDisplayFilter): Boolean {
        val configReferenceName = onboardingWizardConfigSharedPrefWrapper.configReferenceName
        if (!configReferenceName.isNullOrBlank()) {
            val configRef = displayFilter.configRef
            if (!configRef.isNullOrBlank() && configRef == configReferenceName) {
                return false
            }
        }
        return true
    }

    /**
     * The requirement must equal the account's cloud capability, and requiring cloud also needs
     * the online storage tab to be present. For example, a requirement of false on an account
     * without CLOUD passes whatever the tabs are.
     */
    private fun matchesOnlineStorageConstraints(shouldAccountSupportCloud: Boolean) =
        shouldAccountSupportCloud == hasCloudCapabilities() &&
            (!shouldAccountSupportCloud || modulesManager.getIndexOfTab(ModuleType.ONLINE_STORAGE) != -1)

    /**
     * The filter location is a comma-separated list, so "a, b" becomes a and b after trimming, and
     * it must contain the current location name. A filter without a location only passes in
     * MAIL_LIST. With no pclLocation set, only filters without a location pass.
     */
    private fun isLocationMatching(displayFilter: PCLDisplayFilter) = pclLocation?.let { pclLoc ->
        displayFilter.location?.let { filterLoc ->
            filterLoc.split(",").map { it.trim() }.contains(pclLocation?.locationName)
        } ?: (pclLoc == PclLocation.MAIL_LIST)
    } ?: (displayFilter.location == null)

    /**
     * Reads the default shared preferences, where a missing key counts as disabled.
     */
    private fun isAutoUploadEnabled(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(CLOUD_AUTOUPLOAD_ENABLED_KEY, false)
    }

    private fun hasCloudCapabilities(): Boolean {
        val capabilities = currentAccount?.capabilities
        return capabilities != null && capabilities.contains(Capability.CLOUD)
    }

    companion object {
        private const val CLOUD_AUTOUPLOAD_ENABLED_KEY = "autoupload_enabled"
        private const val ONEINBOX_TEST_FEEDBACK_PCL_TAG = "one_inbox_test_feedback_pcl"
        private const val ONBOARDING_WIZARD_CONFIG_TAG = "onboarding_wizard_config_tag"
        private const val IAP_PCL_TAG = "iap"
    }
}
