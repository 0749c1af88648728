/*
 * ExternalSharesState starts in DB_LOADING, and InternalSharesViewModel moves between the three
 * NETWORK values.
 */
package com.meltarix.portal.android.onlinestorage.shares.list

/**
 * Where a shares list stands: its stored copy loading, the network request running, done or
 * failed.
 */
enum class LoadingState {
    DB_LOADING,
    NETWORK_LOADING,
    NETWORK_DONE,
    NETWORK_ERROR
}
