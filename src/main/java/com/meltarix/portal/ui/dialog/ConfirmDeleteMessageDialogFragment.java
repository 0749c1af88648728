/*
 * Asks the user to confirm deleting one message or several, with a don't-show-again checkbox whose
 * effect depends on whether the message is a draft. newInstance picks the singular or plural text
 * from the multiselect flag and records the draft flag. onAttach resolves the listener from the
 * parent fragment or the context, and onCreate creates both preference stores and reads the draft
 * flag. On confirm, the listener deletes the mails, and the checkbox then decides which
 * preference, if any, is switched off.
 */
package com.meltarix.portal.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences;
import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;

import de.web.mobile.android.mail.R;

public class ConfirmDeleteMessageDialogFragment extends GenericDialogFragment {

    private static final String EXTRA_MESSAGE_IS_DRAFT = "extra.messageIsDraft";

    public static final String TAG = "ConfirmDeleteMessageDialogFragment";

    /**
     * Assigned in getCustomView and read in maybeDoNotShowAgain, so the custom view must be built
     * before the positive button is handled.
     */
    private CheckBox checkbox;

    private OnDeleteDialogListener listener;

    /**
     * Stays false when the argument is absent, so a missing flag is treated as a non-draft
     * message.
     */
    private boolean isDraft;

    private DeleteDraftDialogPreferences deleteDraftDialogPreferences;

    private ConfirmDeletePreferences confirmDeletePreferences;

    public static ConfirmDeleteMessageDialogFragment newInstance(boolean messageIsDraft, Context context) {
        // Single-message form: this overload always passes multiselect as false.
        return newInstance(messageIsDraft, context, false);
    }

    public static ConfirmDeleteMessageDialogFragment newInstance(boolean messageIsDraft, Context context,
                                                                 boolean multiselect) {
        ConfirmDeleteMessageDialogFragment dialogFragment = new ConfirmDeleteMessageDialogFragment();
        Bundle args;
        // Only the message text differs between the two branches. For example, multiselect true
        // selects the plural message, while the title and both button labels stay the same.
        if (multiselect) {
            args = GenericDialogFragment.getGenericArgsBundle(
                    R.string.dialog_confirm_delete_title, R.string.dialog_confirm_delete_messages,
                    R.string.dialog_confirm_delete_confirm_button, R.string.dialog_confirm_delete_cancel_button,
                    false, context
            );
        } else {
            args = GenericDialogFragment.getGenericArgsBundle(
                    R.string.dialog_confirm_delete_title, R.string.dialog_confirm_delete_message,
                    R.string.dialog_confirm_delete_confirm_button, R.string.dialog_confirm_delete_cancel_button,
                    false, context
            );
        }
        args.putBoolean(EXTRA_MESSAGE_IS_DRAFT, messageIsDraft);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteDraftDialogPreferences = new DeleteDraftDialogPreferences(requireContext());
        confirmDeletePreferences = new ConfirmDeletePreferences(requireContext());

        // Reads the flag only when it was put in by newInstance, which keeps the default of false
        // otherwise.
        if (getArguments() != null && getArguments().containsKey(EXTRA_MESSAGE_IS_DRAFT)) {
            isDraft = getArguments().getBoolean(EXTRA_MESSAGE_IS_DRAFT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The parent fragment is preferred over the context. Throwing at attach time makes a
        // missing listener fail before the dialog is shown.
        if (parentFragment instanceof OnDeleteDialogListener) {
            listener = (OnDeleteDialogListener) parentFragment;
        } else if (context instanceof OnDeleteDialogListener) {
            listener = (OnDeleteDialogListener) context;
        } else {
            throw new IllegalArgumentException("OnDeleteDialogListener not implemented");
        }
    }

    @Override
    protected void onPositiveButtonClicked() {
        super.onPositiveButtonClicked();
        // The mails are deleted whatever the checkbox state, and the preference is written
        // afterwards.
        listener.directlyDeleteSelectedMails();
        maybeDoNotShowAgain();
    }

    @Override
    protected View getCustomView() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.compose_dialog_delete_confirmation, null);
        checkbox = customView.findViewById(R.id.composeDontShowAgain);

        return customView;
    }

    private void maybeDoNotShowAgain() {
        // Example: checked with isDraft true turns off only the draft dialog preference. Checked
        // with isDraft false turns off only the delete confirmation. Unchecked changes neither.
        if (checkbox.isChecked()) {
            if (isDraft) {
                deleteDraftDialogPreferences.setShowDeleteDraftDialog(false);
            } else {
                confirmDeletePreferences.setShowDeleteConfirmation(false);
            }
        }
    }

    public interface OnDeleteDialogListener {

        void directlyDeleteSelectedMails();
    }
}
