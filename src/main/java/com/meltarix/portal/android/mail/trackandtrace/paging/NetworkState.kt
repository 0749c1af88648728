package com.meltarix.portal.android.mail.trackandtrace.paging

/**
 * Immutable load status: the shared LOADED and LOADING instances, or error() pairing FAILED with
 * its throwable.
 */
data class NetworkState private constructor(val status: Status, val throwable: Throwable? = null) {


    companion object {

        val LOADED = NetworkState(Status.SUCCESS)
        val LOADING = NetworkState(Status.RUNNING)

        fun error(throwable: Throwable) = NetworkState(Status.FAILED, throwable)

    }
}
