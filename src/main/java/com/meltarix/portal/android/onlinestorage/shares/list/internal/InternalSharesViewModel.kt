/*
 * Keeps the shares list in LiveData fed from two sides. Database reads are started at setup, by a
 * database observation and after each successful sync. Share syncs report their progress and
 * failures through loadingState and errorState. Results are posted on the main thread, and every
 * subscription goes into one CompositeDisposable that is cleared with the view model.
 * onAccountChanged does nothing before initialize, while refreshShares and deleteShares work
 * without it.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.shares.SharesRepository
import com.meltarix.portal.android.onlinestorage.shares.list.LoadingState

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Data of the "my shares" list: the shared resources of the selected account, read from its
 * database and refreshed by a share sync with the server.
 *
 * The list is re-read whenever the account database changes, so a sync, a new share or a stopped
 * share shows up without an explicit reload.
 */
class InternalSharesViewModel(
    private val sharesRepository: SharesRepository,
    private val confirmationDialogEventBus: ConfirmationDialogEventBus
) : ViewModel() {

    val sharesList = MutableLiveData<List<InternalShareListItem>>()
    val loadingState = MutableLiveData<LoadingState>()
    /**
     * errorState receives sync and stop share failures, and stopShareConfirmationDialogEvent
     * receives the answers of the stop share dialog.
     */
    val errorState = SingleLiveData<Throwable>()
    val stopShareConfirmationDialogEvent = SingleLiveData<ConfirmationDialogFragment.ConfirmationDialogEvent>()

    private val disposables = CompositeDisposable()
    private var databaseObservation: Disposable? = null
    private var initialized = false

    /**
     * Loads the list from the database and starts a sync; later calls do nothing, so the fragment
     * may call it on every view creation.
     */
    fun initialize() {
        if (initialized) {
            return
        }
        initialized = true
        observeStopShareConfirmationDialog()
        // Observing starts before the first read, so a change that lands between the two still
        // triggers a reload.
        startObservingDatabase()
        loadFromDatabase()
        refreshShares()
    }

    /**
     * Syncs the shares with the server. The list itself is updated from the database afterwards.
     */
    fun refreshShares() {
        // LiveData's value setter needs the main thread, so refreshShares must be called there.
        // observeOn moves the result callbacks there as well.
        loadingState.value = LoadingState.NETWORK_LOADING
        disposables.add(
            sharesRepository.performSyncShares()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        loadingState.value = LoadingState.NETWORK_DONE
                        // After a successful sync the list is read again from the database, and an
                        // equal list is not posted.
                        loadFromDatabase()
                    },
                    { throwable ->
                        Timber.w(throwable, "Error while syncing the shares")
                        // On failure the list keeps its last database state; only the loading
                        // state and the error change.
                        loadingState.value = LoadingState.NETWORK_ERROR
                        errorState.value = throwable
                    }
                )
        )
    }

    /**
     * An account switch shows the new account's shares: its database is observed instead, the old
     * list is dropped and a sync is started. A newly added account has nothing cached yet, so its
     * list stays empty until the sync ends.
     */
    fun onAccountChanged(isAccountAdded: Boolean) {
        if (!initialized) {
            return
        }
        // Ends the old account's observation and starts observing the database again.
        startObservingDatabase()
        if (isAccountAdded) {
            sharesList.value = emptyList()
        } else {
            loadFromDatabase()
        }
        refreshShares()
    }

    /**
     * Stops sharing every given resource with one request; a failure reaches errorState and the
     * list is synced again either way.
     */
    fun deleteShares(resources: Set<Resource>) {
        if (resources.isEmpty()) {
            return
        }
        val sharedResourceIds = resources.map { it.resourceId }
        // Parent ids are deduplicated while every resource id is sent; for example, three shared
        // files in one folder give one parent id.
        val parentResourceIds = resources.map { it.parentResourceId }.toSet()
        // The blocking repository call runs on the io scheduler, and any exception it throws goes
        // to the error callback.
        disposables.add(
            Completable.fromAction { sharesRepository.requestDeleteShares(sharedResourceIds, parentResourceIds) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { refreshShares() },
                    { throwable ->
                        Timber.w(throwable, "Error while stopping shares")
                        errorState.value = throwable
                        // A failed stop still resyncs, so the shown list follows the server's
                        // state rather than the request.
                        refreshShares()
                    }
                )
        )
    }

    private fun loadFromDatabase() {
        // Reads on the io scheduler and posts on the main thread. A list equal by value to the
        // current one is not set again, so observers are not woken by an identical read.
        disposables.add(
            Single.fromCallable { sharesRepository.getSharesWithSectionFromDb() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { shares ->
                        if (sharesList.value != shares) {
                            sharesList.value = shares
                        }
                    },
                    { throwable -> Timber.w(throwable, "Error while reading the shares from the database") }
                )
        )
    }

    private fun startObservingDatabase() {
        databaseObservation?.let {
            disposables.remove(it)
        }
        val observation = sharesRepository.observeDatabaseUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loadFromDatabase() },
                { throwable -> Timber.w(throwable, "Error while observing the shares database") }
            )
        // Kept both in the field and in disposables, so onCleared ends it and the next account
        // switch can remove it alone.
        databaseObservation = observation
        disposables.add(observation)
    }

    private fun observeStopShareConfirmationDialog() {
        // Only events under the stop share tag reach this view model, and they are relayed to
        // stopShareConfirmationDialogEvent on the main thread.
        disposables.add(
            confirmationDialogEventBus.getEvents(InternalSharesFragment.STOP_SHARE_CONFIRMATION_DIALOG_EVENT_BUS_TAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { event -> stopShareConfirmationDialogEvent.value = event },
                    { throwable -> Timber.e(throwable) }
                )
        )
    }

    override fun onCleared() {
        // Disposes every subscription, including the database observation, so no result reaches
        // the LiveData after the view model is cleared.
        disposables.clear()
    }
}
