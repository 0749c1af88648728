/*
 * Builds an info dialog from three string resources and passes no negative label, since the dialog
 * only needs acknowledging.
 */
package com.meltarix.portal.ui.dialog;

import android.content.Context;

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;

import de.web.mobile.android.mail.R;

/**
 * Explains the "E-Mail made in Germany" mark shown beside senders whose mail travels encrypted
 * between German providers.
 */
public class EmailMadeInGermanyDialog extends GenericDialogFragment {

    public static EmailMadeInGermanyDialog newInstance(final Context context) {
        EmailMadeInGermanyDialog dialog = new EmailMadeInGermanyDialog();
        // A null negative label sets this dialog apart from the confirmation dialogs, which pass a
        // cancel or close label.
        dialog.setArguments(getGenericArgsBundle(
                context.getString(R.string.email_made_in_germany_title),
                context.getString(R.string.email_made_in_germany_text),
                context.getString(R.string.ok),
                null,
                true));
        return dialog;
    }
}
