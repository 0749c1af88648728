/*
 * A fixed row, created unselected. Its id -11 is distinct from the other fixed rows' ids -10, -12
 * and -13.
 */
package com.meltarix.portal.ui.maillist.data

/**
 * The header row of the trash and spam folders with the "empty folder now" button.
 */
class MailListEmptyFolderItem : MailListItem(ID, false) {
    companion object {
        const val ID = -11L
    }
}
