/*
 * Every field defaults to empty or null, so SearchState() is the screen before any search has run.
 */
package com.meltarix.portal.android.onlinestorage.search

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.utils.Unique

/**
 * State of the file search screen: the results, where loading stands and the last failure. A
 * changed state is made with a [Builder] that starts from the previous one.
 */
data class SearchState(
    val resources: List<Resource> = emptyList(),
    val state: LoadingState? = null,
    val exception: Unique<Throwable>? = null
) {

    /**
     * The builder copies all three fields from the given state, so each setter changes one field
     * and build keeps the rest; setState takes a non-null value, so the builder cannot reset state
     * to null, while setException(null) clears a failure.
     */
    class Builder(searchState: SearchState) {
        private var resources = searchState.resources
        private var state = searchState.state
        private var exception = searchState.exception

        fun setResources(resources: List<Resource>) = apply { this.resources = resources }

        fun setState(state: LoadingState) = apply { this.state = state }

        fun setException(exception: Unique<Throwable>?) = apply { this.exception = exception }

        fun build() = SearchState(resources, state, exception)
    }
}
