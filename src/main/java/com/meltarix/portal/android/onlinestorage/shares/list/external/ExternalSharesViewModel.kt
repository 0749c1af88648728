/*
 * Loads the account's connected shares on a background thread and exposes them to the UI as
 * LiveData, along with the loading phase, errors and delete confirmations. Every update goes
 * through publishState, which compares a new ExternalSharesState with the stored one and pushes
 * only the parts that changed. A reload is triggered by account events, by share added or modified
 * events, and after deletions. Each subscription is held in one CompositeDisposable, which
 * onCleared clears.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltarix.portal.android.lib.architecture.SingleLiveData
import com.meltarix.portal.android.onlinestorage.account.events.GenericAccountEvent
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment
import com.meltarix.portal.android.onlinestorage.search.EventBusToRxJavaConverter
import com.meltarix.portal.android.onlinestorage.shares.ConnectedSharesRepository
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus.EventType.CONNECTED_SHARE_ADDED
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareAlteredEventBus.EventType.CONNECTED_SHARE_MODIFIED
import com.meltarix.portal.android.onlinestorage.shares.list.LoadingState
import com.meltarix.portal.android.onlinestorage.utils.Unique

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Provides and manages the data displayed on the Ui.
 */
class ExternalSharesViewModel(
    private val connectedSharesRepository: ConnectedSharesRepository,
    private val externalShareAlteredEventBus: ExternalShareAlteredEventBus,
    private val confirmationDialogEventBus: ConfirmationDialogEventBus,
    private val eventBus: EventBusToRxJavaConverter
) : ViewModel() {

    /**
     * Receives the section and resource rows from the repository and is set only from
     * publishState.
     */
    val sharesList = MutableLiveData<List<ExternalShareListItem>>()
    val loadingState = MutableLiveData<LoadingState>()
    val errorState = SingleLiveData<Throwable>()
    val deleteShareDialogConfirmationLiveData = MutableLiveData<ConfirmationDialogFragment.ConfirmationDialogEvent?>()

    /**
     * The last published state; publishState and onAccountChanged replace it, and it is always
     * stored with the dialog event cleared.
     */
    private var sharesState = ExternalSharesState()
    private val disposables = CompositeDisposable()

    /**
     * Call once per instance: each call adds new subscriptions to disposables, so repeated calls
     * would refresh several times for every event.
     */
    fun initialize() {
        refreshShares()
        observeForAccountChanges()
        observeForExternalShareChanges()
        observeDeleteShareConfirmationDialog()
    }

    @Suppress("UNCHECKED_CAST")
    private fun observeForAccountChanges() {
        // Any GenericAccountEvent, whatever its content, clears the stored state and reloads.
        disposables.add(
            eventBus.observeEventBus(GenericAccountEvent::class.java)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe { onAccountChanged() })
    }

    private fun observeForExternalShareChanges() {
        // Only additions and modifications reload the list; other event types on this bus are
        // ignored here.
        disposables.add(
            externalShareAlteredEventBus.events
                .filter { (eventType) ->
                    eventType == CONNECTED_SHARE_ADDED || eventType == CONNECTED_SHARE_MODIFIED
                }
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    Timber.d("External share altered, refreshing the list!")
                    refreshShares()
                })
    }

    private fun observeDeleteShareConfirmationDialog() {
        disposables.add(
            confirmationDialogEventBus.getEvents("DELETE_EXTERNAL_SHARE_CONFIRMATION_TAG")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The dialog event passes through publishState so the UI receives it once;
                        // it is not kept in the stored state.
                        val newSharesState = sharesState.copy(deleteShareConfirmationDialogEvent = it)
                        publishState(newSharesState)
                    },
                    {
                        Timber.e(it)
                    })
        )
    }

    fun refreshShares() {
        // Each emission from the stream goes through publishState on the main thread; a failed
        // load arrives as an error state, not through the error callback.
        disposables.add(
            getSharesStateFromNetwork(sharesState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { newSharesState ->
                        publishState(newSharesState)
                    },
                    { throwable ->
                        Timber.w(throwable, "Error while getSharesModelFromServer()")
                    }
                )
        )
    }

    @SuppressLint("CheckResult")
    fun deleteShare(resources: List<ExternalShareListItem.Resource>) {
        // Shares are deleted one after another on an io thread. If one deletion throws, the
        // remaining ones are not attempted, and the error goes to errorState instead of a refresh.
        Single.fromCallable {
            for (resource in resources) {
                connectedSharesRepository.deleteShare(resource.resource.shareHash)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    refreshShares()
                },
                { throwable ->
                    Timber.w(throwable, "Error while deleteShare()")
                    errorState.setValue(throwable)
                })
    }

    private fun getSharesStateFromNetwork(state: ExternalSharesState): Flowable<ExternalSharesState> {
        // Emits two states: first a NETWORK_LOADING copy of the given state, then either a
        // NETWORK_DONE copy holding the fetched list or a NETWORK_ERROR copy if the fetch throws.
        return Flowable.fromCallable {
            connectedSharesRepository.getSharesWithSection()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // Both copies start from the passed-in state, not from the loading state emitted
                // before it.
                state.copy(shares = it, state = LoadingState.NETWORK_DONE)
            }
            .startWith(state.copy(state = LoadingState.NETWORK_LOADING))
            .onErrorReturn {
                Timber.w(it, "Error in getSharesModelFromServer()")
                // Wraps the throwable in Unique before storing it; publishState compares this
                // field with the previous one to decide whether to emit to errorState.
                state.copy(state = LoadingState.NETWORK_ERROR, exception = Unique(it))
            }
    }

    private fun publishState(newSharesState: ExternalSharesState) {
        // Throwables
        val oldThrowable = sharesState.exception
        val currentThrowable = newSharesState.exception

        // For example, moving from NETWORK_LOADING with no shares to NETWORK_DONE with two shares
        // sets loadingState once and sets sharesList to those two items; the exception field is
        // unchanged, so errorState gets nothing.
        if (oldThrowable != currentThrowable) {
            errorState.setValue(currentThrowable?.get())
        }

        // Loading state
        if (sharesState.state != newSharesState.state) {
            loadingState.setValue(newSharesState.state)
        }

        // shares list
        if ((newSharesState.state != LoadingState.DB_LOADING
                && newSharesState.state != LoadingState.NETWORK_LOADING
                && sharesState.shares != newSharesState.shares)
            || (newSharesState.shares?.isEmpty() == true)
        ) {
            // Published when a finished state brings a different list, or whenever the list is
            // empty, even during loading, so an empty result still reaches the UI.
            sharesList.value = newSharesState.shares ?: emptyList()
        }

        // Delete confirmation dialog
        if (sharesState.deleteShareConfirmationDialogEvent !== newSharesState.deleteShareConfirmationDialogEvent) {
            // Compared by reference; because the stored state always has a null event, any
            // non-null event passes. The value is set and then reset to null, so active observers
            // see the event once and a later observer receives null instead of a replay.
            deleteShareDialogConfirmationLiveData.value = newSharesState.deleteShareConfirmationDialogEvent

            // Clear the delete share confirmation dialog event.
            deleteShareDialogConfirmationLiveData.value = null
        }

        sharesState = newSharesState.copy(
            deleteShareConfirmationDialogEvent = null
        )
    }

    private fun onAccountChanged() {
        // Resets to a blank state so the next refresh does not diff against the previous account's
        // list or error.
        sharesState = ExternalSharesState()
        refreshShares()
    }

    override fun onCleared() {
        disposables.clear()
    }
}
