/*
 * Its single create method returns a holder of type T for a parent ViewGroup, where T is any
 * RecyclerView.ViewHolder subtype.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates the share rows of the external shares list; the fragment supplies it so the rows can
 * report clicks back to it.
 */
interface ViewHolderCreator<T : RecyclerView.ViewHolder> {

    fun create(parent: ViewGroup): T
}
