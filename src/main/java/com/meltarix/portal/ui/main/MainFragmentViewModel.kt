/*
 * Coordinates main-screen navigation between accounts and folders and decides whether the
 * one-inbox feedback dialog may be offered. Account selection and default-folder lookups run on
 * the injected background dispatcher and post (accountId, folderId) pairs. Folder picks and
 * smart-inbox intents become FolderToOpen events, and the feedback check posts a Boolean event.
 * Observers read the three public LiveData fields, and setFeedbackDialogShown stores the flag that
 * later feedback checks read.
 */
package com.meltarix.portal.ui.main

import android.content.Intent
import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountUiEvents
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.FolderHelperWrapper
import com.meltarix.portal.manager.FeedbackDialogConfigBlock
import com.meltarix.portal.ui.folder.FolderSelectedListener
import com.meltarix.portal.util.viewmodel.Event

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * backgroundDispatcher decides where the lookups in the launched blocks and in
 * getDefaultFolderIdForAccount run.
 */
class MainFragmentViewModel(
    private val preferences: Preferences,
    private val folderHelperWrapper: FolderHelperWrapper,
    internal val folderDao: FolderDao,
    private val backgroundDispatcher: CoroutineContext,
    private val tracker: MailModuleTracker,
    private val featureManager: FeatureManager,
    private val defaultSharedPreferences: SharedPreferences,
    private val feedbackDialogConfigBlock: FeedbackDialogConfigBlock
) : ViewModel(), AccountUiEvents, FolderSelectedListener {

    /**
     * Written with postValue from background coroutines, so several quick posts before the main
     * thread runs can collapse into the last pair.
     */
    private val accountChangeMutableLiveData = MutableLiveData<Pair<Long, Long>>()
    val accountChangeLiveData: LiveData<Pair<Long, Long>> = accountChangeMutableLiveData
    /**
     * Set synchronously by onFolderSelected but posted by openSmartInboxCategory.
     */
    private val folderChangeMutableLiveData = MutableLiveData<Event<FolderToOpen>>()
    val folderChangeLiveData: LiveData<Event<FolderToOpen>> = folderChangeMutableLiveData
    private val canShowFeedbackMutableLiveData = MutableLiveData<Event<Boolean>>()
    val canShowFeedbackLiveData: LiveData<Event<Boolean>> = canShowFeedbackMutableLiveData

    override fun onAccountSelected(hostAccount: HostAccount?) {
        viewModelScope.launch(backgroundDispatcher) {
            val account = preferences.getAccount(hostAccount?.uuid)
            // When no account is returned, -100L is used as the id and is also stored as the last
            // used account id.
            val accountId = account?.id ?: -100L
            val folderId = folderHelperWrapper.getDefaultFolderId(accountId)
            preferences.setLastUsedAccountId(accountId)
            accountChangeMutableLiveData.postValue(Pair(accountId, folderId))
        }
    }

    /**
     * Posts the given account together with its default folder.
     *
     * @param accountId
     */
    fun openDefaultFolderForAccount(accountId: Long) {
        viewModelScope.launch(backgroundDispatcher) {
            val folderId = folderHelperWrapper.getDefaultFolderId(accountId)
            accountChangeMutableLiveData.postValue(Pair(accountId, folderId))
        }
    }

    /**
     * With no accountId, navigation is tracked with folderId even if that is null. With an
     * accountId, an account change is tracked only when folderId is also set; otherwise nothing is
     * tracked.
     */
    fun callPixelTrackHelper(accountId: Long? = null, folderId: Long? = null) {
        if (accountId == null) {
            tracker.onNavigationToMailListFolder(folderId)
        } else if (folderId != null) {
            tracker.onAccountChangeStarted(accountId)
        }
    }

    suspend fun getDefaultFolderIdForAccount(accountId: Long?): Long =
        withContext(backgroundDispatcher) {
            // Suspends until the lookup ends on the background dispatcher; a null accountId is
            // replaced by -333L first.
            folderHelperWrapper.getDefaultFolderId(accountId ?: -333L)
        }

    override fun onFolderSelected(accountId: Long, newFolderId: Long, folderType: Int) {
        // setValue must run on the main thread. folderType 11 is the only type flagged as having a
        // special fragment, as in openSmartInboxCategory.
        val hasSpecialFragment = folderType == 11
        folderChangeMutableLiveData.value = Event(FolderToOpen(accountId, newFolderId, folderType, hasSpecialFragment))
    }

    fun openSmartInboxCategory(data: Intent) {
        viewModelScope.launch(backgroundDispatcher) {
            // Missing extras default to -333 and 0, and any accountId not above zero makes the
            // call post nothing.
            val accountId = data.getLongExtra("SmartViewAccountId", -333)
            val folderType = data.getIntExtra("SmartViewFolderType", 0)
            if (accountId > 0) {
                // Only the first folder of the type is used; when none exists, the event carries a
                // null folderId.
                val folder = folderDao.getFoldersByType(accountId, folderType).firstOrNull()
                val hasSpecialFragment: Boolean = folderType == 11
                folderChangeMutableLiveData.postValue(Event(FolderToOpen(accountId, folder?.id, folderType, hasSpecialFragment)))
            }
        }
    }

    fun canShowOneInboxFeedbackDialog(accountId: Long) {
        viewModelScope.launch(backgroundDispatcher) {
            val isFeatureActivated = featureManager.isFeatureActivatedForAccount(accountId, FeatureEnum.ONE_INBOX)
            val canShow = feedbackDialogConfigBlock.canShowFeedbackDialog()
            val dialogAlreadyShown = defaultSharedPreferences.getBoolean(PREF_ONEINBOX_FEEDBACK_DIALOG_SHOWN, false)
            val firstTimeFeatureShown = defaultSharedPreferences.getLong("ONE_INBOX_FIRST_SHOWN_TIME", 0L)
            // Despite the name, this holds the last crash time plus the configured delay, with a
            // crash time of 0 when none was recorded.
            val lastCrashTime = defaultSharedPreferences.getLong(PREF_LAST_CRASH_TIME, 0) +
                    feedbackDialogConfigBlock.getShowAfterXDaysOfCrash()
            var shownFeatureAfterXDays = firstTimeFeatureShown + feedbackDialogConfigBlock.getShowAfterXDaysOfCrash()
            // Keeps the later threshold. With delay D, first shown at 1000 and a crash at 5000, it
            // becomes 5000 + D; with no crash it stays 1000 + D.
            if (shownFeatureAfterXDays <= lastCrashTime) {
                shownFeatureAfterXDays = lastCrashTime
            }
            // True only if all of these hold: the first-shown time is above 0, the shown flag is
            // unset, the feature is on for the account, the config block allows it, and the
            // current time is past the threshold.
            canShowFeedbackMutableLiveData.postValue(Event(
                    firstTimeFeatureShown > 0
                            && !dialogAlreadyShown
                            && isFeatureActivated
                            && canShow
                            && System.currentTimeMillis() > shownFeatureAfterXDays))
        }
    }

    fun setFeedbackDialogShown() {
        // apply() updates the in-memory value at once and writes to disk asynchronously; after
        // that, canShowOneInboxFeedbackDialog posts false.
        defaultSharedPreferences.edit()
            .putBoolean(PREF_ONEINBOX_FEEDBACK_DIALOG_SHOWN, true)
            .apply()
    }

    companion object {
        private const val PREF_LAST_CRASH_TIME = "preference_crash_manager_last_crash_time"
        const val PREF_ONEINBOX_FEEDBACK_DIALOG_SHOWN = "preference_oneinbox_feedback_dialog_shown"
    }
}
