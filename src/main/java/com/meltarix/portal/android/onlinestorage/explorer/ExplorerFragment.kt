/*
 * Shows one folder's resources in a RecyclerView that switches between a list and a grid layout,
 * with multi-selection, an action mode, two floating buttons, pull-to-refresh and an options menu.
 * onCreate injects dependencies and builds the ViewModel, thumbnail providers and adapter, then
 * onCreateView binds the views and wires the recycler, selection tracker, action mode and LiveData
 * observers in an order where each step uses what the earlier ones created. ExplorerViewModel
 * drives the screen: its folder state picks the empty or content screen and the view and sort
 * mode, and its other streams open dialogs, activities and permission requests. User input goes
 * back to the ViewModel, and results return through onActivityResult and
 * onRequestPermissionsResult. The scroll position is kept in the ViewModel, not the Bundle, and is
 * reapplied whenever a non-empty list arrives.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.futuremind.recyclerviewfastscroll.FastScroller
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ResourceAdapter
import com.meltarix.portal.android.onlinestorage.adapter.ResourceGridViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ViewHolderCreator
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerItemKeyProvider
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.OptionsMenuGuardian
import com.meltarix.portal.android.onlinestorage.fragment.PrepareFilesToUploadFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationStateResetter
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Tagable
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FilesActionMode
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.bottomsheet.ActionBottomSheetDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortItemModel
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortOrderDialog
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.HostHelper
import com.meltarix.portal.android.onlinestorage.utils.IntentResolver
import com.meltarix.portal.android.onlinestorage.utils.TouchEventDispatcher
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.SnackbarModel
import com.meltarix.portal.android.onlinestorage.widget.ThemedSwipeRefreshLayoutWithEmptyViewFix
import com.meltarix.portal.android.onlinestorage.widget.scrollbar.CustomScrollerViewProvider
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * The fragment itself is the listener handed to the swipe refresh view, FilesActionMode (as both
 * callback and action provider), the bottom sheet and the sort order dialog, so all of their
 * events arrive at methods of this class.
 */
