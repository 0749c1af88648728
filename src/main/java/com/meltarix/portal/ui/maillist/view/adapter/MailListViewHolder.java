/*
 * Defines the common contract for mail list row holders: each subclass fills its views through
 * bind, and may release held resources in disposeResources.
 */
package com.meltarix.portal.ui.maillist.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails;
import com.meltarix.portal.ui.maillist.data.MailListItem;

/**
 * Base class for the mail list view holders.
 */
public abstract class MailListViewHolder extends RecyclerView.ViewHolder {
    public MailListViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(MailListItem mail, MailListAdapterFolderUpdate folderUpdate, ContactBadgeAnimationDetails animationDetails);

    /**
     * Subclasses override this when they hold resources, and callers can invoke it on any holder
     * because the default does nothing.
     */
    public void disposeResources() {
        // nothing to do here
    }
}
