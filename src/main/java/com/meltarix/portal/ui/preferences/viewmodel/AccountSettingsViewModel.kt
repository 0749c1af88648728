/*
 * Holds account-settings state as LiveData and runs slow work on the injected background
 * dispatcher inside viewModelScope, so that work is cancelled when the model is cleared. Post
 * avise state comes from the request manager, is stored on the account and is then posted to its
 * LiveData. initLiveData can seed that LiveData from the account beforehand. Account removal is
 * bracketed by Event(true) and Event(false) on accountDeletionProgress. Each upselling check
 * combines the feature toggle, PayMailManager and IapWrapper and posts one Boolean per call.
 */
package com.meltarix.portal.ui.preferences.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.cleaning.AccountRemover
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.iap.IapWrapper
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.post.PostAviseRequestManager
import com.meltarix.portal.ui.post.PostAviseUserState
import com.meltarix.portal.util.viewmodel.Event

import de.web.mobile.android.mail.R

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountSettingsViewModel(
    private val postAviseRequestManager: PostAviseRequestManager,
    private val connectivityManager: ConnectivityManagerWrapper,
    private val backgroundDispatcher: CoroutineContext,
    private val accountRemover: AccountRemover,
    private val preferences: Preferences,
    private val tracker: Tracker,
    private val payMailManager: PayMailManager,
    private val iapWrapper: IapWrapper,
    private val featureManager: FeatureManager,
    private val identityRepo: IdentityRepo
) : ViewModel() {

    /**
     * Only background coroutines write this, through postValue. Observers see it read-only through
     * shouldShowUpSellingLiveData.
     */
    private val _shouldShowUpSellingLiveData = MutableLiveData<Boolean>()
    val shouldShowUpSellingLiveData: LiveData<Boolean>
        get() = _shouldShowUpSellingLiveData
    val postAviseUserStateLiveData = MutableLiveData<PostAviseUserState>()
    /**
     * Holds -1 until a message resource id is set.
     */
    val errorLiveData = SingleLiveData<Int>().apply { value = -1 }
    /**
     * Each Event carries whether a deletion is currently running.
     */
    val accountDeletionProgress = MutableLiveData<Event<Boolean>>()

    // Keeps a failing post avise request from crashing the app
    private val postAviseStateExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * If the account or its stored state is null, the LiveData is left unchanged, so any earlier
     * value stays.
     */
    fun initLiveData(account: Account?) {
        if (account?.postAviseUserState != null) {
            postAviseUserStateLiveData.value = account.postAviseUserState
        }
    }

    fun getPostAviseUserState(account: Account) {
        // When offline, no request is made and only the no-connection message id is set.
        if (connectivityManager.isConnectedToInternet) {
            // The handler swallows failures from the request or the store, so after an error
            // neither the account nor the LiveData changes.
            viewModelScope.launch(backgroundDispatcher + postAviseStateExceptionHandler) {
                val postAviseUserState: PostAviseUserState =
                    postAviseRequestManager.getPostAviseStatus(account.uuid)
                // The state is stored before it is posted, so a failure while storing also keeps
                // observers from seeing the new state.
                account.storePostAviseState(postAviseUserState)
                postAviseUserStateLiveData.postValue(postAviseUserState)
            }
        } else {
            errorLiveData.value = R.string.toast_no_connection
        }
    }

    fun deleteAccount(accountUuid: String) {
        // This is posted before the coroutine is launched, so observers see progress before the
        // removal starts.
        accountDeletionProgress.postValue(Event(true))
        viewModelScope.launch(backgroundDispatcher) {
            accountRemover.removeAccount(accountUuid)
            accountDeletionProgress.postValue(Event(false))
        }
    }

    fun trackPi(accountUuid: String) {
        viewModelScope.launch(backgroundDispatcher) {
            // An unknown uuid yields null, and nothing is tracked.
            preferences.getAccount(accountUuid)?.let { account ->
                tracker.callTracker(account.id, MailTrackerSections.ACCOUNT_SETTINGS)
            }
        }
    }

    fun trackIapEntryPoint(
        trackerSection: TrackerSection,
        account: Account,
        mediaCode: String,
        variant: String
    ) {
        viewModelScope.launch(backgroundDispatcher) {
            // trackingInfo may be null, in which case the template yields for example
            // "campaign=null&variant=a&mc=b".
            val trackingInfo = with(iapWrapper) {
                getTrackingInfoForEntryPoint(
                    account, EntryPoint.MAIL_ACCOUNT_SETTINGS
                )
            }
            tracker.callTracker(
                account.id, trackerSection,
                "campaign=${trackingInfo?.campaign}&variant=$variant&mc=$mediaCode"
            )
        }
    }

    fun getShouldShowUpSelling(account: Account): Job = viewModelScope.launch(backgroundDispatcher) {
        // When the IAP toggle is off, only the storage-upselling check decides the result and
        // IapWrapper is not consulted.
        if (!featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
            _shouldShowUpSellingLiveData.postValue(
                payMailManager.isStorageUpsellingPossible(
                    account
                )
            )
            return@launch
        }

        // When the toggle is on, both general and storage upselling must be possible. If either is
        // not, false is posted and no entry point is looked up.
        if (!payMailManager.isUpsellingPossible(account)
            || !supportsStorageUpSelling(account)
        ) {
            _shouldShowUpSellingLiveData.postValue(false)
            return@launch
        }

        // The entry point is resolved for this account from the settings entry point, and whether
        // IapWrapper reports it as available becomes the posted value.
        val entryPointForAccount =
            EntryPoint.getEntryPointForAccount(account, EntryPoint.MAIL_ACCOUNT_SETTINGS)
        val isShowUpSelling =
            iapWrapper.isEntryPointAvailable(entryPointForAccount)
        _shouldShowUpSellingLiveData.postValue(isShowUpSelling)
    }

    /**
     * Storage is sold only to an account that may be upsold and still shows advertising.
     */
    private fun supportsStorageUpSelling(account: Account): Boolean =
        payMailManager.isStorageUpsellingPossible(account)

    /**
     * Returns the Job so callers can wait for or cancel the blocking signature update, which runs
     * on the background dispatcher.
     */
    fun updateSignatureForIdentities(account: Account, signature: String): Job = viewModelScope.launch(backgroundDispatcher) {
        identityRepo.updateIdentitiesSignatureBlocking(account.id, signature)
    }
}
