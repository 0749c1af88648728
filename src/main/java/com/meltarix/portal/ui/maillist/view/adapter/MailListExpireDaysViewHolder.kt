/*
 * Shows a list row with the current folder's expiry setting as text, and passes taps on its
 * settings button to the shared item actions.
 */
package com.meltarix.portal.ui.maillist.view.adapter

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails
import com.meltarix.portal.ui.maillist.data.MailListItem
import de.web.mobile.android.mail.R

class MailListExpireDaysViewHolder(itemView: View, mailListItemActions: MailListItemActions): MailListViewHolder(itemView) {

    private val expireDaysTextView: TextView = itemView.findViewById(R.id.expire_days_text)
    private val res: Resources = itemView.resources

    /**
     * The listener is set once when the holder is created, so rebinding the holder never adds a
     * second listener.
     */
    init {
        itemView.findViewById<Button>(R.id.expire_days_settings_button).setOnClickListener {
            mailListItemActions.changeExpireDaysClicked()
        }
    }

    /**
     * Only the folder update is read; the mail item and the animation details are ignored.
     */
    override fun bind(mail: MailListItem, folderUpdate: MailListAdapterFolderUpdate, animationDetails: ContactBadgeAnimationDetails?) {

        expireDaysTextView.text = res.getString(R.string.folder_management_item_subtitle_expire, prettyPrintDays(folderUpdate.folderExpiryDays))
    }

    /**
     * Maps a day count to a phrase: 0 gives "never", 1 gives the singular day text, and 92, 184
     * and 365 give the month text with 3, 6 and 12. Any other count, such as 90 or 30, falls
     * through to the days text with the plain number.
     */
    private fun prettyPrintDays(days:Int) = when {
        days == 0 ->  res.getString(R.string.folder_management_expires_days_item_never)
        days == 1 -> res.getString(R.string.folder_management_expires_days_item_day)
        days == 92 -> res.getString(R.string.folder_management_expires_days_item_month, "3")
        days == 184 -> res.getString(R.string.folder_management_expires_days_item_month, "6")
        days == 365 -> res.getString(R.string.folder_management_expires_days_item_month, "12")
        else -> res.getString(R.string.folder_management_expires_days_item_days, days.toString())
    }
}
