/*
 * Collects the view-level actions that resource-list screens delegate: dismissing progress dialogs
 * by tag, showing snackbars, checking connectivity, and opening rename, new-folder, empty-trash,
 * upload and conflict-resolution dialogs. The constructor first injects context, exceptionHelper,
 * cloudSnackbar and networkUtils from the application component, then stores the activity, the
 * container view that snackbars attach to, and the fragment manager that most dialogs are shown
 * with. Methods return no results from dialogs. Outcomes travel elsewhere; the empty-trash dialog,
 * for example, reports through the event bus under TrashListFragment's tag.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.PrepareFilesToUploadFragment;
import com.meltarix.portal.android.onlinestorage.fragment.TargetOperationConflictResolutionDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.targetoperation.GenericTargetOperationPerformer;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.NameDialogFragment;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContainerHelper;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;
import com.meltarix.portal.android.onlinestorage.utils.ui.SnackbarModel;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UiManager {

    /**
     * Used for every dialog except the empty-trash dialog, which uses the activity's support
     * fragment manager instead.
     */
    private final FragmentManager fragmentManager;

    /**
     * Anchor view for every snackbar built here.
     */
    private final android.view.View containerView;

    /**
     * Used to start snackbar intents and, cast to FragmentActivity, to show the empty-trash
     * dialog.
     */
    private final Activity activity;


    /**
     * Package-private so the component can assign it. All four injected fields are set by the
     * first line of the constructor.
     */
    @Inject
    Context context;

    @Inject
    ExceptionHelper exceptionHelper;

    @Inject
    CloudSnackbar cloudSnackbar;

    @Inject
    NetworkUtils networkUtils;

    public UiManager(Activity activity, View containerView, FragmentManager fragmentManager) {
        // Runs before the assignments. It depends only on the application component, not on the
        // constructor arguments.
        ComponentProvider.getApplicationComponent().inject(this);
        this.containerView = containerView;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    void hideProgressDialog() {
        // Looks the dialog up by the tag it must have been shown with. If absent, nothing happens.
        // A non-DialogFragment stored under that tag would throw ClassCastException.
        DialogFragment progressDialog = (DialogFragment) fragmentManager.findFragmentByTag("IndeterminateProgressDialogFragment");
        if (progressDialog != null) {
            // Allowing state loss lets this run after onSaveInstanceState without the
            // IllegalStateException that plain dismiss would raise.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    void hideDownloadProgressDialog() {
        DialogFragment progressDialog = (DialogFragment) fragmentManager.findFragmentByTag("DownloadProgressDialogFragment");
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns true when a network is active. When offline it returns false and also shows the
     * settings snackbar, so callers only need to abort.
     */
    public boolean performConnectionStateCheckAndShowSnackbar() {
        boolean connectionSuccess = true;
        if (!networkUtils.hasActiveNetworkConnection()) {
            connectionSuccess = false;
            showNoInternetNotification();
        }
        return connectionSuccess;
    }

    private void showNoInternetNotification() {
        // The action opens the Wi-Fi settings intent from NetworkUtils, labelled with the settings
        // title.
        cloudSnackbar.show(new SnackbarModel.Builder()
                .view(containerView)
                .text(R.string.alert_text_connection_unsuccessful)
                .intent(NetworkUtils.getWifiSettingsIntent())
                .actionLabel(R.string.cloud_settings_title)
                .build());
    }

    public void displaySnackbar(String text) {
        // Plain message with no action or listener.
        cloudSnackbar.show(new SnackbarModel.Builder().view(containerView).text(text).build());
    }

    public void displaySnackbar(String text, boolean persistent, final Intent intent, final Integer actionText) {
        // Stays null when no intent is given, so the snackbar then has no click behaviour.
        // actionText is an Integer and may be null.
        View.OnClickListener listener = null;
        if (intent != null) {
            listener = view -> {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Timber.w(e, "Intent in notification not found");
                }
            };
        }
        cloudSnackbar.show(new SnackbarModel.Builder()
                .view(containerView)
                .text(text)
                .onClickListener(listener)
                .actionLabel(actionText)
                .persistent(persistent)
                .build());
    }

    void showEmptyTrashDialog() {
        // Shows on the activity's support fragment manager, which requires the activity to be a
        // FragmentActivity. It reuses TrashListFragment's event tag so that fragment's bus
        // subscription carries out the deletion.
        ConfirmationDialogFragment.newInstance(context.getResources().getString(R.string.cloud_confirm_trash_delete_title),
                context.getResources().getString(R.string.cloud_confirm_trash_delete_message),
                context.getResources().getString(R.string.cloud_alert_okay),
                context.getResources().getString(R.string.cloud_alert_abort), TrashListFragment.EMPTY_TRASH_CONFIRMATION_EVENT_TAG).show(((FragmentActivity) activity).getSupportFragmentManager());
    }

    void showRenameDialog(Resource resource, String currentFolderId) {
        // Computed from the resource's type and id and passed to the dialog, so renaming knows
        // whether the item is a folder-like container.
        boolean isBrowseable = ContainerHelper.isBrowsable(resource.getResourceType(), resource.getResourceId());
        NameDialogFragment.newRenameInstance(context, resource.getName(), resource.getResourceId(), currentFolderId, isBrowseable).show(fragmentManager, "dialog");
    }

    void uploadOrShowConflicts(String currentFolderId, List<Uri> uris, boolean shouldFinish, AccountId selectedAccountId, boolean sharedFromAnotherApp) {
        // Delegates entirely. The uri list is not checked here, so an empty or null list is passed
        // through unchanged.
        PrepareFilesToUploadFragment.start(fragmentManager, selectedAccountId, currentFolderId, uris, shouldFinish, sharedFromAnotherApp);
    }

    void showNewFolderDialog(String currentFolderId) {
        NameDialogFragment.newCreateFolderInstance(context, currentFolderId).show(fragmentManager, "dialog");
    }

    void showTargetOperationConflictResolutionDialog(GenericTargetOperationPerformer targetOperationPerformer,
                                                     int numberOfConflictingFiles,
                                                     String numberOfRemainingFilesMessage,
                                                     String totalNumberOfFilesMessage) {
        // The performer and both preformatted messages are passed through unchanged. Like the
        // other dialogs here, it is shown under the tag "dialog" on the stored fragment manager.
        TargetOperationConflictResolutionDialogFragment
                .newInstance(targetOperationPerformer,
                        numberOfConflictingFiles,
                        numberOfRemainingFilesMessage,
                        totalNumberOfFilesMessage)
                .show(fragmentManager, "dialog");
    }
}
