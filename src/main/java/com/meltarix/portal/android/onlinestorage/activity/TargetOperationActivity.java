/*
 * Lets the user choose a destination folder for copy, move or upload, or choose a file, by hosting
 * a target list fragment with insert and cancel buttons. Copy and move intents pass their
 * resources through a static DataHelper cache slot, not through the intent; add intents carry URIs
 * in EXTRA_STREAM. buildTargetOperationView settles the operation, either from the explicit extra
 * or from a share action or get-content mode, and sets the title to match. The insert button and a
 * permission grant both call the fragment's file actions manager, which reads the sources,
 * operation and source container back through the public getters. Once finishing, onPause clears
 * the cached slot.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TargetResourceListFragment;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.DataHelper;
import com.meltarix.portal.android.onlinestorage.utils.LoginHelper;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.LockTaskMode;
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar;
import com.meltarix.portal.android.onlinestorage.utils.ui.SnackbarModel;
import com.meltarix.portal.android.onlinestorage.utils.ui.StyledToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Activity to select destination of a copy or move operations and upload a file to the service.
 *
 * Intent with extra OPERATION will determine behavior.
 */
public class TargetOperationActivity extends BaseFileListActivity implements View.OnClickListener {

    public static final String OPERATION_SELECT_FILE = "select_file";
    /**
     * An operation to copy files
     * <p/>
     * It requires a list of {@link com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource}
     * for files being copied and source folder id
     */
    public static final String OPERATION_COPY = "copy";
    /**
     * An operation to copy files but rename automatically in order to avoid clashes.
     * <p/>
     * It requires a list of {@link com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource}
     * for files being copied and source folder id
     */
    public static final String OPERATION_COPY_AUTO_RENAME = "copy_auto_rename";
    /**
     * An operation to move files
     * <p/>
     * It requires a list of {@link com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource}
     * for files being moved and source folder id
     */
    public static final String OPERATION_MOVE = "move";
    /**
     * An operation for uploading files.
     */
    public static final String OPERATION_ADD = "add";
    /**
     * Name for the extra determining the operation to perform
     */
    public static final String EXTRA_OPERATION = "operation";
    /**
     * Name for the extra for storing the source folder id
     */
    public static final String EXTRA_SOURCE_PARENT = "source_parent";

    /**
     * Request code when launching activity to perform copy operation.
     */
    public static final int CODE_SELECT_COPY_TARGET = 103;

    /**
     * Request code when launching activity to perform move operation.
     */
    public static final int CODE_SELECT_MOVE_TARGET = 104;

    // request code of the login flow
    public static final int REQUESTCODE_LOGIN = 500;

    private String operation;
    private View rootView;

    @Inject
    Tracker tracker;

    @Inject
    LoginHelper loginHelper;

    /**
     * autoRename chooses the operation: for example, true yields "copy_auto_rename" and false
     * yields "copy".
     */
    public static Intent getCopyIntent(Context context, Collection<Resource> sources, String source, boolean autoRename) {
        return getIntent(context, sources, source, autoRename ? OPERATION_COPY_AUTO_RENAME : OPERATION_COPY);
    }
    public static Intent getMoveIntent(Context context, Collection<Resource> sources, String source) {
        return getIntent(context, sources, source, OPERATION_MOVE);
    }