class ExplorerFragment :
    Fragment(),
    SwipeRefreshLayout.OnRefreshListener,
    FilesActionMode.Callback,
    FilesActionMode.Action,
    NavigationStateResetter,
    Tagable,
    ActionBottomSheetDialogFragment.OnEntryClickListener,
    SortOrderDialog.SortOrderChangedListener {

    /**
     * Of these fields, only uiManager is assigned in this class, in onCreateView. The others are
     * first read after the inject(this) call in onCreate, so nothing may touch them earlier.
     */
    internal lateinit var tracker: Tracker
    internal lateinit var explorerViewModelProvider: ExplorerViewModelProvider
    internal lateinit var exceptionHelper: ExceptionHelper
    internal lateinit var cloudSnackbar: CloudSnackbar
    internal lateinit var uiManager: UiManager
    internal lateinit var hostApi: HostApi
    /**
     * Assigned only when the host context implements HostActivityApi. updateTitle reads it.
     */
    private lateinit var hostActivityApi: HostActivityApi

    private lateinit var viewModel: ExplorerViewModel
    private lateinit var fabCreateResource: FloatingActionButton
    private lateinit var explorerType: ExplorerType
    /**
     * Nullable because the layout comes from viewModel.getMainViewResourceId(), and findViewById
     * returns null when that layout has no such view. Every use goes through a safe call.
     */
    private var swipeRefreshView: ThemedSwipeRefreshLayoutWithEmptyViewFix? = null
    private lateinit var fabQuickShare: FloatingActionButton
    private lateinit var recyclerView: RecyclerView
    /**
     * Nullable for the same reason as swipeRefreshView. setupScrollbar and the item click listener
     * skip their work when it is null.
     */
    private var scrollBar: FastScroller? = null
    private lateinit var fragmentRoot: CoordinatorLayout
    /**
     * The mode currently applied to the RecyclerView. updateFileViewMode compares incoming states
     * against it, and onPrepareOptionsMenu uses it to pick the toggle icon and title.
     */
    private var fileViewMode = FileViewMode.DEFAULT_VIEW_MODE
    /**
     * buildLayoutManager replaces both of these on every call, so a mode change never reuses an
     * old layout manager.
     */
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var listLayoutManager: LinearLayoutManager
    private lateinit var adapter: ResourceAdapter
    private lateinit var selectionTracker: ExplorerSelectionTracker
    private lateinit var filesActionMode: FilesActionMode<Resource>
    private lateinit var emptyStateViewManager: EmptyStateViewManager
    /**
     * Built once in onCreate, one per view mode. The two differ only in background drawable and
     * thumbnail size.
     */
    private lateinit var listThumbRequestBuilderProvider: ListGlideRequestBuilderProvider
    private lateinit var gridThumbRequestBuilderProvider: ListGlideRequestBuilderProvider
    /**
     * A single listener instance shared by both holder creators, so list and grid rows report
     * clicks the same way.
     */
    private val onItemClickListener = OnItemClickListener()

    /**
     * One preloader per view mode. setupRecyclerView clears the scroll listeners and attaches only
     * the one that matches the current mode.
     */
    private lateinit var listRecyclerViewPreloader: RecyclerViewPreloader<Resource>

    private lateinit var gridRecyclerViewPreloader: RecyclerViewPreloader<Resource>

    /**
     * The adapter uses this creator in list mode to inflate list rows and build ResourceViewHolder
     * instances.
     */
    private val listHolderCreator = object : ViewHolderCreator<AbstractResourceViewHolder>() {
        override fun createHolder(
            view: View,
            glideRequestBuilderProvider: ListGlideRequestBuilderProvider
        ): AbstractResourceViewHolder {
            return ResourceViewHolder(view, glideRequestBuilderProvider, onItemClickListener)
        }

        override fun getLayoutId(): Int {
            return R.layout.cloud_row_base_file_list
        }
    }

    /**
     * The grid-mode counterpart of listHolderCreator, with its own item layout and
     * ResourceGridViewHolder.
     */
    private val gridHolderCreator = object : ViewHolderCreator<AbstractResourceViewHolder>() {
        override fun createHolder(
            view: View,
            glideRequestBuilderProvider: ListGlideRequestBuilderProvider
        ): AbstractResourceViewHolder {
            return ResourceGridViewHolder(view, glideRequestBuilderProvider, onItemClickListener)
        }

        override fun getLayoutId(): Int {
            return R.layout.cloud_file_grid_item
        }
    }

    /**
     * The order is required. Injection supplies explorerViewModelProvider, the ViewModel must
     * exist before the thumbnail providers read its devicePerformanceIndicator, and the adapter
     * must exist before onCreateView builds the preloaders around it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentProvider.getApplicationComponent().inject(this)
        if (context is HostActivityApi) {
            hostActivityApi = context as HostActivityApi
        } else {
            Timber.v("The fragment doesn't have access to HostActivityApi.")
        }

        // Needs the argument that newInstance stores. If the argument is missing, this cast of
        // null to a non-null type throws.
        explorerType = arguments?.get(EXPLORER_TYPE_EXTRA) as ExplorerType
        setHasOptionsMenu(true)

        // The ViewModel is scoped to this fragment, so the same instance outlives configuration
        // changes, and with it the stored scroll position.
        viewModel = ViewModelProviders.of(this, explorerViewModelProvider).get(ExplorerViewModel::class.java)

        initThumbnailRequestBuilders()
        // The checker reads selectionTracker lazily. That field is only assigned in onCreateView,
        // so the adapter must not ask about selection before the view exists.
        adapter = ResourceAdapter(requireActivity(), object : SelectionChecker<Resource> {
            override fun isSelected(item: Resource): Boolean {
                return selectionTracker.isSelected(item)
            }

            override fun isInSelectionMode(): Boolean {
                return selectionTracker.hasSelection()
            }
        })

        viewModel.initialize(arguments)
    }

    /**
     * Order matters. bindView fills the view fields used by every later step, the preloaders must
     * exist before setupRecyclerView attaches one, the layout manager must be set before
     * setupScrollbar casts it, and the selection tracker must exist before FilesActionMode
     * receives it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(viewModel.getMainViewResourceId(), container, false)

        uiManager = UiManager(requireActivity(), view, childFragmentManager)
        bindView(view)
        initRecyclerViewPreloaders()
        setupRecyclerView(view, fileViewMode)
        setupSwipeRefresh()
        setupScrollbar()
        setupSelectionTracker()
        setupFabClickListeners()
        setupActionMode()

        // LiveData delivers only to observers whose lifecycle is at least started. The first state
        // therefore arrives after emptyStateViewManager is assigned below, even though it is
        // registered here.
        observeViewModelState()
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and a recreated view adds a fresh one.
        setupOnBackPressedListener()

        emptyStateViewManager = EmptyStateViewManager(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // null on first creation; otherwise the previous selection is restored
        savedInstanceState?.let { selectionTracker.onRestoreInstanceState(savedInstanceState) }
    }

    /**
     * Selection and navigation go into the Bundle, while the scroll position only goes into the
     * ViewModel. It survives configuration changes but not process death.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        selectionTracker.onSaveInstanceState(outState)
        storeCurrentScrollPosition()
        viewModel.storeNavigation(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Both providers share the corner radius and the device-performance flag. The grid uses the
     * grid thumbnail size and the list the smaller file thumbnail size.
     */
    private fun initThumbnailRequestBuilders() {
        gridThumbRequestBuilderProvider = ListGlideRequestBuilderProvider(
            this,
            R.drawable.cloud_shape_list_gray_background,
            R.dimen.cloud_file_grid_thumb_size,
            R.dimen.cloud_listitem_grid_radius,
            viewModel.devicePerformanceIndicator.isHighPerformingDevice
        )
        listThumbRequestBuilderProvider = ListGlideRequestBuilderProvider(
            this,
            R.drawable.cloud_shape_timeline_gray_background,
            R.dimen.cloud_file_thumb_size,
            R.dimen.cloud_listitem_grid_radius,
            viewModel.devicePerformanceIndicator.isHighPerformingDevice
        )
    }

    /**
     * Stores null when the RecyclerView has no LinearLayoutManager. restoreScrollPosition then
     * does nothing.
     */
    private fun storeCurrentScrollPosition() {
        viewModel.currentScrollPosition = scrollPosition
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the cast holds in both modes. The stored
     * value is not cleared here, so every later non-empty DONE state scrolls back to it.
     */
    private fun restoreScrollPosition() {
        viewModel.currentScrollPosition?.let { scrollPosition ->
            val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
            layoutManager!!.scrollToPositionWithOffset(scrollPosition.position, scrollPosition.offset)
        }
    }

    /**
     * The preload count depends on device performance: 40 list or 20 grid items ahead on
     * high-performing devices, 10 or 6 otherwise.
     */
    private fun initRecyclerViewPreloaders() {
        val listMaxPreload = if (viewModel.devicePerformanceIndicator.isHighPerformingDevice) {
            LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE
        } else {
            LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE
        }
        val gridMaxPreload = if (viewModel.devicePerformanceIndicator.isHighPerformingDevice) {
            GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE
        } else {
            GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE
        }

        // Width and height come from the same dimension, so preloaded thumbnails are square, with
        // pixel sizes rounded from the dimension resource.
        val listSizeProvider = FixedPreloadSizeProvider<Resource>(
            resources.getDimension(R.dimen.cloud_file_thumb_size).roundToInt(),
            resources.getDimension(R.dimen.cloud_file_thumb_size).roundToInt()
        )

        val gridSizeProvider = FixedPreloadSizeProvider<Resource>(
            resources.getDimension(R.dimen.cloud_file_grid_thumb_size).roundToInt(),
            resources.getDimension(R.dimen.cloud_file_grid_thumb_size).roundToInt()
        )

        // Both preloaders use the adapter as their model provider, so ResourceAdapter must satisfy
        // Glide's preload model contract for these constructors to accept it.
        listRecyclerViewPreloader =
            RecyclerViewPreloader(Glide.with(this), adapter, listSizeProvider, listMaxPreload)
        gridRecyclerViewPreloader =
            RecyclerViewPreloader(Glide.with(this), adapter, gridSizeProvider, gridMaxPreload)
    }

    /**
     * onSelectionChanged keeps the quick-share button visible only while exactly one item is
     * selected, which is the case its non-null assertion relies on.
     */
    private fun setupFabClickListeners() {
        fabCreateResource.setOnClickListener {
            this.showHideBottomSheetDialog(true)
        }
        fabQuickShare.setOnClickListener {
            viewModel.startShareDialog(selectionTracker.getSelectedResource()!!)
        }
    }

    /**
     * The fragment tag serves as the selection id, so the fragment must be added with a tag. Item
     * keys are stored as strings, which lets the selection be written to and restored from the
     * instance-state Bundle.
     */
    private fun setupSelectionTracker() {
        selectionTracker = ExplorerSelectionTracker(
            SelectionTracker.Builder(
                tag!!,
                recyclerView,
                ExplorerItemKeyProvider(adapter),
                SelectionItemDetailsLookup(recyclerView),
                StorageStrategy.createStringStorage()
            ).build(),
            adapter,
            recyclerView
        )
    }

    /**
     * Called once from onCreateView and again on every mode change. It swaps the layout manager,
     * thumbnail provider and holder creator together so rows, thumbnails and preloading all match
     * the mode.
     */
    private fun setupRecyclerView(view: View, fileViewMode: FileViewMode = FileViewMode.DEFAULT_VIEW_MODE) {
        recyclerView.layoutManager = buildLayoutManager(fileViewMode)

        adapter.setThumbnailRequestBuilderProvider(getThumbnailRequestBuilderProvider(fileViewMode))
        adapter.setViewHolderCreator(getViewHolderCreator(fileViewMode))
        view.findViewById<View>(R.id.layHeader).visibility = View.GONE

        recyclerView.setAdapter(adapter)
        // Raises the recycled-view pool for view type 0 to 100 holders.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 100)
        // Clearing first ensures that after a mode switch only the preloader for the new mode
        // listens to scrolling.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(
            when (fileViewMode) {
                FileViewMode.LIST -> listRecyclerViewPreloader
                FileViewMode.GRID -> gridRecyclerViewPreloader
            }
        )
    }

    /**
     * The provider returns the fragment's current activity at call time, which may be null once
     * the fragment is detached. currentResourceId is read once, when the view is created.
     */
    private fun setupActionMode() {
        val activityProvider = FilesActionMode.ActivityProvider {
            activity
        }

        filesActionMode = FilesActionMode(
            activityProvider,
            selectionTracker,
            tracker,
            viewModel.currentResourceId,
            this,
            this
        )
        filesActionMode.initializeActionModeListener()
    }

    /**
     * With the fragment as listener, a pull gesture runs onRefresh. Nothing happens if the layout
     * has no refresh view.
     */
    private fun setupSwipeRefresh() {
        swipeRefreshView?.apply {
            isClickable = true
            setOnRefreshListener(this@ExplorerFragment)
            setView(recyclerView)
        }
    }

    /**
     * The FAILURE and first-load states pass only a title, so the description and animation keep
     * their -1 defaults. The list is made INVISIBLE rather than GONE, so it keeps its layout
     * space.
     */
    private fun showEmptyScreen(
        @StringRes title: Int,
        @StringRes description: Int = -1,
        @RawRes lottieRes: Int = -1
    ) {
        emptyStateViewManager.showState(title, description, EmptyStateAnimation.LottieAnimation(lottieRes))
        recyclerView.visibility = View.INVISIBLE
    }

    private fun showContentScreen() {
        emptyStateViewManager.setVisible(false)
        recyclerView.visibility = View.VISIBLE
    }

    @Suppress("DEPRECATION")
    private fun observeViewModelState() {
        // Every state first applies its view mode and sort order, then branches. DONE with no
        // items clears the adapter and shows the empty-folder screen. DONE with items fills the
        // adapter and restores the scroll position. FAILURE shows an error screen but leaves the
        // adapter's items in place. A first-time folder load clears items, selection and laid-out
        // views. Any other state only updates mode and sort.
        viewModel.folderContentLiveData.observe(
            viewLifecycleOwner,
            Observer { state ->
                Timber.d("Received new state: $state")

                updateFileViewMode(state.viewMode)
                updateSortMode(state.sortOrder)

                if (state is FolderContentState.DONE) {
                    Timber.d("Received new list: ${state.resources.size}")
                    if (state.resources.isEmpty()) {
                        adapter.clear()
                        showEmptyScreen(
                            R.string.cloud_empty_folder,
                            R.string.cloud_empty_folder_subtext,
                            R.raw.cloud_empty_state_folder
                        )
                    } else {
                        adapter.setList(state.resources)
                        showContentScreen()
                        restoreScrollPosition()
                    }
                } else if (state is FolderContentState.FAILURE) {
                    showEmptyScreen(R.string.cloud_content_load_failure)
                } else if (state is FolderContentState.LOADING_FOLDER_1ST_TIME) {
                    adapter.clear()
                    selectionTracker.clearSelection()
                    recyclerView.removeAllViewsInLayout()

                    showEmptyScreen(
                        com.meltarix.portal.android.onlinestorage.module.cloudcore.R.string.cloud_loading_folder_content
                    )
                }
            }
        )

        // The boolean maps directly to the refresh spinner. Nothing happens if the layout has no
        // refresh view.
        viewModel.showLoadingLiveData.observe(
            viewLifecycleOwner,
            Observer { loadingState ->
                swipeRefreshView?.isRefreshing = loadingState
            }
        )

        // Errors are handled with the fragment root as the snackbar anchor. The non-null assertion
        // means the fragment must still be attached to an activity.
        @Suppress("DEPRECATION")
        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { e ->
                exceptionHelper.handleException(activity!!, fragmentRoot, e, childFragmentManager)
            }
        )

        viewModel.snackbarLiveData.observe(
            viewLifecycleOwner,
            Observer { stringResource ->
                cloudSnackbar.show(fragmentRoot, stringResource)
            }
        )

        viewModel.titleLiveData.observe(
            viewLifecycleOwner,
            Observer { resourceName ->
                updateTitle(resourceName)
            }
        )

        // Opens share details only when the UiManager connection check returns true.
        viewModel.startShareDetailsActivityLiveData.observe(
            viewLifecycleOwner,
            Observer { resource ->
                if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                    ShareDetailActivity.startShareDetailActivity(context, resource)
                }
            }
        )

        viewModel.startShareDialogLiveData.observe(
            viewLifecycleOwner,
            Observer { resource ->
                quickShare(resource)
            }
        )

        // Uses request code 114, so the answer is handled by the download branch of
        // onRequestPermissionsResult.
        viewModel.requestWritePermissionLiveData.observe(
            viewLifecycleOwner,
            Observer {
                requestWritePermission(REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER)
            }
        )

        // Results of these launches come back through onActivityResult, where only codes 112 and
        // 101 are handled.
        viewModel.activityLaunchRequestLiveData.observe(
            viewLifecycleOwner,
            Observer { activityLaunchRequest ->
                startActivityForResult(activityLaunchRequest.intent, activityLaunchRequest.requestCode)
            }
        )

        // The rename and create-folder dialogs share the same event tag string and fragment tag.
        viewModel.renameDialogLiveData.observe(
            viewLifecycleOwner,
            Observer { selectedResource ->
                ResourceNameDialogFragment.newRenameInstance(
                    requireContext(),
                    selectedResource,
                    "EXPLORER_NAME_DIALOG_EVENT_BUS_TAG"
                ).show(childFragmentManager, "ResourceNameDialogFragment")
            }
        )

        viewModel.createDialogLiveData.observe(
            viewLifecycleOwner,
            Observer {
                ResourceNameDialogFragment.newCreateFolderInstance(requireContext(), "EXPLORER_NAME_DIALOG_EVENT_BUS_TAG")
                    .show(childFragmentManager, "ResourceNameDialogFragment")
            }
        )

        // The two false flags are passed unchanged to PrepareFilesToUploadFragment.start. The
        // non-null assertion requires every emission to carry data.
        viewModel.uploadDialogLiveData.observe(
            viewLifecycleOwner,
            Observer { prepareFilesData ->
                PrepareFilesToUploadFragment.start(
                    childFragmentManager,
                    prepareFilesData!!.accountId,
                    prepareFilesData.targetFolderResourceId,
                    prepareFilesData.uris,
                    false,
                    false
                )
            }
        )

        viewModel.renameErrorLiveData.observe(
            viewLifecycleOwner,
            Observer { renameError ->
                showRenameError(renameError)
            }
        )
    }

    /**
     * Hiding looks up the sheet by its tag and removes it only if present. The removal is
     * committed asynchronously.
     */
    private fun showHideBottomSheetDialog(shouldShowDialog: Boolean) {
        if (shouldShowDialog) {
            ActionBottomSheetDialogFragment.newInstance().show(childFragmentManager, ActionBottomSheetDialogFragment.TAG)
        } else {
            val dialogBottomSheet =
                childFragmentManager.findFragmentByTag(ActionBottomSheetDialogFragment.TAG)
            if (dialogBottomSheet != null) {
                childFragmentManager.beginTransaction().remove(dialogBottomSheet).commit()
            }
        }
    }

    /**
     * A null error, or any value not listed here, is logged instead of shown.
     */
    private fun showRenameError(resourceNameError: ResourceNameError?) {
        when (resourceNameError) {
            ResourceNameError.NAME_IS_EMPTY -> cloudSnackbar.show(
                fragmentRoot,
                R.string.cloud_error_empty_name_not_allowed
            )
            ResourceNameError.NAME_NOT_VALID -> cloudSnackbar.show(fragmentRoot, R.string.cloud_name_not_valid)
            ResourceNameError.NAME_TOO_LONG -> cloudSnackbar.show(fragmentRoot, R.string.cloud_name_too_long)
            else -> Timber.e("Unknown error type: %s", resourceNameError)
        }
    }

    /**
     * When the options-menu guard refuses this fragment, mode changes are ignored completely.
     * Otherwise, switching from LIST to GRID rebuilds the recycler with a GridLayoutManager,
     * rebinds the scrollbar to the new layout manager and invalidates the menu so the toggle icon
     * updates.
     */
    private fun updateFileViewMode(newFileViewMode: FileViewMode) {
        if (!OptionsMenuGuardian.isAllowedToAddOptionsMenu(this, hostApi.isAllInOne)) {
            return
        }
        if (newFileViewMode != fileViewMode) {
            this.fileViewMode = newFileViewMode
            setupRecyclerView(requireView(), newFileViewMode)
            setupScrollbar()
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun updateSortMode(newSortOrder: SortOrder) {
        // This is a reference comparison. On a change it stores the order in the adapter,
        // refreshes the menu's "sorted by" title and rebuilds the scrollbar, whose bubble layout
        // depends on the order.
        if (newSortOrder !== adapter.sortOrder) {
            adapter.sortOrder = newSortOrder
            getActivity()?.invalidateOptionsMenu()
            setupScrollbar()
        }
    }

    /**
     * At the root, a fixed string replaces the resource name. The toolbar is touched only while
     * the cloud tab is selected, and the hamburger icon is shown only at the root.
     */
    private fun updateTitle(resourceName: String) {
        val name = if (viewModel.isRoot()) {
            requireContext().getString(R.string.cloud_drawer_all_data)
        } else {
            resourceName
        }
        if (HostHelper.isCloudTabSelected(activity)) {
            hostActivityApi.updateToolbarTitle(name)
            hostActivityApi.showHamburger(viewModel.isRoot())
        }
    }

    /**
     * Sorting by name uses the large bubble layout, and every other order uses the timeline
     * bubble. Because the scroller is rebound to the current layout manager here, this must run
     * after each layout manager swap.
     */
    private fun setupScrollbar() {
        scrollBar?.let { scrollBar ->
            when (SortItemModel.fromSortOrder(adapter.sortOrder)) {
                SortItemModel.NAME ->
                    scrollBar.setViewProvider(
                        CustomScrollerViewProvider(
                            null,
                            R.layout.cloud_resource_list_scroll_bubble_view_big
                        )
                    )
                else ->
                    scrollBar.setViewProvider(
                        CustomScrollerViewProvider(
                            null,
                            R.layout.cloud_timeline_scroll_bubble_view
                        )
                    )
            }
            scrollBar.setRecyclerView(recyclerView)
            scrollBar.setLinearLayoutManager(recyclerView.layoutManager as LinearLayoutManager)
        }
    }

    /**
     * Captures the adapter position of the first visible item and its top edge relative to the
     * padding. For example, item 12 with its top at -30 px and 8 px of padding gives
     * ScrollPosition(12, -38), which scrollToPositionWithOffset reproduces. With no children the
     * offset is 0, and the position is RecyclerView.NO_POSITION (-1).
     */
    private val scrollPosition: ScrollPosition?
        get() {
            recyclerView.getLayoutManager()?.let { layoutManager ->
                if (layoutManager is LinearLayoutManager) {
                    val topView = recyclerView.getChildAt(0)
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    var topViewYPosition = 0
                    if (topView != null) {
                        topViewYPosition = topView.top - recyclerView.getPaddingTop()
                    }
                    return ScrollPosition(firstVisibleItemPosition, topViewYPosition)
                }
            }
            return null
        }

    /**
     * The callback is always enabled, so it replaces the default back behaviour. When backPressed
     * returns false, the hosting activity is finished.
     */
    private fun setupOnBackPressedListener() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!viewModel.backPressed()) {
                        requireActivity().finish()
                    }
                }
            }
        )
    }

    /**
     * The grid provider holds the larger grid thumbnail size, and the list provider the file
     * thumbnail size.
     */
    private fun getThumbnailRequestBuilderProvider(fileViewMode: FileViewMode): ListGlideRequestBuilderProvider {
        return when (fileViewMode) {
            FileViewMode.LIST -> listThumbRequestBuilderProvider
            FileViewMode.GRID -> gridThumbRequestBuilderProvider
        }
    }

    /**
     * These are the same creators whose layouts and holder classes are defined in the fields
     * above.
     */
    private fun getViewHolderCreator(fileViewMode: FileViewMode): ViewHolderCreator<*> {
        return when (fileViewMode) {
            FileViewMode.LIST -> listHolderCreator
            FileViewMode.GRID -> gridHolderCreator
        }
    }

    /**
     * Both layout managers are rebuilt on every call, even though only one is returned.
     * setupScrollbar binds the layout manager attached to the RecyclerView, so this must run
     * before setupScrollbar.
     */
    private fun buildLayoutManager(fileViewMode: FileViewMode): LinearLayoutManager {
        listLayoutManager = LinearLayoutManager(activity)

        // The span count comes from an integer resource, so it can differ between resource
        // configurations.
        val gridSpanCount = resources.getInteger(R.integer.cloud_grid_span)
        gridLayoutManager = GridLayoutManager(activity, gridSpanCount)

        return when (fileViewMode) {
            FileViewMode.LIST -> listLayoutManager
            FileViewMode.GRID -> gridLayoutManager
        }
    }

    /**
     * The two nullable fields receive null when the inflated layout lacks those ids. The lateinit
     * ones expect the ids to exist.
     */
    private fun bindView(view: View) {
        swipeRefreshView = view.findViewById(R.id.pull_refresh_list)
        recyclerView = view.findViewById(android.R.id.list)
        fragmentRoot = view.findViewById(R.id.snackbar_container)
        scrollBar = view.findViewById(R.id.drag_scroll_bar)
        fabQuickShare = view.findViewById(R.id.fab_quick_share)
        fabCreateResource = view.findViewById(R.id.fab)
    }

    /**
     * Requests fresh content and records a manual-refresh tracking event. The spinner turns off
     * only when showLoadingLiveData emits false.
     */
    override fun onRefresh() {
        viewModel.requestFolderContent()
        tracker.callTracker(TrackerSection.ACTION_MANUAL_REFRESH)
    }

    /**
     * The same guard is checked in updateFileViewMode and onPrepareOptionsMenu. When it refuses,
     * this fragment adds no menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!OptionsMenuGuardian.isAllowedToAddOptionsMenu(this, hostApi.isAllInOne)) {
            return
        }

        inflater.inflate(R.menu.cloud_menu_baselist_options, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Hides every item in the menu passed in, not only the ones this fragment inflated. It
        // then re-shows search, view switch and sort only when the guard allows.
        val size = menu.size()
        for (i in 0 until size) {
            menu.getItem(i).isVisible = false
        }
        if (!OptionsMenuGuardian.isAllowedToAddOptionsMenu(this, hostApi.isAllInOne)) {
            return
        }

        menu.findItem(R.id.menu_search).isVisible = true

        val switchViewMenuItem = menu.findItem(R.id.menu_switch_view)
        switchViewMenuItem.isVisible = true

        val sortOrderMenuItem = menu.findItem(R.id.menu_sort_order)

        prepareSortOrderOption(sortOrderMenuItem)

        // The toggle advertises the mode a tap will switch to: list mode shows the grid icon and
        // title, and grid mode the list ones.
        when (fileViewMode) {
            FileViewMode.LIST -> {
                switchViewMenuItem.setIcon(R.drawable.cloud_ic_view_module_actionbar)
                switchViewMenuItem.setTitle(R.string.cloud_menu_grid_view)
            }
            FileViewMode.GRID -> {
                switchViewMenuItem.setIcon(R.drawable.cloud_ic_view_list_actionbar)
                switchViewMenuItem.setTitle(R.string.cloud_menu_list_view)
            }
        }
    }

    /**
     * The title comes from the adapter's current order, which updateSortMode keeps in step with
     * the latest state.
     */
    private fun prepareSortOrderOption(sortOrderItem: MenuItem) {
        val currentSortOrder = adapter.sortOrder
        val currentSortItem = SortItemModel.fromSortOrder(currentSortOrder)

        sortOrderItem.title = resources.getString(R.string.cloud_sorted_by, getString(currentSortItem.title))
        sortOrderItem.isVisible = true
    }

    /**
     * The switch-view item only asks the ViewModel to toggle; the new mode takes effect when the
     * next state reaches updateFileViewMode. The sort dialog reports back through
     * onSortOrderChanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == R.id.menu_switch_view) {
            viewModel.toggleViewMode()
            true
        } else if (itemId == R.id.menu_search) {
            viewModel.startSearch()
            true
        } else if (itemId == R.id.menu_sort_order) {
            SortOrderDialog.createDbBackedSortOrderDialog(viewModel.currentResourceId, this)
                .show(parentFragmentManager, SortOrderDialog::class.java.name)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns true for handled actions. Select-all returns false, download returns the ViewModel's
     * result, and unknown ids return false after logging.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("MenuItemClick: " + item.title, "action"))

        val itemId = item.itemId
        if (itemId == R.id.action_move_to_trash) {
            viewModel.onActionMoveToTrash(selectionTracker.selectedResources)
        } else if (itemId == R.id.action_copy) {
            viewModel.onActionCopy(selectionTracker.selectedResources)
        } else if (itemId == R.id.action_move) {
            viewModel.onActionMove(selectionTracker.selectedResources)
        } else if (itemId == R.id.action_select_all) {
            filesActionMode.selectAllItems()
            tracker.callTracker(TrackerSection.ITEM_SELECT_ALL)
            return false
        } else if (itemId == R.id.action_download) {
            return viewModel.onActionDownload(selectionTracker.selectedResources)
        } else if (itemId == R.id.action_rename) {
            selectionTracker.getSelectedResource()?.let { selectedResource ->
                viewModel.onActionRename(selectedResource)
            }
        } else if (itemId == R.id.action_create_share) {
            // The non-null assertion expects exactly one selected resource when this item is
            // clicked.
            viewModel.startShareDialog(selectionTracker.getSelectedResource()!!)
        } else if (itemId == R.id.action_edit_share) {
            tracker.callTracker(TrackerSection.SHARE_EDIT_SHARE_CLICKED)
            viewModel.openShareDetails(selectionTracker.getSelectedResource()!!)
        } else {
            Timber.w("Wow! We have got a strange menu item clicked: " + item.title + " with id " + itemId.toLong())

            return false
        }

        return true
    }

    /**
     * Content is requested again on every start, including a return from another activity.
     */
    override fun onStart() {
        super.onStart()
        viewModel.requestFolderContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 112 answers the quick-share picker started in quickShare. Any other code or
        // result combination is ignored.
        if (REQUEST_CODE_SHARE_DIALOG == requestCode && SharingPickerActivity.RESULT_FAILED == resultCode) {
            cloudSnackbar.show(SnackbarModel.Builder().view(requireView()).text(R.string.cloud_quick_share_failed).build())
        } else if (101 == requestCode && Activity.RESULT_OK == resultCode) {
            // request code 101: files picked for upload
            CrashInfo.addBreadcrumb(GenericBreadcrumb("FilePicked for upload", "action"))
            if (data != null) {
                viewModel.uploadSelectedFiles(IntentResolver.getUris(data))
            } else {
                Timber.e("Files picker delivered empty data intent")
            }
        }
    }

    /**
     * Part of the navigation reset contract: the ViewModel navigates back to the root folder.
     */
    override fun resetNavigationState() {
        viewModel.goBackToRoot()
    }

    /**
     * Ends the action mode once the picker is launched. A failed result comes back through
     * onActivityResult with code 112.
     */
    private fun quickShare(resource: Resource) {
        tracker.callTracker(TrackerSection.CREATE_SHARE_CLICKED)
        SharingPickerActivity.start(this, resource, REQUEST_CODE_SHARE_DIALOG)
        filesActionMode.finishActionMode()
    }

    /**
     * When the system says a rationale is due, the snackbar appears first and the system prompt
     * runs only on its click. Otherwise the system prompt is requested directly.
     */
    private fun requestWritePermission(requestCode: Int) {
        val permissionToRequest = AndroidPermissions.writePermission

        if (shouldShowRequestPermissionRationale(permissionToRequest)) {
            showWritePermissionRequestSnackbar(requestCode)
        } else {
            requestPermissions(arrayOf(permissionToRequest), requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER == requestCode) {
            // Only the first result is checked. An empty result array falls through to the else
            // branch and starts the download. When the view is gone, a denial does nothing and the
            // action mode stays open.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (view != null) {
                    if (shouldShowRequestPermissionRationale(
                            AndroidPermissions.writePermission
                        )
                    ) { // needs rationale, show popup and ask again
                        showWritePermissionRequestSnackbar(requestCode)
                    } else { // no rationale, guide user to settings
                        cloudSnackbar.show(
                            fragmentRoot,
                            R.string.cloud_read_storage_permission_snackbar_goto_settings
                        )
                    }
                    filesActionMode.finishActionMode()
                }
            } else { // not denied, proceed with the download
                viewModel.onActionDownload(selectionTracker.selectedResources)
                filesActionMode.finishActionMode()
            }
        }
    }

    /**
     * Clicking the snackbar asks again with the same request code, so the answer returns to the
     * same branch of onRequestPermissionsResult.
     */
    private fun showWritePermissionRequestSnackbar(requestCode: Int) {
        cloudSnackbar.show(
            SnackbarModel.Builder()
                .view(fragmentRoot)
                .text(R.string.cloud_download_manager_write_permission)
                .onClickListener(
                    View.OnClickListener {
                        requestPermissions(arrayOf(AndroidPermissions.writePermission), requestCode)
                    }
                )
                .build()
        )
    }

    /**
     * The sheet is dismissed after every click, including ids that match neither entry.
     */
    override fun onClickBottomSheet(viewId: Int) {
        if (viewId == R.id.menu_import_document) {
            viewModel.openFileUploadPicker()
        } else if (viewId == R.id.menu_new_folder) {
            viewModel.startCreateFolder()
        }
        showHideBottomSheetDialog(false)
    }

    /**
     * The create button stays hidden for as long as the action mode lasts.
     */
    override fun onStartActionMode() {
        fabCreateResource.hide()
    }

    /**
     * Leaving the action mode restores the create button and always hides quick share, whatever
     * the previous selection.
     */
    override fun onFinishActionMode(inActionMode: Boolean) {
        fabCreateResource.show()
        fabQuickShare.hide()
    }

    /**
     * Quick share is visible only while exactly one item is selected. show and hide are called
     * only when the button is in, or heading to, the opposite state.
     */
    override fun onSelectionChanged() {
        if (selectionTracker.selectedResourcesCount == 1) {
            if (fabQuickShare.isOrWillBeHidden) {
                fabQuickShare.show()
            }
        } else {
            if (fabQuickShare.isOrWillBeShown) {
                fabQuickShare.hide()
            }
        }
    }

    override fun isAllinOne(): Boolean {
        return hostApi.isAllInOne
    }

    /**
     * The navigation tag is the fixed string of this fragment's ExplorerType, so the normal
     * explorer and the trash explorer report different tags.
     */
    override fun getNavigationTag(): String {
        return explorerType.tag
    }

    /**
     * Only requests a reload. The order shown changes when the next state arrives and
     * updateSortMode applies it.
     */
    override fun onSortOrderChanged(sortOrder: SortOrder) {
        viewModel.requestFolderContent()
    }

    /**
     * These fixed flags enable every action-mode option except "open in folder".
     */
    override fun isCopyAndMoveEnabled(): Boolean {
        return true
    }

    override fun isDownloadOptionEnabled(): Boolean {
        return true
    }

    override fun isOpenInFolderOptionEnabled(): Boolean {
        return false
    }

    override fun isRenameAndDeleteEnabled(): Boolean {
        return true
    }

    override fun isSelectAllOptionEnabled(): Boolean {
        return true
    }

    override fun isSharingEnabled(): Boolean {
        return true
    }

    /**
     * Selectable items toggle their selection. Other items open only while nothing is selected:
     * the fast scroller gets a touch-up event, the scroll position is saved for when the view is
     * shown again, and the click goes to the ViewModel. With an active selection, a non-selectable
     * item does nothing.
     */
    private inner class OnItemClickListener : AbstractResourceViewHolder.OnItemClickListener {
        override fun onItemClicked(position: Int, explorerItem: Resource, isSelectable: Boolean) {
            if (isSelectable) {
                selectionTracker.toggleSelection(explorerItem)
            } else if (!selectionTracker.hasSelection()) {
                val fastScroller = scrollBar
                if (fastScroller != null) {
                    TouchEventDispatcher.actionUp(fastScroller)
                }
                storeCurrentScrollPosition()
                viewModel.clickOnResource(explorerItem)
            }
        }
    }

    /**
     * The tag string becomes the navigation tag returned by getNavigationTag.
     */
    enum class ExplorerType(val tag: String) {
        EXPLORER("ExplorerFragment"), TRASH_EXPLORER(
            "ExplorerFragment_trash"
        )
    }

    /**
     * Request codes 112 and 114 differ from the 101 handled in onActivityResult, so each result
     * reaches only one branch.
     */
    companion object {
        private const val REQUEST_CODE_SHARE_DIALOG = 112
        private const val REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER = 114
        private const val EXPLORER_TYPE_EXTRA = "explorer_type"
        private const val GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE = 20
        private const val GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE = 6

        private const val LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE = 40
        private const val LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE = 10

        /**
         * The type is stored as a Serializable under the same key that onCreate reads back, which
         * is why fragments must be created here rather than through the constructor.
         */
        fun newInstance(explorerType: ExplorerType = ExplorerType.EXPLORER): ExplorerFragment {
            val explorerFragment = ExplorerFragment()
            val args = Bundle()
            args.putSerializable(EXPLORER_TYPE_EXTRA, explorerType)
            explorerFragment.arguments = args
            return explorerFragment
        }
    }
}
