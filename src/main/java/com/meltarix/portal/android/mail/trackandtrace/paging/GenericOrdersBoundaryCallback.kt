/*
 * Loads pages of generic orders from the network when the local paged list of shippable items is
 * empty or scrolled to its end, and passes each response to handleResponse for storage. Both
 * boundary events move to ioExecutor and run through helper, which tracks each request type so
 * that retry() can rerun failed ones and networkState can report progress. Both events read the
 * current filters at request time and map them to the attachment and read filter values. offset is
 * shared between the two events: the initial load sets it to 30 and each page at the end adds 20.
 */
package com.meltarix.portal.android.mail.trackandtrace.paging

import androidx.paging.PagedList

import com.meltarix.portal.android.mail.trackandtrace.Shippable
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceException
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceModuleAdapter
import com.meltarix.portal.android.mail.trackandtrace.network.AttachmentsFilter
import com.meltarix.portal.android.mail.trackandtrace.network.Filter
import com.meltarix.portal.android.mail.trackandtrace.network.UnreadFilter
import com.meltarix.portal.android.mail.trackandtrace.network.responses.GenericOrdersListResponse

import java.util.concurrent.Executor

import timber.log.Timber

class GenericOrdersBoundaryCallback(private val accountUuid: String,
                                    private val moduleAdapter: TrackAndTraceModuleAdapter,
                                    private val handleResponse: (String, GenericOrdersListResponse, Boolean) -> Unit,
                                    private val filters: () -> Set<Filter>,
                                    private val ioExecutor: Executor) : PagedList.BoundaryCallback<Shippable>() {
    /**
     * Index of the next item to request; for example, after the initial load and two end loads it
     * is 30 + 20 + 20 = 70.
     */
    var offset = 0

    val helper = PagingRequestHelper(ioExecutor)
    /**
     * Follows the helper's request status as LOADING, an error carrying its throwable, or LOADED.
     */
    val networkState = helper.createStatusLiveData()

    /**
     * Runs the failed page requests again.
     */
    fun retry() {
        helper.retryAllFailed()
    }

    override fun onZeroItemsLoaded() {
        // The network call runs on ioExecutor, not on the thread that raised the boundary event.
        ioExecutor.execute {
            helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) { callback ->
                Timber.v("onZeroItemsLoaded: $offset")

                try {
                    // filters() is called again here, so a refresh with new filters takes effect;
                    // without ATTACHMENT or UNREAD in the set the request asks for ALL.
                    val attachmentsFilterValue = if (filters().contains(AttachmentsFilter.ATTACHMENT)) {
                        AttachmentsFilter.ATTACHMENT
                    } else {
                        AttachmentsFilter.ALL
                    }

                    val readFilterValue = if (filters().contains(UnreadFilter.UNREAD)) {
                        UnreadFilter.UNREAD
                    } else {
                        UnreadFilter.ALL
                    }


                    // The first page always starts at 0 with 30 items, whatever offset currently
                    // holds.
                    val response = moduleAdapter.getTrackAndTraceCommunicator(accountUuid)
                            .requestGenericOrders(0, 30, attachmentsFilterValue, readFilterValue).body()

                    // With a null body the request is recorded as failed, for a retry, and
                    // offset stays unchanged.
                    response?.let {
                        insertItemsIntoDb(response)
                        // Assigned rather than added, so a new initial load restarts paging after
                        // the first 30 items.
                        offset = 30
                        callback.recordSuccess()
                    } ?: callback.recordFailure(TrackAndTraceException("The response body was null"))

                } catch (exception: Exception) {
                    // Any thrown exception, including one from handleResponse, marks the request
                    // as failed so that retry() can run it again.
                    callback.recordFailure(exception)
                }
            }

        }
    }


    override fun onItemAtEndLoaded(itemAtEnd: Shippable) {
        ioExecutor.execute {
            helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) { callback ->
                Timber.v("onItemAtEndLoaded: $offset")

                try {
                    val attachmentsFilterValue = if (filters().contains(AttachmentsFilter.ATTACHMENT)) {
                        AttachmentsFilter.ATTACHMENT
                    } else {
                        AttachmentsFilter.ALL
                    }

                    val readFilterValue = if (filters().contains(UnreadFilter.UNREAD)) {
                        UnreadFilter.UNREAD
                    } else {
                        UnreadFilter.ALL
                    }
                    // Requests 20 items starting at offset; with offset 30 this asks for items 30
                    // to 49.
                    val response = moduleAdapter.getTrackAndTraceCommunicator(accountUuid)
                            .requestGenericOrders(offset, 20, attachmentsFilterValue, readFilterValue).body()

                    response?.let {
                        insertItemsIntoDb(response)
                        // offset moves on only after the items were handed over, so a failed page
                        // is requested again at the same position.
                        offset += 20
                        callback.recordSuccess()
                    } ?: callback.recordFailure(TrackAndTraceException("The response body was null"))

                } catch (exception: Exception) {
                    callback.recordFailure(exception)
                }
            }
        }
    }


    private fun insertItemsIntoDb(response: GenericOrdersListResponse) {
        handleResponse(accountUuid, response, false)
    }

}
