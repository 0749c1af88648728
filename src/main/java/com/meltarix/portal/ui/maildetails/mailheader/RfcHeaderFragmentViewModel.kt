/*
 * Fetches a mail's RFC headers by running a download command through RxCommandExecutor and
 * publishes the outcome as LiveData. loadHeaders turns the resulting key/value map into RfcHeader
 * entries for headersMapLiveData, or posts an event to errorMessageLiveData on failure. onCleared
 * disposes the last subscription.
 */
package com.meltarix.portal.ui.maildetails.mailheader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.disposables.Disposable
import timber.log.Timber

class RfcHeaderFragmentViewModel(private val rxCommandExecutor: RxCommandExecutor,
                                 private val commandProvider: CommandsProvider) : ViewModel() {

    private var headerDownloadDisposable: Disposable? = null
    val headersMapLiveData: MutableLiveData<List<RfcHeader>> = MutableLiveData()

    val errorMessageLiveData: MutableLiveData<Event<Any>> = MutableLiveData()

    fun loadHeaders(mailId: Long, accountId: Long) {
        val downloadMessageRFCHeaderCommand =
                commandProvider.getDownloadMessageRFCHeaderCommand(accountId, mailId)

        headerDownloadDisposable =
                rxCommandExecutor
                        .asyncObservable(downloadMessageRFCHeaderCommand)
                        .subscribe({ headersMap: Map<String, String> ->
                            val listOfRfcHeaders = headersMap.map {
                                RfcHeader(key = it.key, value = it.value)
                            }
                            // postValue is used because the callback may arrive off the main
                            // thread.
                            headersMapLiveData.postValue(listOfRfcHeaders)
                        }, { e ->
                            errorMessageLiveData.postValue(Event(Any()))
                            Timber.e(e, "Error loading message rfc headers")
                        })
    }

    override fun onCleared() {
        headerDownloadDisposable?.dispose()
    }
}
