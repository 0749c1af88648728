/*
 * Shows a confirmation dialog for turning off sync on one folder. On confirmation it records a
 * tracking event and runs a command that sets the folder's sync state to false. newInstance stores
 * the account and folder ids in the argument bundle along with the dialog texts, onCreate reads
 * them back into fields, and the positive button uses those fields. Cancelling only dismisses the
 * dialog.
 */
package com.meltarix.portal.ui.foldermanagement.view;

import android.content.Context;
import android.os.Bundle;

import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.mail.dialog.GenericDialogFragment;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.tracking.MailTrackerSections;

import de.web.mobile.android.mail.R;

public class DisableSyncAlertDialogFragment extends GenericDialogFragment {

    public static final String TAG = "DisableSyncAlertDialogFragment";

    /**
     * One executor belongs to each fragment instance, and each confirmation submits its command to
     * it.
     */
    private final RxCommandExecutor rxCommandExecutor = new RxCommandExecutor();

    private long accountId;

    private long folderId;

    /**
     * Factory method to create an instance of DisableSyncAlertDialogFragment with a set of arguments.
     *
     * @param accountId The ID of the account to which the folder belongs.
     * @param folderId The ID of the folder for which sync should be disabled.
     * @return A new instance of DisableSyncAlertDialogFragment.
     */
    public static DisableSyncAlertDialogFragment newInstance(long accountId, long folderId, Context context) {
        DisableSyncAlertDialogFragment fragment = new DisableSyncAlertDialogFragment();
        Bundle bundle = getGenericArgsBundle(
                R.string.folder_sync_dialog_title,
                R.string.folder_sync_dialog_text,
                android.R.string.ok,
                android.R.string.cancel,
                true,
                context);
        // The ids travel in the arguments so they survive the system recreating the fragment.
        bundle.putLong("accountId", accountId);
        bundle.putLong("folderId", folderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Retrieves the accountId and folderId arguments from the arguments bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong returns 0 when a key is absent, so a fragment built without newInstance would
        // use id 0 for both values.
        accountId = getArguments().getLong("accountId");
        folderId = getArguments().getLong("folderId");
    }

    @Override
    protected void onPositiveButtonClicked() {
        super.onPositiveButtonClicked();
        ComponentProvider.getApplicationComponent().getTracker()
                .callTracker(accountId, MailTrackerSections.FOLDER_MANAGEMENT_FOLDER_DISABLE_PUSH_EVENT);
        disableSync(folderId);
    }

    @Override
    protected void onNegativeButtonClicked() {
        super.onNegativeButtonClicked();
        // Dismissing while allowing state loss avoids an IllegalStateException if the host has
        // already saved its state.
        dismissAllowingStateLoss();
    }

    void disableSync(final long folderId) {
        final FolderProviderClient folderProviderClient = ComponentProvider.getApplicationComponent().getFolderProviderClient();

        // The final false argument is the new sync state. accountId comes from the field, while
        // the folder id is the method parameter.
        CompletableCommand updateFolderSyncStateCommand = ComponentProvider.getApplicationComponent()
                .getCommandFactory().getUpdateFolderSyncStateCommand(folderProviderClient,
                        accountId,
                        folderId,
                        false);

        rxCommandExecutor.execute(updateFolderSyncStateCommand);
    }
}
