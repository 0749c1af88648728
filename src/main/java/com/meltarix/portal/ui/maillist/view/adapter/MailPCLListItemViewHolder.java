/*
 * Holds a list row that displays a PCLMessage inside a PCLItemView found by its view id. Unlike
 * other mail list holders, it ignores the generic bind and is filled through bindPclMessage, which
 * passes the stored delegate and optional callback to the view. hideView hides that same view.
 */
package com.meltarix.portal.ui.maillist.view.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.meltarix.android.pcl.model.PCLMessage;
import com.meltarix.android.pcl.ui.PCLActionCallback;
import com.meltarix.android.pcl.ui.PCLActionDelegate;
import com.meltarix.android.pcl.ui.PCLItemView;
import com.meltarix.portal.ui.contactview.ContactBadgeAnimationDetails;
import com.meltarix.portal.ui.maillist.data.MailListItem;

import de.web.mobile.android.mail.R;

import timber.log.Timber;

/**
 * A View Holder for the message list item.
 * This View Holder is used to show service advertisement points
 */
public class MailPCLListItemViewHolder extends MailListViewHolder {
    /**
     * Looked up once in the constructor, so the inflated layout must contain a view with this id
     * for bindPclMessage and hideView to work.
     */
    private PCLItemView pclItemView;
    /**
     * Null when the two-argument constructor is used, and it is handed to the view as is.
     */
    @Nullable
    private final PCLActionCallback pclActionCallback;
    private PCLActionDelegate delegate;

    /**
     * Constructor of the MailPCLListItemViewHolder.
     *
     * @param itemView view
     * @param delegate delegate
     */
    public MailPCLListItemViewHolder(View itemView, PCLActionDelegate delegate) {
        this(itemView, delegate, null);
    }

    public MailPCLListItemViewHolder(
            View itemView,
            PCLActionDelegate delegate,
            @Nullable PCLActionCallback pclActionCallback
    ) {
        super(itemView);
        pclItemView = itemView.findViewById(R.id.pcllistitem);
        this.delegate = delegate;
        this.pclActionCallback = pclActionCallback;
    }

    @Override
    public void bind(MailListItem mail, MailListAdapterFolderUpdate folderUpdate, ContactBadgeAnimationDetails animationDetails) {
        // Only logs an error and leaves the row unchanged; none of the arguments are used.
        Timber.e("You should not call bind in the MailPCLListItemViewHolder, but bindPclMessage()");
    }

    /**
     * Call this instead of bind. It may be called again on reuse to show another message with the
     * same delegate and callback.
     */
    public void bindPclMessage(PCLMessage pclMessage) {
        pclItemView.setPCLMessage(delegate, pclMessage, pclActionCallback);
    }

    public void hideView() {
        pclItemView.hide();
    }
}
