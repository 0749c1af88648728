/*
 * Shows the internal-shares page of a ViewPager as a selectable list fed by
 * InternalSharesViewModel, whose LiveData streams drive the adapter, the empty and error views,
 * the refresh spinner and the stop-sharing confirmation. A selection tracker drives an action
 * mode, the quick-share button, the drawer and the bottom navigation, and every selection change
 * passes through updateSelectionState. EventBus events for account changes, finished downloads and
 * SmartDriveException are received only between onStart and onStop. The order of calls matters:
 * onCreate injects fields, onCreateView binds views, onViewCreated builds the adapter and tracker
 * and restores saved state, and onActivityCreated then gets the view model and observes it, so the
 * observers can rely on the adapter existing.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.account.events.AccountAddedEvent;
import com.meltarix.portal.android.onlinestorage.account.events.GenericAccountEvent;
import com.meltarix.portal.android.onlinestorage.activity.ResourceBrowserActivity;
import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder;
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker;
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup;
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionSwipeRefreshCoordinator;
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.DownloadProgressDialogFragment;
import com.meltarix.portal.android.onlinestorage.fragment.OptionsMenuGuardian;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager;
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper;
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity;
import com.meltarix.portal.android.onlinestorage.shares.list.LoadingState;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListAdapter;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.InternalShareListViewHolder;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter.ViewHolderCreator;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.selection.InternalShareListItemKeyProvider;
import com.meltarix.portal.android.onlinestorage.shares.list.internal.selection.InternalShareListSelectionTracker;
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.utils.ActionModeTitleHandlerKt;
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper;
import com.meltarix.portal.android.onlinestorage.utils.FileMode;
import com.meltarix.portal.android.onlinestorage.utils.FileUtils;
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator;
import com.meltarix.portal.android.onlinestorage.utils.ui.ColoredSnackbar;
import com.meltarix.portal.android.onlinestorage.widget.ThemedSwipeRefreshLayoutWithEmptyViewFix;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Fragment for one pager page; several private helpers assume the views from onCreateView and the
 * tracker from onViewCreated are already set.
 */
public class InternalSharesFragment extends Fragment {

    /**
     * Bundle key for the adapter's items; onSaveInstanceState writes it and onViewCreated reads it
     * back before the view model delivers a fresh list.
     */
    private static final String EXTRA_ITEMS_LIST = "EXTRA_ITEMS_LIST";
    /**
     * Request code given to SharingPickerActivity.start in quickShare, matched in onActivityResult
     * to spot a failed share.
     */
    private static final int REQUEST_CODE_SHARE_DIALOG = 51;
    /**
     * Passed as the dialog tag when the stop-sharing confirmation is shown in
     * onStopSharingClicked.
     */
    static final String STOP_SHARE_CONFIRMATION_DIALOG_EVENT_BUS_TAG = "STOP_SHARE_CONFIRMATION_TAG";

    /**
     * The injected fields are filled by the injection in onCreate and are null before it runs.
     */
    @Inject
    OnlineStorageAccountManager onlineStorageAccountManager;
    @Inject
    FileHandler fileHandler;
    @Inject
    Tracker tracker;
    @Inject
    ExceptionHelper exceptionHelper;
    @Inject
    DevicePerformanceIndicator devicePerformanceIndicator;
    @Inject
    InternalSharesViewModelFactory internalSharesViewModelFactory;
    @Inject
    HostApi hostApi;

    private InternalShareListAdapter adapter;
    private InternalShareListSelectionTracker selectionTracker;
    private EmptyStateViewManager emptyStateViewManager;
    private ThemedSwipeRefreshLayoutWithEmptyViewFix swipeRefreshView;
    private UiManager uiManager;
    private RecyclerView recyclerView;
    private CoordinatorLayout fragmentRoot;
    private FloatingActionButton fabQuickShare;
    private ViewPager viewPager;
    private SharesActionMode sharesActionMode;
    /**
     * Non-null only while a selection action mode is running; it is cleared in onDestroyActionMode
     * and by the page change listener.
     */
    private ActionMode currentActionMode;
    /**
     * Set in onActivityCreated; refreshShares and the event handlers call it, so they depend on
     * that step having run.
     */
    private InternalSharesViewModel internalSharesViewModel;

    /**
     * Set in onAttach only when the hosting activity implements HostActivityApi, otherwise it
     * stays null.
     */
    private HostActivityApi hostActivityApi;

