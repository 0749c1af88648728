/*
 * Wraps one PCL message as a fixed row with the constant id -10, created unselected.
 */
package com.meltarix.portal.ui.maillist.data

import com.meltarix.android.pcl.model.PCLMessage

/**
 * The row that shows a PCL message inside the mail list.
 */
class MailListPCLItem(val pclMessage: PCLMessage) : MailListItem(ID, false) {
    companion object {
        const val ID = -10L
    }
}
