/*
 * Models the states a load can be in: loading, done, empty, or failed with its exception.
 */
package com.meltarix.portal.android.onlinestorage.search

sealed class LoadingState {
    data class LOADING(val isPreviewJustLoaded: Boolean = false) : LoadingState()
    data class DONE(val isInitialLoadAfterPreview: Boolean = false) : LoadingState()
    object EMPTY : LoadingState()
    data class Error(val exception: Throwable) : LoadingState()
}
