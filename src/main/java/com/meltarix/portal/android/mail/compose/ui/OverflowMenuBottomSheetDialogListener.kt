/*
 * Contract between the overflow sheet and its host: the is/get methods give the state to show, and
 * the on methods report each choice back.
 */
package com.meltarix.portal.android.mail.compose.ui

import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority

/**
 * The activity that shows the compose overflow sheet: read receipt, priority, save and delete.
 */
interface OverflowMenuBottomSheetDialogListener {
    fun isActiveReadReceipt(): Boolean

    fun getMailPriority(): ComposeMailPriority

    fun isSaveAsDraftVisible(): Boolean

    fun onSetReadReceipt(isChecked: Boolean)

    fun onSetMailPriority(priority: ComposeMailPriority)

    fun onClickDelete()

    fun onClickSaveDraft()
}
