/*
 * Shows a news entry in the mail list by reusing the inbox ad holder's binding and then replacing
 * the date field with a fixed label, so it relies on the parent having filled txtDate first.
 */
package com.meltarix.portal.ui.maillist.view.adapter;

import android.view.View;

import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.ui.MailListItemActions;
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails;
import com.meltarix.portal.ui.maillist.data.MailListItem;

import de.web.mobile.android.mail.R;

public class MailListNewsViewHolder extends MailListInboxAdViewHolder {

    public MailListNewsViewHolder(
            View itemView,
            MailListItemActions mailListItemActions,
            ContactBadgeHelper contactBadgeHelper
    ) {
        super(itemView, mailListItemActions, contactBadgeHelper);
    }

    @Override
    public void bind(MailListItem mail, MailListAdapterFolderUpdate folderUpdate, ContactBadgeAnimationDetails animationDetails) {
        super.bind(mail, folderUpdate, animationDetails);
        // This must run after super.bind so the label replaces the date text the parent wrote; in
        // the reverse order the parent would overwrite it.
        txtDate.setText(R.string.news_label);
    }
}
