/*
 * Backs the settings screen by exposing the account list, in-app update state, feedback text and
 * deletion progress as LiveData that the screen observes. Construction loads the accounts from
 * preferences and shows them with their stored quota. It then refreshes each quota on the
 * background dispatcher and publishes the list again. The view model registers itself with the
 * update helper as both availability and status listener, turns each callback into a posted
 * LiveData value, and unregisters in onCleared. Deleting an account reports progress as true, then
 * as false once removal finishes, and reloads the list.
 */
package com.meltarix.portal.ui.settings.viewModel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.cleaning.AccountRemover
import com.meltarix.portal.commands.mail.rest.MailQuotaRepo
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.helper.update.InAppUpdateHelper
import com.meltarix.portal.helper.update.UpdateAvailabilityListener
import com.meltarix.portal.helper.update.UpdateAvailabilityState
import com.meltarix.portal.helper.update.UpdateStatus
import com.meltarix.portal.helper.update.UpdateStatusListener
import com.meltarix.portal.ui.compose.FeedbackBuilder
import com.meltarix.portal.ui.settings.SettingsAccountAdapter
import com.meltarix.portal.util.viewmodel.Event
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class SettingsViewModel(
    private val preferences: Preferences,
    private val mailFeedbackBuilder: FeedbackBuilder,
    private val backgroundCoroutineDispatcher: CoroutineContext,
    private val mailQuotaRepo: MailQuotaRepo,
    private val inAppUpdateHelper: InAppUpdateHelper,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
    private val tracker: Tracker,
    private val accountRemover: AccountRemover
) : ViewModel(), UpdateStatusListener, UpdateAvailabilityListener {

    val inAppUpdateAvailability = MutableLiveData<UpdateAvailabilityState>()
    val inAppUpdateStatusListener = MutableLiveData<UpdateStatus>()
    val networkConnectionError = MutableLiveData<Event<Unit>>()
    val openMailCompose: MutableLiveData<Event<String>> = MutableLiveData()
    val accounts: MutableLiveData<List<SettingsAccountAdapter.Item>> = MutableLiveData()
    val accountDeletionProgress: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * Listeners are registered before the availability check so that the helper's result callbacks
     * reach this view model.
     */
    init {
        loadAccounts()
        setInAppUpdateListeners()
        checkIfFlexibleUpdateIsAvailable()
    }

    private fun setInAppUpdateListeners() {
        inAppUpdateHelper.setAvailabilityListener(this)
        inAppUpdateHelper.setStatusListener(this)
    }

    private fun loadAccounts() {
        // Runs on the main dispatcher, so accounts.value can be set directly; an account without
        // an email shows its name instead.
        viewModelScope.launch {
            accounts.value = preferences.availableAccounts.map {
                SettingsAccountAdapter.Item(
                    it.id,
                    it.uuid,
                    it.email ?: it.name,
                    it.mailaccountQuota.maxSize,
                    it.mailaccountQuota.currentSize
                )
            }
            // Receives the same list with its quota fields updated in place and posts it again, so
            // observers see the refreshed sizes.
            getUpdatedAccountsWithMailQuota()?.let {
                accounts.postValue(it)
            }
        }
    }

    // Refreshes the quota of every listed account in the background
    private suspend fun getUpdatedAccountsWithMailQuota(): List<SettingsAccountAdapter.Item>? {
        // Null only if no list was set; loadAccounts sets one just before this call, so it is not
        // null there.
        val items = accounts.value ?: return null
        return withContext(backgroundCoroutineDispatcher) {
            // An account whose refresh returns null keeps the quota read from preferences, so its
            // stored max and current sizes stay unchanged while the others are updated.
            items.forEachIndexed { index, item ->
                mailQuotaRepo.refresh(item.id)?.let { quotaDataStorage ->
                    items[index].maxSize = quotaDataStorage.maxSize
                    items[index].currentSize = quotaDataStorage.currentSize
                }
            }
            items
        }
    }

    fun onFeedbackClicked() {
        // The feedback text is built off the main thread, and postValue hands the result to
        // observers from there.
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            openMailCompose.postValue(Event(mailFeedbackBuilder.getFeedbackText()))
        }
    }

    /**
     * Failures of the check are only logged; the outcome reaches the screen through the listener
     * callbacks below.
     */
    fun checkIfFlexibleUpdateIsAvailable() = viewModelScope.launch {
        try {
            inAppUpdateHelper.checkFlexibleUpdateAvailability()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onCleared() {
        // Detaches from the update helper, which has held this view model as its listener since
        // init.
        inAppUpdateHelper.unregister()
    }

    fun deleteAccount(accountUuid: String) {
        // Uses setValue, so this must be called on the main thread; the false event follows only
        // after removeAccount returns.
        accountDeletionProgress.value = Event(true)
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            accountRemover.removeAccount(accountUuid)
            accountDeletionProgress.postValue(Event(false))
            // loadAccounts launches its own coroutine in viewModelScope, so the reload runs on the
            // main dispatcher even though this call is on the background one.
            loadAccounts()
        }
    }

    override fun onStatusChanged(updateStatus: UpdateStatus) {
        // Listener callbacks use postValue, so the helper may call them from any thread.
        inAppUpdateStatusListener.postValue(updateStatus)
    }

    override fun onFlexibleUpdateAvailable(staleness: UpdateAvailabilityListener.Staleness) {
        // Staleness is carried only when an update exists; the not-available case posts false with
        // null.
        inAppUpdateAvailability.postValue(UpdateAvailabilityState(true, staleness))
    }

    override fun onFlexibleUpdateNotAvailable() {
        inAppUpdateAvailability.postValue(UpdateAvailabilityState(false, null))
    }

    override fun onFlexibleUpdateInComplete(updateStatus: UpdateStatus) {
        inAppUpdateStatusListener.postValue(updateStatus)
    }

    fun completeInAppUpdate() {
        inAppUpdateHelper.completeUpdate()
    }

    fun startFlexibleUpdateIfAvailable(activity: Activity) = viewModelScope.launch {
        // Without a connection the update is not started, and one networkConnectionError event is
        // posted instead.
        if (connectivityManagerWrapper.isConnectedToInternet) {
            inAppUpdateHelper.startFlexibleUpdateIfAvailable(activity)
        } else {
            networkConnectionError.postValue(Event(Unit))
        }
    }

    fun trackPixels(trackerSection: TrackerSection) {
        tracker.callAccountIndependentTracker(trackerSection)
    }
}
