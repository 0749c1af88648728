/*
 * Builds a confirmation dialog for deleting one folder on top of GenericDialogFragment and keeps
 * the folder id in its arguments. On the positive button it passes that id to the host, provided
 * the host implements ConfirmDeleteCallback. newInstance picks the message; onCreate reads the id
 * back and onAttach finds the host.
 */
package com.meltarix.portal.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

/**
 * Asks before a folder is deleted; the text warns that its mails go to the trash, or, where
 * folders can hold subfolders, that these are deleted too. Deleting from the trash itself is
 * final.
 */
public class ConfirmDeleteFolderDialogFragment extends GenericDialogFragment {
    private static final String FOLDER_ID = "folderId";

    private long folderId;
    private ConfirmDeleteCallback confirmDeleteCallback;

    public static ConfirmDeleteFolderDialogFragment newInstance(final long folderId, final String folderName,
                                                                final boolean subFoldersSupported,
                                                                final boolean isInTrash) {
        // Strings come from the application context, so newInstance needs no caller context but
        // does need the application component to be ready.
        Context context = ComponentProvider.getApplicationComponent().getApplicationContext();
        ConfirmDeleteFolderDialogFragment dialog = new ConfirmDeleteFolderDialogFragment();
        // Either flag picks the longer subfolder message. For example, a folder in the trash whose
        // account has no subfolders still gets it; only when both flags are false is the plain
        // message used.
        final String message = isInTrash || subFoldersSupported
                ? context.getString(R.string.dialog_confirm_delete_folder_subfolders_message)
                : context.getString(R.string.dialog_confirm_delete_folder_message);
        // The title becomes the delete action label, a colon, then the folder name as given.
        Bundle args = getGenericArgsBundle(
                context.getString(R.string.deletefolder_action) + ": " + folderName,
                message,
                context.getString(R.string.dialog_confirm_delete_confirm_button),
                context.getString(R.string.dialog_confirm_delete_cancel_button),
                true
        );
        args.putLong(FOLDER_ID, folderId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The id is read from the arguments rather than kept from newInstance, so it survives the
     * fragment being recreated; getArguments is non-null because newInstance always sets them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //noinspection ConstantConditions
        folderId = getArguments().getLong(FOLDER_ID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the interface leaves the callback null, and
        // confirming then deletes nothing.
        if (context instanceof ConfirmDeleteCallback) {
            confirmDeleteCallback = (ConfirmDeleteCallback) context;
        }
    }

    @Override
    protected void onPositiveButtonClicked() {
        super.onPositiveButtonClicked();
        if (confirmDeleteCallback != null) {
            confirmDeleteCallback.deleteFolder(folderId);
        }
    }

    /**
     * Implemented by the host activity, which does the actual deletion for the given id.
     */
    public interface ConfirmDeleteCallback {
        void deleteFolder(long folderId);
    }
}
