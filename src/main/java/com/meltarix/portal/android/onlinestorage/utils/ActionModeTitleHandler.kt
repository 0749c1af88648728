/*
 * Sets an action mode's title to a pluralized count of selected items; when resources is null, the
 * title becomes null.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.res.Resources
import androidx.appcompat.view.ActionMode
import com.meltarix.portal.android.onlinestorage.module.R

fun ActionMode.selectedCount(selectionCount: Int, resources: Resources?) {
    title = resources?.getQuantityString(
        R.plurals.cloud_action_mode_selected,
        selectionCount,
        selectionCount
    )
}
