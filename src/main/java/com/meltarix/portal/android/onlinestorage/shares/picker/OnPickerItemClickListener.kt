/*
 * The callback receives only app entries, as its parameter type demands.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

/**
 * Told when an app of the sharing picker is tapped.
 */
interface OnPickerItemClickListener {

    fun onPickerItemClicked(pickerItem: PickerItem.AppItem)
}
