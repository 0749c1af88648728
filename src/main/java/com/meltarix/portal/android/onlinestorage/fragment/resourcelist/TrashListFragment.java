/*
 * Shows the Trash as a resource list and lets the user empty it from the root folder. onCreate
 * injects dependencies and subscribes to confirmation events before any view exists. onCreateView
 * restores or creates a trash-specific NavigationManager, and onViewCreated builds the
 * ContentManager and FileActionsManager on top of it. Choosing "empty trash" only opens a
 * confirmation dialog. The actual request to the RestFSClient is sent later, when a CONFIRMED
 * event with the shared event tag arrives on the bus. The subscription lives in a
 * CompositeDisposable that is released in onDestroy.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogEventBus;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Tagable;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Fragment to display the contents of the Trash.
 * <p>
 * From the root folder the user can empty the whole Trash after a confirmation dialog.
 */
public class TrashListFragment extends ResourceListWithOptionsMenuFragment implements Tagable {

    /**
     * Used both as the navigation tag and as the fragment-manager tag for the confirmation dialog.
     */
    public static final String TAG = "TrashListFragment";

    /**
     * Key that links the dialog to the bus subscription. UiManager.showEmptyTrashDialog uses the
     * same key, so a confirmation from either dialog reaches the subscription below.
     */
    public static final String EMPTY_TRASH_CONFIRMATION_EVENT_TAG = "EMPTY_TRASH_CONFIRMATION_TAG";

    /**
     * Package-private so the injector in this package can assign it. It is null until the inject
     * call in onCreate.
     */
    ConfirmationDialogEventBus confirmationDialogEventBus;

    /**
     * Holds the single bus subscription, so one dispose call in onDestroy releases it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before observeEmptyTrashConfirmationDialog, which dereferences
        // confirmationDialogEventBus and would fail on a null field.
        ComponentProvider.getApplicationComponent().inject(this);
        setHasOptionsMenu(true);
        // Subscribing in onCreate rather than in a view callback gives one subscription per
        // fragment instance, kept across view recreation until onDestroy.
        observeEmptyTrashConfirmationDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view returned here is discarded and this layout is used instead. Only the base
        // method's side effects are kept.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.cloud_no_fab_fragment, container, false);

        NavigationManagerFactory navigationManagerFactory = new NavigationManagerFactory();
        // Restores the current folder from savedInstanceState when present, otherwise starts
        // fresh. This must happen here because onViewCreated reads getNavigationManager().
        NavigationManager navigationManager = navigationManagerFactory.restoreOrCreateTrash(getContext(), savedInstanceState);
        setNavigationManager(navigationManager);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Depends on the navigation manager set in onCreateView and on the views prepared by
        // super.onViewCreated, so it must follow both.
        ContentManager contentManager = new ContentManager(
                getRecyclerView(),
                getNavigationManager(),
                getLoaderManager(),
                getUiManager(),
                new EmptyStateViewManager(getEmptyView()),
                getAdapter(),
                this,
                true);
        setContentManager(contentManager);
        // Has to come after setContentManager because it reads getContentManager().
        setFileActionsManager(new FileActionsManager(getNavigationManager(), getUiManager(), getContentManager()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on every resume, so returning to the Trash counts again.
        tracker.callTracker(TrackerSection.PI_TRASH);
    }

    /**
     * Sets the visibility of the ActionbarMenu-Items.
     */
    @Override
    protected void setActionMenuItemsVisibility(Menu menu) {
        super.setActionMenuItemsVisibility(menu);
        // Emptying is offered only at the Trash root, never inside a trashed folder.
        menu.findItem(R.id.menu_empty_trash).setVisible(getNavigationManager().isRoot());
        // Search is hidden in the Trash regardless of the current folder.
        menu.findItem(R.id.menu_search).setVisible(false);
    }

    /**
     * Handles selection of an option Menu item.
     * @see #setActionMenuItemsVisibility(Menu)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.menu_empty_trash) {
            // Only shows the dialog. Nothing is deleted until the CONFIRMED event arrives through
            // the bus under EMPTY_TRASH_CONFIRMATION_EVENT_TAG.
            ConfirmationDialogFragment.newInstance(getResources().getString(R.string.cloud_confirm_trash_delete_title),
                    getResources().getString(R.string.cloud_confirm_trash_delete_message),
                    getResources().getString(R.string.cloud_alert_okay),
                    getResources().getString(R.string.cloud_alert_abort),
                    EMPTY_TRASH_CONFIRMATION_EVENT_TAG)
                    .show(getChildFragmentManager(), TAG);
        } else {
            // All other items, including menu_search, fall through to the base class, which
            // decides whether they are handled.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops bus events from reaching a fragment that is being
        // destroyed.
        disposables.dispose();
        super.onDestroy();
    }

    private void observeEmptyTrashConfirmationDialog() {
        disposables.add(confirmationDialogEventBus.getEvents(EMPTY_TRASH_CONFIRMATION_EVENT_TAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Any other event, such as a cancel, is ignored.
                    if (ConfirmationDialogFragment.ConfirmationDialogEvent.CONFIRMED == event) {
                        RestFSClient client = getClient();
                        // Without a client no request is sent, and only a warning is logged.
                        if (client != null) {
                            client.requestEmptyTrash();
                        } else {
                            Timber.w("No RestFsClient -> Cannot empty trash");
                        }
                    }
                }, throwable -> Timber.w(throwable, "Failed to empty the trash")));
    }

    @Override
    public String getNavigationTag() {
        return TAG;
    }
}
