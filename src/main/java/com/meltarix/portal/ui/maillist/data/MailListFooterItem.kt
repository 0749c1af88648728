/*
 * A fixed row, created unselected and identified by the constant id -13.
 */
package com.meltarix.portal.ui.maillist.data

/**
 * The last row of the list: shows the loading progress and "load more".
 */
class MailListFooterItem : MailListItem(ID, false) {
    companion object {
        const val ID = -13L
    }
}
