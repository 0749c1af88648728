/*
 * A fixed row, created unselected. Its constant id -12 tells it apart from the other fixed rows.
 */
package com.meltarix.portal.ui.maillist.data

/**
 * The header row that tells after how many days the folder's mails expire.
 */
class MailListExpireDaysItem : MailListItem(ID, false) {
    companion object {
        const val ID = -12L
    }
}
