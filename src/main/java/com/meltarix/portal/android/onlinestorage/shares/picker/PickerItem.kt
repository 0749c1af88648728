/*
 * Row model for the picker: either an app entry with label, icon and component, or a single shared
 * divider.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.graphics.drawable.Drawable

sealed class PickerItem {

    data class AppItem(
        val title: String,
        val iconDrawable: Drawable,
        val packageName: String,
        val className: String
    ): PickerItem()

    object DividerItem : PickerItem()

}
