/*
 * Shows a navigable folder list inside a copy, move or file-pick flow, and finishes the host
 * activity once the operation it hosts succeeds. The operation name is read from the host
 * TargetOperationActivity in onCreateView. The value "select_file" hides the new-folder button and
 * is the only case in which openFile acts. onViewCreated builds the ContentManager and
 * FileActionsManager around the navigation manager set in onCreate, then starts loading.
 * Completion arrives as an OperationFinishedEvent on the main thread, and processResult turns the
 * error count into either an activity result or a snackbar.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.portal.android.onlinestorage.account.dropdown.AccountsFragment;
import com.meltarix.portal.android.onlinestorage.activity.SystemSharingActivity;
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity;
import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder;
import com.meltarix.portal.android.onlinestorage.adapter.TargetViewHolder;
import com.meltarix.portal.android.onlinestorage.adapter.ViewHolderCreator;
import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker;
import com.meltarix.portal.android.onlinestorage.adapter.selection.EmptySelectionTracker;
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.OperationFinishedEvent;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractChildrenOperation;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.AbstractRestFSOperation;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.CopyResourcesOperation;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.MoveResourcesOperation;
import com.meltarix.portal.android.onlinestorage.utils.FileMode;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class TargetResourceListFragment extends BaseResourceListFragment {

    /**
     * Intent extra key that carries the target resource id back to the caller after a successful
     * move; a successful copy returns RESULT_OK without it.
     */
    public static final String EXTRA_MOVE_TARGET = "EXTRA_MOVE_TARGET";
    private TextView currentPath;
    private ImageView btnCreateFolder;
    /**
     * Operation name taken from TargetOperationActivity. It stays null if the host is another
     * activity, and null is treated like any value other than "select_file".
     */
    private String operation;

    public static TargetResourceListFragment newInstance() {
        return new TargetResourceListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The navigation manager is built by restoreOrCreateRoot from savedInstanceState and set
        // only when getClient() returns non-null.
        if (getClient() != null) {
            final NavigationManagerFactory factory = new NavigationManagerFactory();
            final NavigationManager navManager = factory.restoreOrCreateRoot(savedInstanceState);
            setNavigationManager(navManager);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View fragmentLayout = inflater.inflate(R.layout.cloud_fragment_target_operation, container, false);

        bindView(fragmentLayout);

        // The options menu is turned off; navigation on this screen goes through the folder-up and
        // create-folder buttons wired in bindView.
        setHasOptionsMenu(false);

        if (getActivity() instanceof TargetOperationActivity) {
            final TargetOperationActivity targetOperationActivity = (TargetOperationActivity) getActivity();
            operation = targetOperationActivity.getOperation();
        } else {
            Timber.e("TargetResourceFragment is expected to be in TargetOperationActivity only");
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout. A null operation
        // leaves the button visible.
        btnCreateFolder.setVisibility("select_file".equals(operation) ? View.INVISIBLE : View.VISIBLE);

        return fragmentLayout;
    }

    @Override
    public CloudSelectionTracker createSelectionTracker() {
        return new EmptySelectionTracker();
    }

    private void bindView(View fragmentLayout) {

        btnCreateFolder = fragmentLayout.findViewById(R.id.btnCreateFolder);
        currentPath = fragmentLayout.findViewById(R.id.currentPathTextView);

        fragmentLayout.findViewById(R.id.btnFolderUp).setOnClickListener(v -> goUp());

        fragmentLayout.findViewById(R.id.btnCreateFolder).setOnClickListener(v -> onCreateFolder());
    }

    private ViewHolderCreator<?> createHolderCreator() {
        return new ViewHolderCreator<AbstractResourceViewHolder>() {
            @Override
            protected AbstractResourceViewHolder createHolder(View view, ListGlideRequestBuilderProvider builderProvider) {

                // This cast requires the host to be a TargetOperationActivity. The raw list of
                // intent sources is read again for every holder created.
                final List allSources =
                        ((TargetOperationActivity) requireActivity()).getIntentSources();

                return new TargetViewHolder(view,
                    getBreadcrumbActivity().isGetContentMode(), allSources, builderProvider,
                        (position, resource, view1) -> TargetResourceListFragment.this.clickOnResource(TargetResourceListFragment.this.getAdapter().getItem(position))
                        );
            }

            @Override
            protected int getLayoutId() {
                return R.layout.cloud_row_base_file_list;
            }
        };
    }

    @Override
    protected ViewHolderCreator<?> getViewHolderCreator() {
        return createHolderCreator();
    }

    @Override
    public void openFile(Resource resource) {
        // Outside a "select_file" operation this override does nothing.
        if ("select_file".equals(operation)) {
            openFile(resource, FileMode.MODE_TARGET_FILE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ContentManager must be set before FileActionsManager is built, because the
        // FileActionsManager constructor receives getContentManager().
        setContentManager(new ContentManager(recyclerView, getNavigationManager(),
                getLoaderManager(), getUiManager(), new EmptyStateViewManager(getEmptyView()),
                getAdapter(), this, false));

        setFileActionsManager(new FileActionsManager(getNavigationManager(), getUiManager(), getContentManager()));

        // The account picker is shown only when more than one account exists and the host is a
        // SystemSharingActivity.
        if (onlineStorageAccountManager.getListOfAccounts().size() > 1 && getActivity() instanceof SystemSharingActivity) {
            getChildFragmentManager().beginTransaction().replace(R.id.accountPicker, AccountsFragment.newInstance(), AccountsFragment.class.getName()).commit();
        }

        // Loading starts only after both managers exist.
        reloadWithSpinner();
    }

    @Override
    public void onPathUpdated() {
        currentPath.setText(getNavigationManager().getBreadcrumbInfo());
    }

    private void onCreateFolder() {
        getFileActionsManager().showNewFolderDialog();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OperationFinishedEvent opFinished) {
        // This local variable shadows the operation string field, so the string field is not
        // consulted in this method.
        AbstractRestFSOperation operation = opFinished.getOperation();

        if (operation instanceof CopyResourcesOperation) {
            onCopyFinished((CopyResourcesOperation) operation);
        } else if (operation instanceof MoveResourcesOperation) {
            onMoveFinished((MoveResourcesOperation) operation);
        }
    }

    private void onCopyFinished(CopyResourcesOperation copyOp) {
        processResult(copyOp);
    }

    private void onMoveFinished(MoveResourcesOperation moveOp) {
        processResult(moveOp);
    }

    private void processResult(AbstractChildrenOperation<ResponsePartialInfoCompact> op) {
        // The progress dialog is hidden before the isAdded() check, so it closes even when the
        // fragment is detached and no result is reported.
        getUiManager().hideProgressDialog();

        // The count comes from the operation's own result. Zero, positive and negative counts each
        // take a separate branch below.
        final int countMultipartErrors = op.countMultipartErrors(op.getResult());
        // When the fragment is detached, no activity result is set and no snackbar is shown.
        if (isAdded()) {
            if (countMultipartErrors == 0) {
                if (op instanceof MoveResourcesOperation) {
                    // Example: a move with zero errors returns RESULT_OK with EXTRA_MOVE_TARGET
                    // set to getTargetResourceId(), while a copy returns RESULT_OK alone; both
                    // then finish the activity.
                    requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(TargetResourceListFragment.EXTRA_MOVE_TARGET, ((MoveResourcesOperation) op).getTargetResourceId()));
                } else {
                    requireActivity().setResult(Activity.RESULT_OK);
                }
                requireActivity().finish();
            } else if (countMultipartErrors > 0) {
                getUiManager().displaySnackbar(getResources().getString(R.string.cloud_error_item_name));
            } else {
                getUiManager().displaySnackbar(getResources().getString(R.string.cloud_error_http_generic));
            }
        }
    }

    @Override
    protected void updateTitle(String title) {
    }

    @Override
    public boolean isFileViewModeList() {
        // Always reports list mode for this fragment.
        return true;
    }
}
