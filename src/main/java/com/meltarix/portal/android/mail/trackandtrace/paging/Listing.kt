package com.meltarix.portal.android.mail.trackandtrace.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

import com.meltarix.portal.android.mail.trackandtrace.network.Filter

/**
 * Everything a paged screen needs: the list, status of page and refresh requests, and actions to
 * reload with a filter set or retry.
 */
data class Listing<T>(
        // the LiveData of paged lists for the UI to observe
        val pagedList: LiveData<PagedList<T>>,
        // represents the network request status to show to the user
        val networkState: LiveData<NetworkState>,
        // represents the refresh status to show to the user.
        val refreshState: LiveData<NetworkState>,
        // refreshes the whole data and fetches it from scratch.
        val refresh: (Set<Filter>) -> Unit,
        // retries any failed requests.
        val retry: () -> Unit)
