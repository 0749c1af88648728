/*
 * Abstracts how the rows of the internal shares list are built, giving each new row its parent and
 * the Glide request builder it loads images with.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider

/**
 * Creates the share rows of the internal shares list; the fragment supplies it so the rows can
 * report clicks back to it.
 */
interface ViewHolderCreator<T : RecyclerView.ViewHolder> {

    fun create(parent: ViewGroup, glideRequestBuilderProvider: ListGlideRequestBuilderProvider): T
}
