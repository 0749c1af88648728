/*
 * Backs the navigation drawer by keeping the selected folder, teaser visibility and current
 * account id in the SavedStateHandle so they survive process recreation, and by publishing in-app
 * update state and an up-selling flag through LiveData. The view model registers itself as the
 * update helper's listener at construction and unregisters in onCleared. Update checks started by
 * checkIfFlexibleUpdateIsAvailable report back only through the three listener callbacks. The
 * up-selling flag is recomputed on a background dispatcher when the account changes, and a feature
 * toggle chooses between a brand-based rule and an in-app-purchase rule.
 */
package com.meltarix.portal.navigationDrawer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.brand.Brand
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.update.InAppUpdateHelper
import com.meltarix.portal.helper.update.UpdateAvailabilityListener
import com.meltarix.portal.helper.update.UpdateAvailabilityState
import com.meltarix.portal.helper.update.UpdateStatus
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.iap.IapWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.PayMailManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

class NavigationDrawerViewModel(
        private val savedStateBundle: SavedStateHandle,
        private val payMailManager: PayMailManager,
        private val accountPreferences: Preferences,
        private val inAppUpdateHelper: InAppUpdateHelper,
        private val featureManager: FeatureManager,
        private val trackerHelper: MailModuleTracker,
        private val iapWrapper: IapWrapper,
        private val backgroundDispatcher: CoroutineContext
) :
        ViewModel(),
        UpdateAvailabilityListener {

    companion object {
        const val FOLDER_ID_KEY = "NavigationDrawerFragment.FolderId"
        private const val TEASER_VISIBILITY_KEY = "NavigationDrawerFragment.TeaserVisibility"
        const val ACCOUNT_ID_KEY = "NavigationDrawerFragment.AccountId"
    }

    /**
     * Seeded from saved state once, at construction; -1 means no folder id was stored.
     */
    var selectedFolderId: Long = savedStateBundle.get<Long>(FOLDER_ID_KEY) ?: -1L

    var isTeaserVisible: Boolean
        get() = savedStateBundle.get(TEASER_VISIBILITY_KEY) ?: false
        private set(visibility) {
            savedStateBundle[TEASER_VISIBILITY_KEY] = visibility
        }

    /**
     * The id must already be in the saved state, for example from the factory's default arguments;
     * reading it before then throws IllegalArgumentException, and that includes the comparison in
     * updateAfterAccountChange.
     */
    var accountId: Long
        get() = savedStateBundle[ACCOUNT_ID_KEY]
                ?: throw IllegalArgumentException("Account should not be null")
        private set(accountId) {
            savedStateBundle[ACCOUNT_ID_KEY] = accountId
        }

    /**
     * Looked up anew on every read, so it follows accountId changes, and it is null when the
     * preferences hold no account for that id.
     */
    val account: Account?
        get() = accountPreferences.getAccount(accountId)

    val inAppUpdateIndicator = MutableLiveData<UpdateAvailabilityState>()

    private var _shouldShowUpSellingLiveData = MutableLiveData<Boolean>()
    val shouldShowUpSellingLiveData: LiveData<Boolean> get() = _shouldShowUpSellingLiveData

    init {
        inAppUpdateHelper.setAvailabilityListener(this)
    }

    /**
     * Any failure is logged and swallowed; the result arrives only through the listener callbacks
     * below, which post to inAppUpdateIndicator.
     */
    fun checkIfFlexibleUpdateIsAvailable() = viewModelScope.launch {
        try {
            inAppUpdateHelper.checkFlexibleUpdateAvailability()
        } catch (e: Exception) {
            Timber.i(e)
        }
    }

    override fun onCleared() {
        super.onCleared()
        inAppUpdateHelper.unregister()
    }

    /**
     * An unchanged id skips the recompute, so repeated calls with the same account launch no extra
     * coroutine.
     */
    fun updateAfterAccountChange(newAccountId: Long) {
        if (accountId != newAccountId) {
            accountId = newAccountId
            getShouldShowUpSelling()
        }
    }

    /**
     * Runs on IO, hence postValue. With no account the result is false. With the toggle off, the
     * result is true only for a non-paying customer whose detected brand is neither 3 nor 4, whose
     * account has one of the three supported flags, and whose account brand maps to the same app
     * brand name as the detected brand; a detected brand of 3 therefore gives false whatever the
     * account. With the toggle on, the result is false unless the manager allows up-selling for
     * the account, and otherwise it is whatever the IAP wrapper reports for the account's
     * nav-drawer entry point.
     */
    fun getShouldShowUpSelling() = viewModelScope.launch(Dispatchers.IO) {
        val account = account
                ?: return@launch _shouldShowUpSellingLiveData.postValue(false)
        val shouldShowUpSelling = if (!featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
            val currentBrand = BrandHelper.detectBrand(ComponentProvider.getApplicationComponent().application)
            (!payMailManager.isPayMailCustomer && (supportsUpSelling(currentBrand) && supportsUpSelling(account) && account.brand.toAppBrandName() == currentBrand.toAppBrandName()))
        } else {
            if (!payMailManager.isUpsellingPossible(account)) {
                false
            } else {
                val entryPoint = EntryPoint.getEntryPointForAccount(account, EntryPoint.MAIL_NAV_DRAWER)
                iapWrapper.isEntryPointAvailable(entryPoint)
            }
        }
        _shouldShowUpSellingLiveData.postValue(shouldShowUpSelling)
    }

    private fun supportsUpSelling(account: Account) =
            (account.isGMXNet || account.isWEBDE || account.isMailcom)

    /**
     * Lets the account's brand and the detected brand be compared by app brand name rather than by
     * raw int.
     */
    private fun Int.toAppBrandName(): String =
            Brand.getAppBrandName(this)

    override fun onFlexibleUpdateAvailable(staleness: UpdateAvailabilityListener.Staleness) {
        inAppUpdateIndicator.postValue(UpdateAvailabilityState(true, staleness))
    }

    /**
     * An incomplete flexible update is still shown as available, with low staleness; the status
     * itself is not inspected.
     */
    override fun onFlexibleUpdateInComplete(updateStatus: UpdateStatus) {
        inAppUpdateIndicator.postValue(
                UpdateAvailabilityState(true, UpdateAvailabilityListener.Staleness.LOW)
        )
    }

    /**
     * A null staleness goes with the no-update state.
     */
    override fun onFlexibleUpdateNotAvailable() {
        inAppUpdateIndicator.postValue(UpdateAvailabilityState(false, null))
    }

    /**
     * Does nothing when there is no account; otherwise the media code is appended to the entry
     * point's tracking labels as an mc parameter.
     */
    fun trackIapEntryPoint(trackerSection: TrackerSection, mediaCode: String) {
        viewModelScope.launch(backgroundDispatcher) {
            account?.let {
                val labels = iapWrapper.getTrackingLabelsForEntryPoint(it, EntryPoint.MAIL_NAV_DRAWER)
                trackerHelper.callTracker(it.id, trackerSection, labels + "&mc=$mediaCode")
            }
        }
    }

    // brands 3 and 4 offer no up-selling
    private fun supportsUpSelling(currentBrand: Int) = currentBrand != 3 && currentBrand != 4
}
