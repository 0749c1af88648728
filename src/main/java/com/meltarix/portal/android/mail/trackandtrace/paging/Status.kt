/*
 * The state of one request type in PagingRequestHelper, which also stands for idle as SUCCESS.
 */
package com.meltarix.portal.android.mail.trackandtrace.paging

/**
 * State of a network request of the orders list.
 */
enum class Status {
    RUNNING,
    SUCCESS,
    FAILED
}
