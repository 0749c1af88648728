/*
 * Supplies ViewModelProvider with a SearchViewModel built from the injected repositories, transfer
 * helper and container events. It passes the computation scheduler for query throttling. The
 * requested modelClass is not checked; the result is cast to T.
 */
package com.meltarix.portal.android.onlinestorage.search.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.SearchRepository
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import io.reactivex.schedulers.Schedulers

internal class SearchViewModelFactory(
    private val searchRepository: SearchRepository,
    private val resourceRepository: ResourceRepository,
    private val transferHelper: TransferHelper,
    private val containerEvents: ContainerEvents
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchViewModel(
            searchRepository,
            resourceRepository,
            containerEvents,
            transferHelper,
            Schedulers.computation()
        ) as T
    }
}
