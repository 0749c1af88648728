/*
 * Describes the four display states of the settings row and derives widget visibility and the
 * checked and enabled flags from them. fromPermissionStatus produces only Unchecked or Checked.
 */
package com.meltarix.portal.ui.smartinbox

import android.view.View

sealed class State {

    /**
     * INVISIBLE rather than GONE keeps the hidden widget's space, so the row does not shift when
     * switching between Loading and the other states.
     */
    val progressBarVisibility: Int
        get() = if (this == Loading) View.VISIBLE else View.INVISIBLE

    val checkBoxVisibility: Int
        get() = if (this != Loading) View.VISIBLE else View.INVISIBLE

    /**
     * Only Checked gives a ticked box. Disabled is visible but neither checked nor enabled.
     */
    val checkBoxChecked: Boolean
        get() = checkBoxVisibility == View.VISIBLE && this == Checked

    val checkBoxEnabled: Boolean
        get() = checkBoxVisibility == View.VISIBLE && this != Disabled

    object Loading : State()

    object Unchecked : State()

    object Checked : State()

    object Disabled : State()

    companion object {

        fun fromPermissionStatus(permissionStatus: PermissionStatus): State {
            return when (permissionStatus) {
                PermissionStatus.UNKNOWN, PermissionStatus.INVALID -> Unchecked
                PermissionStatus.VALID -> Checked
            }
        }
    }
}