    /**
     * Added to the parent SharesFragment in onStart and removed in onStop; on a page switch it
     * ends the action mode and hides the quick-share button, so selection UI from this page does
     * not stay up on the other page.
     */
    private final SharesFragment.PageChangeListener pageChangeListener = () -> {
        if (currentActionMode != null) {
            currentActionMode.finish();
            currentActionMode = null;
        }
        if (fabQuickShare != null && (fabQuickShare.isOrWillBeShown())) {
            fabQuickShare.hide();
        }
    };

    public static InternalSharesFragment newInstance() {
        return new InternalSharesFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only when there is a parent fragment the guardian allows, given the
        // host's all-in-one mode; setOptionsMenuVisibility also decides whether the menu is
        // requested at all.
        if (getParentFragment() != null && OptionsMenuGuardian.isAllowedToAddOptionsMenu(getParentFragment(), hostApi.isAllInOne())) {
            inflater.inflate(R.menu.cloud_menu_sharelist_options, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for other items lets other menu handlers process them.
        if (R.id.menu_select_all == item.getItemId()) {
            performAllItemsSelection();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first because later callbacks read the injected fields; the single
        // SharesActionMode instance is reused each time an action mode starts.
        ComponentProvider.getApplicationComponent().inject(this);
        sharesActionMode = new SharesActionMode();
    }

    private void setOptionsMenuVisibility() {
        // The menu is requested only when the adapter holds at least one item, e.g. an empty list
        // of 0 items gives false and removes the select-all option.
        setHasOptionsMenu(adapter != null && adapter.getItemCount() > 0);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The factory builds a view model scoped to this fragment; initialize runs before the
        // observers are attached.
        internalSharesViewModel = ViewModelProviders.of(this, internalSharesViewModelFactory).get(InternalSharesViewModel.class);
        internalSharesViewModel.initialize();
        initializeSharesLiveData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the sharing picker other than RESULT_FAILED is ignored.
        if (requestCode == REQUEST_CODE_SHARE_DIALOG && resultCode == SharingPickerActivity.RESULT_FAILED) {
            ColoredSnackbar.make(requireView(), getString(R.string.cloud_quick_share_failed), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the selection count to UI state: 1 shows the quick-share button, 2 or more hides it,
     * and both keep the action mode and disable the drawer; 0 hides the button, ends the action
     * mode and enables the drawer again.
     */
    private void updateSelectionState() {
        int count = selectionTracker.getSelectedResourcesCount();
        if (count > 0) {
            showSelectionCount(count);
            hostActivityApi.enableDrawer(false);
            if (count == 1) {
                // The isOrWillBeHidden and isOrWillBeShown checks avoid restarting the button's
                // animation when it is already heading to that state.
                if (fabQuickShare.isOrWillBeHidden()) {
                    fabQuickShare.show();
                }
            } else {
                if (fabQuickShare.isOrWillBeShown()) {
                    fabQuickShare.hide();
                }
            }
        } else {
            fabQuickShare.hide();
            hideSelectionCount();
            hostActivityApi.enableDrawer(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostActivityApi) {
            hostActivityApi = (HostActivityApi) context;
        }
    }

    private void hideSelectionCount() {
        // Padding and bottom navigation are restored only while an action mode exists, so repeated
        // calls with nothing selected leave the layout unchanged.
        if (hostActivityApi != null && currentActionMode != null) {
            liftListView();
            hostActivityApi.showBottomNavigation();
        }
        if (currentActionMode != null) {
            // Finishing the mode calls onDestroyActionMode, which clears the selection and drops
            // the reference.
            currentActionMode.finish();
        }
    }

    private void showSelectionCount(int count) {
        // The action mode starts lazily on the first selection and is reused as the count changes;
        // invalidate reruns onPrepareActionMode so the menu matches the new count.
        if (currentActionMode == null) {
            AppCompatActivity activity = (AppCompatActivity) requireActivity();
            currentActionMode = activity.startSupportActionMode(sharesActionMode);
        }
        ActionModeTitleHandlerKt.selectedCount(currentActionMode, count, getResources());
        currentActionMode.invalidate();
        // Bottom padding is removed because the bottom navigation is hidden while selecting;
        // liftListView puts it back.
        setListFullSize();
        hostActivityApi.hideBottomNavigation();
    }

    private void initializeSharesLiveData() {
        // All observers are tied to the view lifecycle, so they stop when the view is destroyed; a
        // null list is ignored and leaves the current items in place.
        internalSharesViewModel.getSharesList().observe(getViewLifecycleOwner(), pageList -> {
            if (pageList != null) {
                adapter.setList(pageList);
                setOptionsMenuVisibility();
                setEmptyState(pageList.isEmpty());
            }
        });

        internalSharesViewModel.getErrorState().observe(getViewLifecycleOwner(), exception -> {
            // Errors are shown only while this page is the current pager item, so a failure here
            // does not pop up over the other page.
            if (isFragmentCurrentlyVisibleInViewPager()) {
                exceptionHelper.handleException(requireActivity(), fragmentRoot, exception, getChildFragmentManager());
            }
        });

        internalSharesViewModel.getLoadingState().observe(getViewLifecycleOwner(), loadingState -> {
            // The spinner runs only for NETWORK_LOADING, and any other state stops it.
            swipeRefreshView.setRefreshing(loadingState == LoadingState.NETWORK_LOADING);
            setNetworkErrorState(loadingState);
        });

        // The confirmation dialog's answer reaches handleStopShareConfirmation through this view
        // model event stream.
        internalSharesViewModel.getStopShareConfirmationDialogEvent().observe(getViewLifecycleOwner(), this::handleStopShareConfirmation);

    }

    /**
     * The empty-state text and animation are set only when empty, but visibility is always
     * updated, so a non-empty list hides the empty view and shows the list.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyStateViewManager.showState(R.string.cloud_empty_state_shares_title, R.string.cloud_empty_state_shares_subtitle,
                    new EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_shares, false));
        }
        emptyStateViewManager.setVisible(isEmpty);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Only NETWORK_ERROR changes the views: with items already loaded the list stays visible, and
     * the load-failure text is shown only when the adapter is empty.
     */
    private void setNetworkErrorState(LoadingState loadingState) {
        if (loadingState == LoadingState.NETWORK_ERROR) {
            boolean isEmptyState = adapter.isEmpty();
            if (isEmptyState) {
                emptyStateViewManager.showState(R.string.cloud_content_load_failure);
            }
            emptyStateViewManager.setVisible(isEmptyState);
            recyclerView.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);
        }
    }

    private void refreshShares() {
        internalSharesViewModel.refreshShares();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View sharesListFragment = inflater.inflate(R.layout.cloud_fragment_shares_list, container, false);

        // The container is cast to ViewPager, so this fragment must be placed directly in one;
        // isFragmentCurrentlyVisibleInViewPager reads its current page.
        viewPager = (ViewPager) container;
        recyclerView = sharesListFragment.findViewById(R.id.recycler_view);
        swipeRefreshView = sharesListFragment.findViewById(R.id.pull_refresh_list);
        fragmentRoot = sharesListFragment.findViewById(R.id.container_layout);
        fabQuickShare = sharesListFragment.findViewById(R.id.fab_quick_share);
        fabQuickShare.setOnClickListener(v -> quickShare());

        swipeRefreshView.setView(recyclerView);
        // Pull-to-refresh asks the view model to reload the shares.
        swipeRefreshView.setOnRefreshListener(this::refreshShares);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // UiManager does the connection checks before share details are opened or files are
        // downloaded.
        uiManager = new UiManager(getActivity(), fragmentRoot, getChildFragmentManager());
        return sharesListFragment;
    }

    /**
     * The button is visible only with exactly one selection, so getSelectedResource hands that one
     * resource to the picker; the selection is cleared right after launching it.
     */
    private void quickShare() {
        tracker.callTracker(TrackerSection.CREATE_SHARE_CLICKED);
        SharingPickerActivity.start(this, selectionTracker.getSelectedResource(), REQUEST_CODE_SHARE_DIALOG);
        deselectSelectedItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initializeList creates the selection tracker, so it must run before the tracker restores
        // its state below.
        initializeList();
        emptyStateViewManager = new EmptyStateViewManager(view);
        if (savedInstanceState != null) {
            selectionTracker.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState.containsKey(EXTRA_ITEMS_LIST)) {
                adapter.setList(savedInstanceState.getParcelableArrayList(EXTRA_ITEMS_LIST));
            } else {
                Timber.e("savedInstanceState doens't contain expected elements");
            }
        }
    }

    private void initializeList() {
        // The device performance flag is passed so the image loading for list thumbnails can be
        // set up for the device.
        ListGlideRequestBuilderProvider provider = new ListGlideRequestBuilderProvider(this,
                R.drawable.cloud_shape_list_gray_background,
                R.dimen.cloud_file_thumb_size,
                R.dimen.cloud_listitem_grid_radius,
                devicePerformanceIndicator.isHighPerformingDevice()
        );
        // The adapter asks this checker about each item; only Resource items can count as
        // selected, and any other InternalShareListItem subtype reports false.
        adapter = new InternalShareListAdapter(provider, new ShareListItemViewHolderCreator(), new SelectionChecker<InternalShareListItem>() {
            @Override
            public boolean isSelected(InternalShareListItem shareListItem) {
                if (shareListItem instanceof InternalShareListItem.Resource) {
                    InternalShareListItem.Resource shareListItemExternal = (InternalShareListItem.Resource) shareListItem;
                    return selectionTracker.isSelected(shareListItemExternal.getResource());
                }
                return false;
            }

            @Override
            public boolean isInSelectionMode() {
                return selectionTracker.hasSelection();
            }
        });

        // The adapter must be attached before the tracker is built, because the tracker gets both
        // the RecyclerView and a key provider backed by the adapter.
        recyclerView.setAdapter(adapter);

        setupSelectionTracker();
        setupSelectionSwipeRefreshCoordinator();
    }

    private void setupSelectionTracker() {
        // Selection keys are stored as strings and the tracker is identified by this fragment's
        // tag; the wrapper also gets the adapter so it can map keys to resources.
        selectionTracker = new InternalShareListSelectionTracker(new SelectionTracker.Builder<>(
                getTag(),
                recyclerView,
                new InternalShareListItemKeyProvider(adapter),
                new SelectionItemDetailsLookup(recyclerView),
                StorageStrategy.createStringStorage()
        ).build(), adapter);

        setSelectionChangedListener();
    }

    private void setupSelectionSwipeRefreshCoordinator() {
        // Links the selection tracker, the list and the swipe-refresh layout; the coordinator
        // instance is not kept in a field.
        new SelectionSwipeRefreshCoordinator<>(selectionTracker, recyclerView, swipeRefreshView).coordinate();
    }

    private void setSelectionChangedListener() {
        // Both live changes and restored selections go through updateSelectionState, so the action
        // mode and quick-share button return after a state restore.
        selectionTracker.addObserver(new SelectionTracker.SelectionObserver() {
            @Override
            public void onSelectionChanged() {
                updateSelectionState();
            }

            @Override
            public void onSelectionRestored() {
                updateSelectionState();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice; onStop unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((SharesFragment) requireParentFragment()).addPageChangeListener(pageChangeListener);
    }

    /**
     * Because the event is sticky, the last account event posted is delivered again on each
     * registration, so an account change made while this fragment was stopped still reaches the
     * view model; the flag tells whether an account was added.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(GenericAccountEvent event) {
        internalSharesViewModel.onAccountChanged(event instanceof AccountAddedEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the shares and reapplies the selection UI, which covers selections
        // restored while the fragment was stopped.
        refreshShares();
        updateSelectionState();
        emptyStateViewManager.animateIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadProgressDialogFragment.DownloadFinishedEvent event) {
        // Handled only on the current page; a null resource is ignored, and only MODE_VIEW is
        // accepted while any other mode throws.
        if (isFragmentCurrentlyVisibleInViewPager()) {
            Resource resource = event.getResource();
            FileMode fileMode = event.getFileMode();

            if (resource != null) {
                if (fileMode == FileMode.MODE_VIEW) {
                    // All resources in the list are passed so the viewer can move between them,
                    // with the thumbnail size in pixels.
                    fileHandler.viewFile(requireActivity(), resource,
                            adapter.getResourcesFromShareListItems(),
                            requireContext().getResources().getDimensionPixelSize(R.dimen.cloud_file_thumb_size),
                            MediaBrowserActivity.MediaLaunchSource.RESOURCES);
                } else {
                    throw new IllegalArgumentException("mode not supported");
                }
            }
        }
    }

    private void performAllItemsSelection() {
        // selectAll is followed by an explicit update so the action mode and button reflect the
        // new count right away.
        selectionTracker.selectAll();
        updateSelectionState();
    }

    private void deselectSelectedItems() {
        selectionTracker.clearSelection();
        updateSelectionState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tracker may not exist yet; the adapter items are copied into an ArrayList because
        // the bundle needs a parcelable list.
        if (selectionTracker != null) {
            selectionTracker.onSaveInstanceState(outState);
        }
        outState.putParcelableArrayList(EXTRA_ITEMS_LIST, new ArrayList<>(adapter.getItems()));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Unregistering here matches the registration in onStart, so only sticky events posted
        // meanwhile are delivered after the next start.
        EventBus.getDefault().unregister(this);
        ((SharesFragment) requireParentFragment()).removePageChangeListener(pageChangeListener);
        super.onStop();
    }

    /**
     * Used while selecting, when the bottom navigation is hidden.
     */
    private void setListFullSize() {
        if (fragmentRoot != null) {
            fragmentRoot.setPadding(0, 0, 0, 0);
        }
    }

    private void liftListView() {
        if (fragmentRoot != null) {
            // The bottom padding keeps the last rows clear of the bottom navigation; the dimension
            // is truncated to whole pixels.
            fragmentRoot.setPadding(0, 0, 0, getBaseBottomPadding());
        }
    }

    private int getBaseBottomPadding() {
        return (int) requireContext().getResources().getDimension(R.dimen.cloud_bottom_padding);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmartDriveException smartDriveException) {
        if (isFragmentCurrentlyVisibleInViewPager()) {
            exceptionHelper.handleException(requireActivity(), fragmentRoot, smartDriveException, getChildFragmentManager());
        }
    }

    // Internal shares are shown on the first page of the pager
    private boolean isFragmentCurrentlyVisibleInViewPager() {
        return viewPager.getCurrentItem() == 0;
    }

    private void onStopSharingClicked() {
        // The count picks the plural forms of the dialog texts, e.g. 3 selected shares use the
        // plural wording.
        int quantityCount = selectionTracker.getSelectedResourcesCount();
        ConfirmationDialogFragment.newInstance(
                getResources().getQuantityString(R.plurals.cloud_stop_sharing_confirmation_title, quantityCount),
                getResources().getQuantityString(R.plurals.cloud_stop_sharing_confirmation, quantityCount),
                getResources().getQuantityString(R.plurals.cloud_stop_sharing_positive, quantityCount),
                getResources().getString(R.string.cloud_stop_sharing_negative),
                STOP_SHARE_CONFIRMATION_DIALOG_EVENT_BUS_TAG)
                .show(getChildFragmentManager());
    }

    private void handleStopShareConfirmation(ConfirmationDialogFragment.ConfirmationDialogEvent event) {
        // CONFIRMED deletes the selected shares before clearing the selection, since clearing
        // first would send an empty set; CANCELED only clears, and any other event leaves the
        // selection as it is.
        if (ConfirmationDialogFragment.ConfirmationDialogEvent.CONFIRMED == event) {
            internalSharesViewModel.deleteShares(selectionTracker.getSelectedResources());
            deselectSelectedItems();
        } else if (ConfirmationDialogFragment.ConfirmationDialogEvent.CANCELED == event) {
            deselectSelectedItems();
        }
    }

    /**
     * Callback for the action mode shown while shares are selected; its menu follows the current
     * selection count.
     */
    private class SharesActionMode implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            requireActivity().getMenuInflater().inflate(R.menu.cloud_menu_sharelist_actions, menu);
            // The title starts at 1 because the mode is started on the first selection;
            // showSelectionCount then sets the real count.
            ActionModeTitleHandlerKt.selectedCount(mode, 1, getResources());
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            int selectedItemsCount = selectionTracker.getSelectedResourcesCount();
            boolean isSingleSelected = selectedItemsCount == 1;
            boolean isSelectedItems = selectedItemsCount > 0;
            // Select-all is hidden once every item is already selected.
            boolean isEnableSelectAll = !selectionTracker.areAllItemsSelected();

            // Editing a share is offered only for exactly one selected item.
            menu.findItem(R.id.action_edit_share).setVisible(isSingleSelected);
            menu.findItem(R.id.menu_select_all).setVisible(isEnableSelectAll);

            MenuItem stopSharingItem = menu.findItem(R.id.action_stop_sharing);
            // The stop-sharing title uses the plural form for the current count and is hidden when
            // nothing is selected.
            stopSharingItem.setTitle(getResources().getQuantityString(R.plurals.cloud_stop_sharing, selectedItemsCount));
            stopSharingItem.setVisible(isSelectedItems);

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();

            // Editing is always tracked, but details open only if the connection check passes; the
            // selection is cleared either way.
            if (R.id.action_edit_share == itemId) {
                trackEditShareAction();
                if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                    ShareDetailActivity.startShareDetailActivity(getActivity(), selectionTracker.getSelectedResource());
                }
                deselectSelectedItems();
                return true;
            } else if (R.id.menu_select_all == itemId) {
                performAllItemsSelection();
                return true;
            } else if (R.id.action_stop_sharing == itemId) {
                onStopSharingClicked();
                return true;
            }

            // Returning false leaves unknown items unhandled.
            return false;
        }

        private void trackEditShareAction() {
            tracker.callTracker(TrackerSection.SHARE_EDIT_SHARE_CLICKED);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Closing the mode, whether by back or done, clears the selection and drops the
            // reference, so the next selection starts a new mode.
            deselectSelectedItems();
            currentActionMode = null;
        }
    }

    /**
     * Builds the list's view holders, all sharing one click listener.
     */
    private class ShareListItemViewHolderCreator implements ViewHolderCreator<AbstractResourceViewHolder> {

        /**
         * The account id is read once, when this creator is made in initializeList, and is used to
         * look up local copies of files.
         */
        final AccountId accountId = onlineStorageAccountManager.getSelectedAccountId();
        /**
         * A tap on the image toggles selection; a tap on the row opens the item only when nothing
         * is selected, folders in ResourceBrowserActivity and files through openFile.
         */
        private final AbstractResourceViewHolder.OnItemClickListener onItemClickListener = (position, resource, isImageClicked) -> {
            if (isImageClicked) {
                selectionTracker.toggleSelection(resource);
            } else if (!selectionTracker.hasSelection()) {
                if (resource.isContainer()) {
                    ResourceBrowserActivity.startActivity(getActivity(), resource.getResourceId(), resource.getName());
                } else {
                    openFile(resource, FileMode.MODE_VIEW);
                }
            }
        };

        /**
         * Opens directly when a local copy exists or the gallery supports the MIME type;
         * otherwise, after a connection check, downloads if a system app handles the type, else
         * shows a snackbar that tells temporary folders apart from unsupported files.
         */
        private void openFile(Resource resource, FileMode mode) {
            String mimeType = FileUtils.tryGettingSystemSupportedMimeType(requireContext(), resource.getMimeType(),
                    resource.getName());

            if (FileUtils.getFileForUri(accountId, resource) != null
                    || (mode == FileMode.MODE_VIEW && MediaBrowserActivity.isGallerySupportedFile(mimeType))) {
                if (mode == FileMode.MODE_VIEW) {
                    fileHandler.viewFile(requireActivity(), resource, adapter.getResourcesFromShareListItems(),
                            getContext().getResources().getDimensionPixelSize(R.dimen.cloud_file_thumb_size),
                            MediaBrowserActivity.MediaLaunchSource.RESOURCES);
                } else {
                    throw new IllegalArgumentException("mode not supported");
                }
            } else if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                if (FileUtils.canHandleMimeType(requireContext(), mimeType)
                        && !"*/*".equalsIgnoreCase(mimeType)) {
                    downloadItem(resource, mode);
                } else {
                    if (ResourceHelper.isTempResource(resource.getResourceId()) && resource.isContainer()) {
                        ColoredSnackbar.make(requireView(), R.string.cloud_error_open_folder, Snackbar.LENGTH_SHORT).show();
                    } else {
                        ColoredSnackbar.make(
                                requireView(),
                                R.string.cloud_error_open_file_unsupported_by_system,
                                Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        }

        private void downloadItem(Resource resource, FileMode mode) {
            // Downloads with the parent id; a finished MODE_VIEW download is opened by the
            // DownloadFinishedEvent handler.
            fileHandler.downloadResourceWithFragment(requireActivity(), resource, resource.getParentResourceId(), mode);
        }

        @Override
        public AbstractResourceViewHolder create(ViewGroup parent, ListGlideRequestBuilderProvider glideRequestBuilderProvider) {
            // Each holder gets the shared listener so taps reach the selection and open logic
            // above.
            return InternalShareListViewHolder.create(parent, glideRequestBuilderProvider, onItemClickListener);
        }
    }
}
