/*
 * Confirmation dialog for deleting one account, built on the generic dialog, with a message that
 * includes the account's email address. The account UUID travels in the fragment arguments, is
 * read back in onCreate, and is handed to the hosting context's listener when the positive button
 * is pressed. If the context does not implement the listener, confirming does nothing beyond the
 * generic positive handling.
 */
package com.meltarix.portal.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

public class ConfirmDeleteAccountDialogFragment extends GenericDialogFragment {
    public static final String TAG = "dialog_delete_account";
    public static final String ACCOUNT_UUID = "accountUuid";
    public static final String ACCOUNT_ID = "accountId";

    private String accountUuid;
    private AccountDeletionConfirmationListener accountDeletionConfirmationListener;

    public static ConfirmDeleteAccountDialogFragment newInstance(final String accountUuid, final String emailAddress) {
        // The application context is used because newInstance receives no Context. The strings are
        // resolved here, so the dialog text is fixed when the dialog is created.
        Context context = ComponentProvider.getApplicationComponent().getApplicationContext();
        ConfirmDeleteAccountDialogFragment dialog = new ConfirmDeleteAccountDialogFragment();
        Bundle args = getGenericArgsBundle(
                context.getString(R.string.dialog_confirm_delete_title),
                context.getString(R.string.account_delete_dlg_instructions_fmt, emailAddress),
                context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel),
                true
        );
        // Stored next to the generic arguments, so the UUID is still available after the fragment
        // is recreated from its arguments.
        args.putString(ACCOUNT_UUID, accountUuid);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        accountUuid = getArguments().getString(ACCOUNT_UUID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional here. A context that does not implement it is accepted
        // silently, and no callback is made on confirm.
        if (context instanceof AccountDeletionConfirmationListener) {
            accountDeletionConfirmationListener = (AccountDeletionConfirmationListener) context;
        }
    }

    @Override
    protected void onPositiveButtonClicked() {
        // The generic positive handling runs first, and then the listener receives the UUID read
        // in onCreate.
        super.onPositiveButtonClicked();
        if (accountDeletionConfirmationListener != null) {
            accountDeletionConfirmationListener.onAccountDeletionConfirmed(accountUuid);
        }
    }

    public interface AccountDeletionConfirmationListener {
        /**
         * Called when the user confirms account deletion.
         *
         * @param accountUuid UUID of the account to delete
         */
        void onAccountDeletionConfirmed(String accountUuid);
    }
}
