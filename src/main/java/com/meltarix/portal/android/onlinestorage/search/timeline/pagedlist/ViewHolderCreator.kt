/*
 * Builds one kind of RecyclerView holder for a timeline cell from its parent view, the list's
 * Glide request builders and the bitmap loader that all cells share.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider

/**
 * Creates the holders of the timeline's photo and video cells.
 */
interface ViewHolderCreator<T : RecyclerView.ViewHolder> {

    fun create(
        parent: ViewGroup,
        glideRequestBuilderProvider: ListGlideRequestBuilderProvider,
        viewHolderDrawableLoader: ViewHolderDrawableLoader
    ): T
}
