/*
 * Shows the alphabetical-sorting checkbox in the list header and passes user toggles to the
 * adapter callback. bind sets the box state with the listener removed for a moment, so only taps
 * by the user reach alphabeticSortingClicked, and rebinding does not.
 */
package com.meltarix.portal.ui.foldermanagement.view

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import de.web.mobile.android.mail.R

class FolderManagementAlphabeticalSortingItemViewHolder(
    item: View,
    private val callback: FolderManagementAdapterCallback
) : RecyclerView.ViewHolder(item) {

    private val checkbox = item.findViewById<CheckBox>(R.id.folder_management_is_alphabetical_sorting)

    private val checkboxOnClickListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        callback.alphabeticSortingClicked(isChecked)
    }

    fun bind(isAlphabeticSortingEnabled: Boolean) {
        checkbox.setCheckedSWithoutNotifyListener(isAlphabeticSortingEnabled)
    }

    private fun CheckBox.setCheckedSWithoutNotifyListener(isChecked: Boolean) {
        // Removing the listener first keeps the change made in code from being reported back as if
        // the user had toggled the box.
        setOnCheckedChangeListener(null)
        this.isChecked = isChecked
        // The same listener instance is put back, so later taps by the user are reported again.
        setOnCheckedChangeListener(checkboxOnClickListener)
    }
}
