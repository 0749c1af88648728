/*
 * Derives one backup status for the UI and publishes it through an Rx relay. Account changes,
 * autobackup-account changes and writes of the pause key each call update, which pushes a signal
 * into updateState. That signal is throttled, moved to the io scheduler and turned into a State by
 * decideState, and the result goes into stateRelay. state returns the latest value, and observable
 * lets callers follow changes.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.annotation.SuppressLint
import android.content.SharedPreferences

import com.jakewharton.rxrelay2.BehaviorRelay
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState.State.*
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

class AutoUploadUiState(
        autoUploadStore: AutoUploadStore,
        private val autoUploadManager: AutoUploadManager,
        private val transferQueueHelper: TransferQueueHelper,
        private val accountManager: OnlineStorageAccountManager,
        private val containerEvents: ContainerEvents
) {

    enum class State {
        DISABLED, ENABLED_FOR_ANOTHER_ACCOUNT, PENDING, UPLOADING, COMPLETED, FAILED, PAUSED
    }

    /**
     * Only the pause key triggers a recompute; other settings changes are ignored. The listener is
     * kept in this field because SharedPreferences holds listeners weakly.
     */
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when {
            key == AutoUploadStore.PREF_AUTO_UPLOAD_PAUSED_UNTIL -> update()
        }
    }

    /**
     * Holds COMPLETED until the first decideState result arrives, so the !! in state never meets
     * null.
     */
    private val stateRelay: BehaviorRelay<State> = BehaviorRelay.createDefault(State.COMPLETED)

    /**
     * Its default value makes the subscription in observeStateUpdates compute a state at once.
     */
    private val updateState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)

    val state: State
        get() = stateRelay.value!!

    fun observable(): Observable<State> {
        return stateRelay
    }

    /**
     * The listener and both relays are declared above this block, so they are already initialised
     * when these subscriptions are made.
     */
    init {
        observeAccountChanges()
        observeAutobackupBeingToggled()
        observeAutobackupBeingPaused(autoUploadStore)
        observeStateUpdates()
    }

    fun update() {
        updateState.accept(true)
    }

    @SuppressLint("CheckResult")
    private fun observeAutobackupBeingToggled() {
        accountManager.observeAutobackupAccountChanges()
                .subscribe({ update() },
                        { e -> Timber.e(e, "Error while account changes") })
    }

    private fun observeAutobackupBeingPaused(autoUploadStore: AutoUploadStore) {
        autoUploadStore.listenForChanges(preferenceChangeListener)
    }

    @SuppressLint("CheckResult")
    private fun observeStateUpdates() {
        // throttleLatest passes the first signal at once, then at most one per 100 ms, keeping the
        // newest. Bursts of updates therefore cause few recomputations. decideState runs on the io
        // scheduler. An error from it goes to submitHandledCrash and ends the subscription.
        updateState.throttleLatest(100, TimeUnit.MILLISECONDS, true)
                .observeOn(Schedulers.io())
                .map { decideState() }
                .subscribe({ stateRelay.accept(it) }, CrashInfo::submitHandledCrash)
    }

    @SuppressLint("CheckResult")
    private fun observeAccountChanges() {
        containerEvents.accountChangesObservable().subscribe({ update() },
                { e -> Timber.e(e, "Error while account changes") })
    }

    /**
     * Checks run in priority order and the first match wins. Example: backup on for another
     * account while paused gives ENABLED_FOR_ANOTHER_ACCOUNT. With one item processing and one
     * permanently failed, UPLOADING wins over FAILED. With nothing processing, nothing failed and
     * some items unfinished, the result is PENDING.
     */
    private fun decideState(): State {
        return when {
            disabled() -> DISABLED
            !autobackupEnabledForCurrentAccount() -> ENABLED_FOR_ANOTHER_ACCOUNT
            paused() -> PAUSED
            running() -> UPLOADING
            failed() -> FAILED
            completed() -> COMPLETED
            else -> PENDING
        }
    }

    private fun disabled() = !autoUploadManager.isAutoUploadEnabled

    private fun paused() = !autoUploadManager.isAutoUploadResumed

    private fun running() = transferQueueHelper.numberOfProcessingAutoUploadItems > 0

    private fun completed() = transferQueueHelper.getNumberOfNonFinishedUploadItems(true) == 0

    private fun failed() = transferQueueHelper.getNumberOfPermanentlyFailedUploadItems(true) > 0

    /**
     * Plain equality of the selected account id and the autobackup account id.
     */
    private fun autobackupEnabledForCurrentAccount() = accountManager.getSelectedAccountId() == accountManager.getAutobackupAccountId()
}