    /**
     * Add intents carry their URIs directly and set no cache data type extra, so cleanDataHelper
     * has nothing to remove for them and getIntentSources returns an empty list.
     */
    public static Intent getAddIntent(Context context, List<Uri> files) {
        Intent intent = new Intent(context, TargetOperationActivity.class);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(files));
        intent.putExtra(EXTRA_OPERATION, OPERATION_ADD);
        return intent;
    }

    public static void startActivityForCopy(Fragment fragment, Collection<Resource> sources, String source, boolean autoRename) {
        Intent intent = getCopyIntent(fragment.getContext(), sources, source, autoRename);
        fragment.startActivityForResult(intent, CODE_SELECT_COPY_TARGET);
    }

    public static void startActivityForMove(Fragment fragment, Collection<Resource> sources, String source) {
        Intent intent = getMoveIntent(fragment.getContext(), sources, source);
        fragment.startActivityForResult(intent, CODE_SELECT_MOVE_TARGET);
    }

    @Inject
    CloudSnackbar cloudSnackbar;

    /**
     * The resources are copied into a list and stored in DataHelper's SELECTABLE_ITEM slot; the
     * intent carries only the enum naming that slot, which cleanDataHelper and getIntentSources
     * later read back under the same key.
     */
    private static Intent getIntent(Context context, Collection<Resource> sources, String source, String operation) {
        Intent intent = new Intent(context, TargetOperationActivity.class);
        ArrayList<Resource> resources = new ArrayList<>(sources);
        DataHelper.DataType cacheType = DataHelper.DataType.SELECTABLE_ITEM;
        DataHelper.putResources(cacheType, resources);
        intent.putExtra("INTENT_EXTRA_CACHE_DATA_TYPE", cacheType);
        intent.putExtra(EXTRA_OPERATION, operation);
        intent.putExtra(EXTRA_SOURCE_PARENT, source);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_targetoperation);
        // Injection must come before buildTargetOperationView, since its unsupported-type branch
        // calls tracker directly and the login callback uses loginHelper.
        ComponentProvider.getApplicationComponent().inject(this);
        buildTargetOperationView();

    }

    @Override
    public void onResume(){
        super.onResume();
        // Appends the operation settled in buildTargetOperationView to the tracker call, for
        // example "operation=move".
        tracker.callTracker(getPixel(), "operation=".concat(operation));
    }

    /**
     * Protected, so a subclass can report this screen under another section.
     */
    protected TrackerSection getPixel() {
        return TrackerSection.PI_TARGET_LIST;
    }

    @Override
    public Boolean canRedirectToLogin() {
        return false;
    }

    private TextView title;

    private Button btnInsert;

    private void buildTargetOperationView() {
        rootView = findViewById(R.id.target_operation_root_view);
        title = findViewById(R.id.title);

        EmptyStateViewManager emptyStateViewManager = new EmptyStateViewManager(findViewById(R.id.empty_state_container));

        btnInsert = findViewById(R.id.insertButton);
        Button btnCancel = findViewById(R.id.abortButton);

        btnInsert.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // the container list must not be shown if not logged in yet.
        boolean loggedin = getClient() != null;

        // The list fragment is added only when a client exists; without one, insert is disabled
        // and an empty state offers a login button that passes on the current intent.
        if (loggedin) {
            // The tag check stops a second list from being added after recreation or when
            // onActivityResult rebuilds the view after login.
            if (getSupportFragmentManager().findFragmentByTag("list") == null) {
                Fragment containerFrg = TargetResourceListFragment.newInstance();
                // Unlike commit, this does not throw if the activity's state has already been
                // saved.
                getSupportFragmentManager().beginTransaction()
                                .add(R.id.main_activity_fragment_container, containerFrg, "list")
                                .commitAllowingStateLoss();
            }

            emptyStateViewManager.setVisible(false);
            btnInsert.setEnabled(true);
        } else {
            emptyStateViewManager.setVisible(true);
            btnInsert.setEnabled(false);
            // The callback returns Unit.INSTANCE because it satisfies a Kotlin function type.
            emptyStateViewManager.showState(
                            R.string.cloud_share_target_account_not_supported_tile,
                            R.string.cloud_share_target_account_not_supported_subtitle,
                            new EmptyStateAnimation.LottieAnimation(R.raw.cloud_missing_account, false),
                            R.string.cloud_txt_login,
                            () -> { loginHelper.startLoginActivityIfNoAccountAvailable(this, getIntent()); return Unit.INSTANCE; });
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            operation = bundle.getString(EXTRA_OPERATION);
        }
        // The fallback order matters. Lock-task mode finishes at once. Otherwise a SEND or
        // SEND_MULTIPLE with attached content becomes an add; for example, a share with
        // EXTRA_STREAM gives "add". Otherwise get-content mode selects a file, and anything else
        // is tracked, reported with a toast and closed.
        if (operation == null) {
            if (LockTaskMode.isAppInLockTaskMode(this)) {
                // finish does not return from the method, so updateTitle still runs with a null
                // operation, which matches none of its branches.
                finish();
            } else {
                String action = getIntent().getAction();
                if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) && hasUris()) {
                    operation = OPERATION_ADD;
                } else {
                    if (isGetContentMode()) {
                        operation = OPERATION_SELECT_FILE;
                    } else {
                        tracker.callTracker(TrackerSection.EVENT_IMPORT_NON_SUPPORTED_FILE);
                        showToast(R.string.cloud_dialog_error_unsupported_file_type);
                        finish();
                    }
                }
            }
        }
        updateTitle();

        // Only copy and move intents set this extra, so it is null for add and share launches.
        sourceContainer = getIntent().getStringExtra(EXTRA_SOURCE_PARENT);
    }

    /**
     * An operation that matches no branch leaves the title and insert button as the layout defines
     * them. Select-file mode hides insert, while add shows it again.
     */
    private void updateTitle() {

        // set title of the activity
        if (OPERATION_COPY.equals(operation) || OPERATION_COPY_AUTO_RENAME.equals(operation)) {
            title.setText(R.string.cloud_title_dialog_copy);
        } else if (OPERATION_MOVE.equals(operation)) {
            title.setText(R.string.cloud_title_dialog_move);
        } else if (OPERATION_SELECT_FILE.equals(operation)) {
            title.setText(R.string.cloud_select_file);
            btnInsert.setVisibility(View.GONE);
        } else if (OPERATION_ADD.equals(operation)) {
            title.setText(R.string.cloud_select_destination);
            btnInsert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the presence of a key is checked, not its value: either a stream extra or a cache type
     * key counts as attached content.
     */
    private boolean hasUris() {
        Bundle bundle = getIntent().getExtras();
        return bundle != null && (bundle.containsKey(Intent.EXTRA_STREAM) || bundle.containsKey("INTENT_EXTRA_CACHE_DATA_TYPE"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling login closes the picker; any other result rebuilds the whole view, so the
        // list appears once a client exists. Other request codes go only to super.
        if (requestCode == REQUESTCODE_LOGIN) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else {
                buildTargetOperationView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String sourceContainer;

    @Override
    public void onClick(View v) {
        int resourceId = v.getId();
        if (resourceId == R.id.insertButton) {
            // Hands the chosen destination to the fragment's file actions manager, which gets this
            // activity to read the operation and sources.
            getContainerFragment().getFileActionsManager().triggerOperation(this);
        } else if (resourceId == R.id.abortButton) {
            finish();
        } else {
            Timber.e("unknown element clicked");
        }
    }

    @Override
    public void setDrawerIndicatorEnabled(boolean drawerIndicatorEnabled) {
        //drawer is not enabled for target list
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFinishing tells a real exit apart from a pause for another activity or a configuration
        // change, so the cached resources survive temporary pauses.
        if (isFinishing()) {
            cleanDataHelper();
        }
    }

    /**
     * Removes the resources and uris cached in {@link DataHelper} for the data type of the intent.
     */
    private void cleanDataHelper() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            DataHelper.DataType cacheType = (DataHelper.DataType) bundle.getSerializable("INTENT_EXTRA_CACHE_DATA_TYPE");
            if (cacheType != null) {
                DataHelper.removeResources(cacheType);
                DataHelper.removeUriList(cacheType);
            }
        }
    }

    /**
     * Never returns null: missing extras, a missing cache key or an empty cache slot each yield an
     * empty list. The result is a new list, so changes by the caller do not reach the cache.
     */
    public List<Resource> getIntentSources() {
        ArrayList<Resource> sources = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            DataHelper.DataType cacheType = (DataHelper.DataType) bundle.getSerializable("INTENT_EXTRA_CACHE_DATA_TYPE");
            if (cacheType != null) {
                List<Resource> resources = DataHelper.getResources(cacheType);
                if (resources != null) {
                    sources = new ArrayList<>(resources);
                }
            } else {
                Timber.w("TargetOperationActivity was started with intent without INTENT_EXTRA_CACHE_DATA_TYPE extras");
            }
        }
        if (sources == null) {
            Timber.w("sources from DataHelper is null. Will use empty list instead to avoid NPE");
            sources = new ArrayList<>();
        }
        return sources;
    }

    public String getOperation() {
        return operation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A denial shows a snackbar linking to app settings,
        // while a grant, or an empty result array, retries the operation.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            cloudSnackbar.show(new SnackbarModel.Builder()
                            .view(rootView)
                            .text(R.string.cloud_read_storage_permission_rational)
                            .actionLabel(R.string.cloud_permission_application_settings)
                            .onClickListener(view -> AndroidPermissions.openAppSettings(view.getContext()))
                            .persistent(false)
                            .build()
            );
        } else {
            // The list fragment is added only when logged in, so it may be absent here.
            if (getContainerFragment() != null) {
                getContainerFragment().getFileActionsManager().triggerOperation(this);
            }
        }
    }

    public String getSourceContainer() {
        return sourceContainer;
    }

    private void showToast(@StringRes int text) {
        StyledToast.make(this, text, Toast.LENGTH_SHORT).show();
    }
}
