/*
 * Adapts helper status reports into NetworkState LiveData: running requests post LOADING,
 * otherwise an error posts FAILED, otherwise LOADED.
 */
package com.meltarix.portal.android.mail.trackandtrace.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

private fun StatusReport.getError() = PagingRequestHelper.RequestType.values().mapNotNull { getErrorFor(it) }.first()

fun PagingRequestHelper.createStatusLiveData(): LiveData<NetworkState> {
    val liveData = MutableLiveData<NetworkState>()
    addListener { report ->
        when {
            report.hasRunning() -> liveData.postValue(NetworkState.LOADING)
            // The reported error is the first one found in RequestType order; first() does not
            // throw here because hasError() was true.
            report.hasError() -> liveData.postValue(NetworkState.error(report.getError()))
            else -> liveData.postValue(NetworkState.LOADED)
        }
    }
    return liveData
}
