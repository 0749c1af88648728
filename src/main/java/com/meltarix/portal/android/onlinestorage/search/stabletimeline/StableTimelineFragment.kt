/*
 * Shows the photo timeline as a paged grid of thumbnails grouped under section headers. It
 * supports multi-select actions, pull-to-refresh, a fast scrollbar with a legend overlay, and
 * floating buttons for quick share and upload. Collaborators are injected in onCreate.
 * onCreateView then binds views, builds the adapter, grid layout manager, selection tracker and
 * action mode, and restores saved selection and scroll position; only after that does it obtain
 * TimelineViewModel and observe its LiveData. State and navigation requests flow from the view
 * model into this fragment, and user actions flow back as view model calls. Monitoring counters
 * accumulate in timelineMonitoringRawData, survive recreation through saved state, and are
 * reported in onDestroy.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.futuremind.recyclerviewfastscroll.FastScroller
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.meltarix.android.pcl.ui.PCLActionExecutorProvider
import com.meltarix.android.pcl.ui.PCLItemView
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.activity.ResourceBrowserActivity
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity
import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionSwipeRefreshCoordinator
import com.meltarix.portal.android.onlinestorage.advertising.pcl.OnlineStoragePclActionExecutor
import com.meltarix.portal.android.onlinestorage.advertising.pcl.PclDisplayer
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.HostTabSelectionListener
import com.meltarix.portal.android.onlinestorage.fragment.OptionsMenuGuardian
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.fragment.navigation.Tagable
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FilesActionMode
import com.meltarix.portal.android.onlinestorage.glide.FastScrollRecyclerViewPreloader
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.glide.OkHttpGlideModule
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoring
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoringRawData
import com.meltarix.portal.android.onlinestorage.search.LoadingState
import com.meltarix.portal.android.onlinestorage.search.timeline.BackupDialog
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineGridLayoutManager
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchActivity
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchResultsActivity
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineType
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ResourceLight
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelinePagedAdapter
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineSectionWithStatusViewHolder
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineViewHolder
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ViewHolderCreator
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.ViewHolderDrawableLoader
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar.LegendOverlayView
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.selection.TimelineItemKeyProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.selection.TimelineSelectionTracker
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.toResource
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.HostHelper
import com.meltarix.portal.android.onlinestorage.utils.IntentResolver
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator
import com.meltarix.portal.android.onlinestorage.utils.resolveColorAttribute
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.ColoredSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.SnackbarModel
import com.meltarix.portal.android.onlinestorage.widget.ThemedSwipeRefreshLayoutWithEmptyViewFix
import com.meltarix.portal.android.onlinestorage.widget.scrollbar.CustomScrollerViewProvider
import com.meltarix.portal.android.onlinestorage.widget.scrollbar.OnGrabListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements the FilesActionMode callback and action interfaces so the action mode can ask which
 * entries to offer and report menu clicks and selection changes here. Copy/move, rename/delete,
 * download, open in folder and sharing are enabled; select-all is disabled.
 */
class StableTimelineFragment :
    Fragment(),
    FilesActionMode.Callback,
    FilesActionMode.Action,
    HostTabSelectionListener,
    PCLActionExecutorProvider,
    Tagable {

    companion object {
        const val TAG = "StableTimelineFragment"

        // new rv scroll position
        private const val KEY_SCROLL_POSITION = "KEY_SCROLL_POSITION" // takes care of new adapter screen rotations

        /**
         * Bundle key for the orientation at save time. It lets isResumedWithoutOrientationChange
         * tell a rotation apart from a plain resume.
         */
        private const val LAST_KNOWN_ORIENTATION = "LAST_KNOWN_ORIENTATION"
        /**
         * Request code passed to SharingPickerActivity; onActivityResult checks it together with
         * RESULT_FAILED.
         */
        private const val REQUEST_CODE_SHARE_DIALOG = 32

        /**
         * Request code for the write-permission request made before a download.
         * onRequestPermissionsResult acts only on this code.
         */
        private const val REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER = 2

        /**
         * Passed as the preload count to FastScrollRecyclerViewPreloader: 75 photos ahead on
         * high-performing devices, 10 on the others.
         */
        private const val NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE = 75
        private const val NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE = 10

        /**
         * Bundle key under which the monitoring counters are saved and restored across recreation.
         */
        private const val TIMELINE_MONITORING_RAW_DATA = "TIMELINE_MONITORING_RAW_DATA"
    }

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var hostApi: HostApi

    @Inject
    internal lateinit var androidPermissions: AndroidPermissions

    @Inject
    internal lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    internal lateinit var exceptionHelper: ExceptionHelper

    @Inject
    internal lateinit var devicePerformanceIndicator: DevicePerformanceIndicator

    @Inject
    internal lateinit var fileHandler: FileHandler

    @Inject
    internal lateinit var cloudSnackbar: CloudSnackbar

    @Inject
    internal lateinit var timelineMonitoring: TimelineMonitoring

    @Inject
    internal lateinit var timelineViewModelFactory: TimelineViewModelFactory

    @Inject
    internal lateinit var pclDisplayer: PclDisplayer

    @Inject
    internal lateinit var onlineStoragePclActionExecutor: OnlineStoragePclActionExecutor

    @Inject
    internal lateinit var autoUploadUiState: AutoUploadUiState

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshView: ThemedSwipeRefreshLayoutWithEmptyViewFix
    private lateinit var fragmentRoot: CoordinatorLayout
    private lateinit var scrollbar: FastScroller
    private lateinit var fabTimelineShare: FloatingActionButton
    private lateinit var fabTimelineUpload: FloatingActionButton
    private lateinit var pclItemView: PCLItemView
    /**
     * Assigned in onAttach by casting the context, so the host activity must implement
     * HostActivityApi or the cast throws. updateTitle and the action mode callbacks check
     * isInitialized before use; onResume passes it on without that check.
     */
    private lateinit var hostActivityApi: HostActivityApi
    private lateinit var emptyStateViewManager: EmptyStateViewManager
    private lateinit var scrollbarLegendOverlay: LegendOverlayView
    /**
     * Created in setupAdapter. The span size lookup, the preloader, the key provider and the
     * selection tracker all read it, so it must exist before they are used.
     */
    private lateinit var adapterTimeline: TimelinePagedAdapter

    // Selection
    internal lateinit var selectionTracker: CloudSelectionTracker<ResourceLight>
    /**
     * Built in onCreateView after selectionTracker exists, because it is given that tracker.
     */
    private lateinit var timelineActionMode: FilesActionMode<ResourceLight>

    // View Model
    internal lateinit var timelineViewModel: TimelineViewModel
    /**
     * Subscription to the auto-upload UI state. It is created in onStart and disposed in onStop,
     * so onStop must only run after an onStart has assigned it.
     */
    private lateinit var backupStateDisposable: Disposable

    // new rv scroll positions
    private var restoredScrollPosition: ScrollPosition? = null

    /**
     * Counters kept for the whole fragment life: pages loaded, total photos and fast-scroll uses.
     * They are restored from saved state in onCreate.
     */
    private lateinit var timelineMonitoringRawData: TimelineMonitoringRawData
    /**
     * Orientation seen at the last pause or restore. It is compared with the current orientation
     * when deciding how to display a PCL message.
     */
    private var lastKnownOrientation: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the search entry would not appear.
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.cloud_fragment_timeline, container, false)

        // Keeps the inflated padding on three sides and replaces only the bottom padding with
        // cloud_bottom_padding.
        rootView.setPadding(
            rootView.paddingLeft,
            rootView.paddingTop,
            rootView.paddingRight,
            resources.getDimensionPixelOffset(R.dimen.cloud_bottom_padding)
        )

        // Must run first, because every lateinit view used by the setup calls below is assigned
        // here.
        bindView(rootView)
        fabTimelineShare.setOnClickListener {
            quickShare()
        }

        fabTimelineUpload.setOnClickListener {
            quickUpload()
        }

        // Creates selectionTracker, which the action mode below needs.
        initializeList()

        emptyStateViewManager = EmptyStateViewManager(rootView)

        // The activity is passed as a lambda, so it is read each time it is needed rather than
        // captured once. This fragment is passed twice, as both the callback and the action
        // provider.
        timelineActionMode = FilesActionMode(
            { activity },
            selectionTracker,
            tracker,
            null,
            this,
            this
        )
        timelineActionMode.initializeActionModeListener()

        // Runs after the action mode exists, because restoring a selection also updates the action
        // mode.
        restoreView(savedInstanceState)

        // ViewModelProviders.of(this) scopes the view model to the fragment, so the same instance
        // survives view recreation and rotation. initialize() still runs on every onCreateView,
        // and the observers are attached right after it.
        timelineViewModel = ViewModelProviders.of(this, timelineViewModelFactory)
            .get(TimelineViewModel::class.java)
        timelineViewModel.initialize()
        observeViewModel()

        return rootView
    }

    /**
     * Injection happens here, before onCreateView reads the injected fields such as
     * devicePerformanceIndicator and timelineViewModelFactory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = ComponentProvider.getApplicationComponent()
        component.inject(this)

        // The non-null assertion relies on a present key always holding a parcel. Without saved
        // state the counters start from a fresh object.
        timelineMonitoringRawData = if (savedInstanceState?.containsKey(TIMELINE_MONITORING_RAW_DATA) == true) {
            savedInstanceState.getParcelable(TIMELINE_MONITORING_RAW_DATA)!!
        } else {
            TimelineMonitoringRawData()
        }

        // With no saved state the current orientation is used, so the first resume counts as "no
        // orientation change".
        lastKnownOrientation = if (savedInstanceState?.containsKey(LAST_KNOWN_ORIENTATION) == true) {
            savedInstanceState.getInt(LAST_KNOWN_ORIENTATION)
        } else {
            resources.configuration.orientation
        }

        // Hands the child fragment manager to the PCL action executor, which getPCLActionExecutor
        // later returns.
        onlineStoragePclActionExecutor.setupIap(this, childFragmentManager)
    }

    /**
     * Does nothing on a fresh start. After recreation it restores the saved selection into the
     * tracker and stores the scroll position for later, since the list is still empty at this
     * point. The action mode is then updated to match the restored selection.
     */
    private fun restoreView(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            selectionTracker.onRestoreInstanceState(savedInstanceState)

            if (savedInstanceState.containsKey(KEY_SCROLL_POSITION)) {
                restoredScrollPosition = savedInstanceState.getParcelable(KEY_SCROLL_POSITION)
            }

            timelineActionMode.updateActionMode()
        }
    }

    /**
     * Looks up every view this fragment keeps a reference to. The ids must exist in
     * cloud_fragment_timeline, or the non-null lateinit assignments fail.
     */
    private fun bindView(container: View) {
        recyclerView = container.findViewById(R.id.recycler_view)
        swipeRefreshView = container.findViewById(R.id.pull_refresh_list)
        fragmentRoot = container.findViewById(R.id.container_layout)
        scrollbar = container.findViewById(R.id.fastscroll)
        fabTimelineShare = container.findViewById(R.id.fab_timeline_action_share)
        fabTimelineUpload = container.findViewById(R.id.fab_timeline_action_upload)
        pclItemView = container.findViewById(R.id.pcl_item_view)
        scrollbarLegendOverlay = container.findViewById(R.id.scrollbar_overlay)
    }

    /**
     * onAttach runs before onCreate, so hostActivityApi is normally set before any view callback
     * uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivityApi = context as HostActivityApi
    }

    /**
     * The order matters here. The layout manager's span lookup reads adapterTimeline only when a
     * layout happens, so it may be created before the adapter. setupRecyclerView needs the adapter
     * (the preloader reads it). The selection tracker needs the RecyclerView with its adapter
     * attached. The scrollbar is bound last.
     */
    private fun initializeList() {
        setupPullToRefreshView()

        val layoutManager = createGridLayoutManager()
        setupAdapter()
        setupRecyclerView(layoutManager)

        setupSelectionTracker()

        setupScrollbar(layoutManager)

        SelectionSwipeRefreshCoordinator(selectionTracker, recyclerView, swipeRefreshView).coordinate()
    }

    /**
     * Builds an AndroidX SelectionTracker with string keys, which lets the selection be saved in a
     * Bundle. TAG is the selection id used for that saved state. The tracker is wrapped in
     * TimelineSelectionTracker together with the adapter, so the rest of the fragment works with
     * ResourceLight items instead of raw keys.
     */
    private fun setupSelectionTracker() {
        val timelineSelectionTracker = SelectionTracker.Builder(
            TAG,
            recyclerView,
            TimelineItemKeyProvider(adapterTimeline),
            SelectionItemDetailsLookup(recyclerView),
            StorageStrategy.createStringStorage()
        ).build()

        selectionTracker = TimelineSelectionTracker(
            timelineSelectionTracker,
            adapterTimeline
        )
    }

    /**
     * Keeps up to 20 off-screen views cached. Clearing itemAnimator turns off change animations,
     * so calls such as notifyItemChanged(0) in onStart redraw the row without a fade.
     * recyclerViewPreloader is a getter, so this single access creates the one preloader the list
     * uses.
     */
    private fun setupRecyclerView(layoutManager: GridLayoutManager) {
        recyclerView.setItemViewCacheSize(20)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapterTimeline
        recyclerView.addOnScrollListener(recyclerViewPreloader)
        recyclerView.addOnScrollListener(SetupRecyclerViewScrollListener(layoutManager, this))
    }

    /**
     * Builds the Glide request provider, which also receives the monitoring counters, and the
     * drawable loader. Both are passed to TimelinePagedAdapter together with the view-holder
     * factory, the selection checker and the cloud-click handler.
     */
    private fun setupAdapter() {
        val progressBarResId = R.drawable.cloud_shape_timeline_gray_background
        val thumbSize = R.dimen.cloud_timeline_grid_thumb_size
        val thumbRadius = R.dimen.cloud_timeline_grid_radius
        val highPerformingDevice = devicePerformanceIndicator.isHighPerformingDevice
        val glideRequestBuilderProvider =
            ListGlideRequestBuilderProvider(
                this,
                progressBarResId,
                thumbSize,
                thumbRadius,
                highPerformingDevice,
                timelineMonitoringRawData
            )
        val context = requireContext()
        val viewHolderDrawableLoader =
            ViewHolderDrawableLoader(context)

        // Each created view holder gets a SetupAdapterCreateCallback bound to this fragment,
        // through which holder events reach the fragment.
        val viewCreator = object : ViewHolderCreator<TimelineViewHolder> {
            override fun create(
                parent: ViewGroup,
                glideRequestBuilderProvider: ListGlideRequestBuilderProvider,
                viewHolderDrawableLoader: ViewHolderDrawableLoader
            ): TimelineViewHolder {
                return TimelineViewHolder.create(
                    parent,
                    glideRequestBuilderProvider,
                    viewHolderDrawableLoader,
                    SetupAdapterCreateCallback(this@StableTimelineFragment)
                )
            }
        }

        // Section headers are never reported as selected; only TimelineItem.Resource entries are
        // looked up in the tracker. Selection mode is on while at least one item is selected.
        val selectionChecker = object : SelectionChecker<TimelineItem> {
            override fun isSelected(item: TimelineItem): Boolean {
                var selected = false
                if (item is TimelineItem.Resource) {
                    selected = selectionTracker.isSelected(item.resource)
                }
                return selected
            }

            override fun isInSelectionMode(): Boolean {
                return selectionTracker.hasSelection()
            }
        }

        // Tapping the cloud icon in a section header opens BackupDialog in the child fragment
        // manager, tagged with its class name.
        val onCloudClickListener = object : TimelineSectionWithStatusViewHolder.OnCloudClickedListener {
            override fun onCloudClicked() {
                BackupDialog
                    .newInstance()
                    .show(childFragmentManager, BackupDialog::class.java.name)
            }
        }

        adapterTimeline = TimelinePagedAdapter(
            viewCreator,
            viewHolderDrawableLoader,
            glideRequestBuilderProvider,
            selectionChecker,
            onCloudClickListener,
            TimelineType.TIMELINE_REGULAR,
            context
        ).also {
            // this is making the ids stable ( dont reuse the indices when data changes)
            it.setHasStableIds(true)
        }
    }

    /**
     * Section items take the whole row and every other item takes one cell. For example, with a
     * span count of 4 a header fills all 4 cells and each photo fills 1, so every section starts
     * on a new row. The span index cache is turned on so GridLayoutManager need not recompute span
     * indexes from the top.
     */
    private fun createGridLayoutManager(): GridLayoutManager {
        val spanCount = resources.getInteger(R.integer.cloud_grid_span_photos)
        val gridLayoutManager = TimelineGridLayoutManager(activity, spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // getItem can return an entry that is not a Section, including a null placeholder
                // in a paged list; all of these get a span of 1.
                val item = adapterTimeline.getItem(position)
                return if (item is TimelineItem.Section) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }.also { it.isSpanIndexCacheEnabled = true }

        // Lets the layout manager prefetch upcoming rows during scrolling.
        gridLayoutManager.isItemPrefetchEnabled = true
        return gridLayoutManager
    }

    /**
     * Accepts a LinearLayoutManager, and GridLayoutManager is a subclass of it. While the handle
     * is held, adapter preloading is off and the legend overlay fades in. On release, preloading
     * resumes, the overlay fades out, and the fast-scroll use is counted for monitoring.
     */
    private fun setupScrollbar(layoutManager: LinearLayoutManager) {
        val scrollerViewProvider = CustomScrollerViewProvider(object : OnGrabListener {
            override fun onHandleGrabbed() {
                adapterTimeline.isPreloadEnabled = false
                scrollbarLegendOverlay.animate().alpha(1f)
            }

            override fun onHandleReleased() {
                adapterTimeline.isPreloadEnabled = true
                scrollbarLegendOverlay.animate().alpha(0f)
                timelineMonitoringRawData.apply {
                    numberTimesFastScrollUsed++
                }
            }
        })

        scrollbar.setViewProvider(scrollerViewProvider)
        scrollbar.setRecyclerView(recyclerView)
        scrollbar.setLinearLayoutManager(layoutManager)
    }

    /**
     * The refresh listener reads timelineViewModel only when a swipe happens, so it can be set
     * before the view model is assigned later in onCreateView.
     */
    private fun setupPullToRefreshView() {
        swipeRefreshView.setView(recyclerView)
        swipeRefreshView.setOnRefreshListener {
            timelineViewModel.reloadPhotoTimeline()
        }
    }

    /**
     * Each read builds a new preloader, using Glide bound to this fragment and the
     * device-dependent preload count.
     */
    private val recyclerViewPreloader: FastScrollRecyclerViewPreloader<ResourceLight>
        get() {
            val requestManager = Glide.with(this)
            val photos = if (devicePerformanceIndicator.isHighPerformingDevice) {
                NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE
            } else {
                NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE
            }
            return FastScrollRecyclerViewPreloader(
                requestManager,
                adapterTimeline,
                photos
            )
        }

    /**
     * Decides between the grid and the empty-state view. LOADING counts as content only if rows
     * are already present: a refresh over 120 items keeps the grid, while a first load with 0
     * items shows the loading text. DONE always counts as content, and any other state (EMPTY,
     * Error) does not. The refresh spinner follows LOADING regardless of content.
     */
    private fun setListState(currentState: LoadingState) {
        val hasContent = when (currentState) {
            is LoadingState.LOADING -> adapterTimeline.itemCount != 0
            is LoadingState.DONE -> true
            else -> false
        }

        if (!hasContent) {
            // EMPTY is compared by identity, as a single object. It alone gets a subtitle and an
            // animation; other states get only a title.
            if (currentState === LoadingState.EMPTY) {
                emptyStateViewManager.showState(
                    getEmptyStateText(currentState),
                    R.string.cloud_empty_state_timeline_subtitle,
                    EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_photos_videos)
                )
            } else {
                emptyStateViewManager.showState(getEmptyStateText(currentState))
            }
        }

        emptyStateViewManager.setVisible(!hasContent)
        recyclerView.visibility = if (hasContent) View.VISIBLE else View.GONE
        swipeRefreshView.isRefreshing = currentState is LoadingState.LOADING
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so all are removed in onDestroyView and
     * attached again when the next view is created.
     */
    private fun observeViewModel() {
        timelineViewModel.loadingState.observe(viewLifecycleOwner, { currentState ->
            setListState(currentState)
        })

        timelineViewModel.error.observe(viewLifecycleOwner, { e ->
            exceptionHelper.handleException(activity as Activity, fragmentRoot, e, childFragmentManager, true)
        })

        // Each emission counts as one loaded page. The total photo count is recorded only once
        // loading has ended in DONE or EMPTY. The saved scroll position is then applied, and it is
        // applied at most once.
        timelineViewModel.pagedResources.observe(viewLifecycleOwner, { resources ->
            adapterTimeline.submitList(resources)

            timelineMonitoringRawData.numberOfPagesLoaded++
            if (timelineViewModel.loadingState.value is LoadingState.DONE || timelineViewModel.loadingState.value === LoadingState.EMPTY) {
                timelineMonitoringRawData.totalNumberOfPhotos = resources.size
            }
            scrollListToRestoredPosition()
        })

        // Shows a snackbar for known rename errors; anything else is only logged.
        timelineViewModel.renameError.observe(viewLifecycleOwner, { e ->
            showRenameError(e)
        })

        timelineViewModel.renameDialog.observe(viewLifecycleOwner, { resource ->
            val context = requireContext()
            // Opens the rename dialog for the resource chosen through the action menu, passing
            // "timeline" as a label.
            val dialog = ResourceNameDialogFragment.newRenameInstance(context, resource, "timeline")
            dialog.show(childFragmentManager, "ResourceNameDialogFragment")
        })

        // Copy and move open TargetOperationActivity for the resources the view model passes on.
        timelineViewModel.copyActivity.observe(viewLifecycleOwner, { resources ->
            TargetOperationActivity.startActivityForCopy(this, resources, null, true)
        })
        timelineViewModel.moveActivity.observe(viewLifecycleOwner, { resources ->
            TargetOperationActivity.startActivityForMove(this, resources, null)
        })

        // show in folder navigation
        timelineViewModel.resourceBrowserWithScrollingActivity.observe(viewLifecycleOwner, { resource ->
            ResourceBrowserActivity.startActivity(
                activity, resource.parentResourceId, "", resource.resourceId
            )
        })

        // only folder navigation
        timelineViewModel.resourceBrowserActivity.observe(viewLifecycleOwner, { resource ->
            ResourceBrowserActivity.startActivity(activity, resource.resourceId, resource.name)
        })

        // open media viewer
        timelineViewModel
            .viewFile
            .observe(viewLifecycleOwner, {
                // The pair carries the file and the data the viewer needs. The thumbnail size
                // comes from the file-grid dimension, and the launch source is marked as TIMELINE.
                fileHandler.viewFile(
                    requireActivity(),
                    it.first,
                    it.second,
                    resources.getDimensionPixelSize(R.dimen.cloud_file_grid_thumb_size),
                    MediaBrowserActivity.MediaLaunchSource.TIMELINE
                )
            })

        // Share results come back under REQUEST_CODE_SHARE_DIALOG and are handled in
        // onActivityResult.
        timelineViewModel
            .startShareDialog
            .observe(viewLifecycleOwner, { resource -> SharingPickerActivity.start(this, resource, REQUEST_CODE_SHARE_DIALOG) })

        // The flag tells whether geo search is supported, and startSearch picks the target
        // activity from it.
        timelineViewModel.startSearch.observe(viewLifecycleOwner, {
            startSearch(it)
        })
        // The list is emptied before the reload so no rows from the previous account stay on
        // screen while the new data loads.
        timelineViewModel.accountChanged.observe(viewLifecycleOwner, {
            // We clear the timeline adapter and Glide's memory cache before reloading
            adapterTimeline.submitList(null)
            Glide.get(requireContext()).clearMemory()
            timelineViewModel.reloadPhotoTimeline()
        })
        // Ignored when the fragment is no longer added. A present message is displayed with the
        // toolbar colour and the orientation flag; an absent one hides the PCL view.
        timelineViewModel.pclMessage.observe(viewLifecycleOwner, {
            if (isAdded) {
                if (it.isPresent) {
                    pclDisplayer.displayPcl(
                        it.value,
                        getPCLActionExecutor(),
                        childFragmentManager,
                        pclItemView,
                        isResumedWithoutOrientationChange(),
                        requireActivity().resolveColorAttribute(R.attr.colorToolbar)
                    )
                } else {
                    pclItemView.hide()
                }
            }
        })
        // Legend state for the fast-scroll overlay, which becomes visible only while the handle is
        // held.
        timelineViewModel.legend.observe(viewLifecycleOwner, {
            scrollbarLegendOverlay.submitState(it)
        })

        // Lets the view model drop the current selection, for example after an operation has
        // finished.
        timelineViewModel.clearSelection.observe(viewLifecycleOwner, {
            selectionTracker.clearSelection()
        })
    }

    /**
     * False after a rotation. For example, paused in portrait and resumed in landscape gives
     * false; resuming in the same orientation gives true.
     */
    private fun isResumedWithoutOrientationChange() =
        lastKnownOrientation == resources.configuration.orientation

    override fun getPCLActionExecutor(): OnlineStoragePclActionExecutor {
        return onlineStoragePclActionExecutor
    }

    /**
     * Scrolls to the saved position and offset, then clears it, so later page emissions do not
     * jump back to that position.
     */
    private fun scrollListToRestoredPosition() {
        if (restoredScrollPosition != null) {
            val manager = recyclerView.layoutManager as GridLayoutManager
            manager.scrollToPositionWithOffset(restoredScrollPosition!!.position, restoredScrollPosition!!.offset)
            restoredScrollPosition = null
        }
    }

    /**
     * Called by the host when this tab becomes selected; it refreshes the toolbar.
     */
    override fun onThisTabSelected() {
        updateTitle()
    }

    /**
     * Skipped until onAttach has run. The toolbar elevation is set to 0 unless the host runs
     * all-in-one and this fragment is not visible.
     */
    private fun updateTitle() {
        if (::hostActivityApi.isInitialized) {
            hostActivityApi.updateToolbarTitle(getString(R.string.cloud_drawer_menu_photos))

            if (!ComponentProvider.getApplicationComponent().hostApi.isAllInOne || isVisible) {
                hostActivityApi.setToolbarElevation(0f)
            }
        }
    }

    /**
     * The offset is the first child's top minus the top padding, the same value
     * scrollToPositionWithOffset expects. For example, a first row scrolled 50 px above a list
     * with no padding saves (position, -50). The offset is 0 when there is no child. The result is
     * null only for layout managers that are not LinearLayoutManager.
     */
    private fun getScrollPosition(): ScrollPosition? {
        var scrollPosition: ScrollPosition? = null
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            var offsetTop = 0
            val firstChild = recyclerView.getChildAt(0)
            val firstChildPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstChild != null) {
                val firstChildTop = firstChild.top
                val orientedPaddingTop = recyclerView.paddingTop
                offsetTop = firstChildTop - orientedPaddingTop
            }
            scrollPosition = ScrollPosition(firstChildPosition, offsetTop)
        }
        return scrollPosition
    }

    /**
     * Maps the three known name errors to snackbars on the fragment view. null and any other value
     * are only logged.
     */
    private fun showRenameError(resourceNameError: ResourceNameError?) {
        when (resourceNameError) {
            ResourceNameError.NAME_IS_EMPTY -> cloudSnackbar.show(
                SnackbarModel.Builder()
                    .view(requireView())
                    .text(R.string.cloud_error_empty_name_not_allowed)
                    .build()
            )
            ResourceNameError.NAME_NOT_VALID -> cloudSnackbar.show(
                SnackbarModel
                    .Builder()
                    .view(requireView())
                    .text(R.string.cloud_name_not_valid)
                    .build()
            )
            ResourceNameError.NAME_TOO_LONG -> cloudSnackbar.show(
                SnackbarModel
                    .Builder()
                    .view(requireView())
                    .text(R.string.cloud_name_too_long)
                    .build()
            )
            else -> Timber.e("Unknown error type: %s", resourceNameError)
        }
    }

    /**
     * The menu is inflated only when OptionsMenuGuardian allows it, given this fragment and
     * whether the host is all-in-one.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (OptionsMenuGuardian.isAllowedToAddOptionsMenu(this, hostApi.isAllInOne)) {
            inflater.inflate(R.menu.cloud_menu_timeline_default, menu)
        }
    }

    /**
     * Search is not opened directly. The view model decides and answers through startSearch, which
     * this fragment observes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.search) {
            timelineViewModel.startSearch()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Maps a state to its empty-state title. Any other state, such as DONE, gets
     * cloud_search_empty_string, although setListState never shows the empty state for DONE.
     */
    private fun getEmptyStateText(currentState: LoadingState): Int {
        return when {
            currentState is LoadingState.Error -> {
                R.string.cloud_content_load_failure
            }
            currentState is LoadingState.LOADING -> {
                R.string.cloud_txt_loading
            }
            currentState === LoadingState.EMPTY -> {
                R.string.cloud_empty_state_timeline_title
            }
            else -> {
                R.string.cloud_search_empty_string
            }
        }
    }

    /**
     * Each click first adds a crash breadcrumb. Copy, move, trash and rename send a tracking event
     * before delegating to the view model with the current selection. Rename and show-in-folder
     * assert a single selected resource. Unknown ids are logged and return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("MenuItemClick: " + item.title, "action"))
        val id = item.itemId
        if (id == R.id.action_create_share) {
            quickShare()
            return true
        } else if (id == R.id.action_edit_share) {
            editShare()
            return true
        } else if (id == R.id.action_copy) {
            tracker.callTracker(TrackerSection.ITEM_COPY)
            timelineViewModel.openCopyActivity(selectionTracker.selectedResources)
            return true
        } else if (id == R.id.action_move) {
            tracker.callTracker(TrackerSection.ITEM_MOVE)
            timelineViewModel.openMoveActivity(selectionTracker.selectedResources)
            return true
        } else if (id == R.id.action_move_to_trash) {
            tracker.callTracker(TrackerSection.ITEM_DELETE)
            timelineViewModel.moveToTrash(selectionTracker.selectedResources)
            return true
        } else if (id == R.id.action_rename) {
            tracker.callTracker(TrackerSection.ITEM_RENAME)
            timelineViewModel.openRenameDialog(selectionTracker.selectedResource!!)
            return true
        } else if (id == R.id.action_download) {
            downloadSelectedFiles()
            return true
        } else if (id == R.id.action_show_in_folder) {
            timelineViewModel.openResourceBrowserActivity(selectionTracker.selectedResource!!)
            return true
        }

        Timber.w("Wow! We have got a strange menu item clicked: " + item.title + "  with id " + item.itemId)
        return false
    }

    /**
     * When the host is known, the drawer is disabled, bottom navigation is hidden and the root
     * padding is removed so the list fills the screen. Pull-to-refresh is disabled in every case
     * while selecting.
     */
    override fun onStartActionMode() {
        if (::hostActivityApi.isInitialized) {
            hostActivityApi.enableDrawer(false)
            hostActivityApi.hideBottomNavigation()
            setListFullSize()
        }
        swipeRefreshView.isEnabled = false
    }

    /**
     * Reports the host's all-in-one mode to the action mode.
     */
    override fun isAllinOne(): Boolean {
        return hostApi.isAllInOne
    }

    /**
     * These flags tell the action mode which entries to offer; rename/delete and download are
     * always offered here.
     */
    override fun isRenameAndDeleteEnabled(): Boolean {
        return true
    }

    override fun isDownloadOptionEnabled(): Boolean {
        return true
    }

    /**
     * Without write permission, no download starts here. onRequestPermissionsResult resumes it
     * using the selection that is still active.
     */
    private fun downloadSelectedFiles() {
        if (androidPermissions.isWritePermissionGranted) {
            timelineViewModel.downloadFilesWithDownloadManager(selectionTracker.selectedResources)
            timelineActionMode.finishActionMode()
        } else {
            requestWritePermission(REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER)
        }
    }

    /**
     * If the system wants a rationale, a snackbar explains it first and its action repeats the
     * request. Otherwise the system dialog is shown directly.
     */
    private fun requestWritePermission(requestCode: Int) {
        val permission = AndroidPermissions.writePermission
        if (shouldShowRequestPermissionRationale(permission)) {
            showWritePermissionRequestSnackbar(requestCode)
        } else {
            requestPermissions(arrayOf(permission), requestCode)
        }
    }

    /**
     * On denial, while the view exists: if a rationale is still allowed, the explanatory snackbar
     * returns. Otherwise a persistent snackbar offers to open the app settings, because the system
     * no longer shows the dialog. In the other case the selected files are downloaded and the
     * action mode closes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (view != null) {
                    if (shouldShowRequestPermissionRationale(AndroidPermissions.writePermission)) {
                        showWritePermissionRequestSnackbar(requestCode)
                    } else {
                        cloudSnackbar.show(
                            SnackbarModel.Builder()
                                .view(fragmentRoot)
                                .text(R.string.cloud_read_storage_permission_snackbar_goto_settings)
                                .persistent(true)
                                .actionLabel(R.string.cloud_permission_application_settings)
                                .onClickListener { v -> AndroidPermissions.openAppSettings(v.context) }
                                .build()
                        )
                    }
                }
            } else {
                timelineViewModel.downloadFilesWithDownloadManager(selectionTracker.selectedResources)
                timelineActionMode.finishActionMode()
            }
        }
    }

    /**
     * The snackbar's action asks for the permission again with the same request code, so the
     * result reaches the same branch of onRequestPermissionsResult.
     */
    private fun showWritePermissionRequestSnackbar(requestCode: Int) {
        cloudSnackbar.show(
            SnackbarModel.Builder()
                .view(fragmentRoot)
                .text(R.string.cloud_download_manager_write_permission)
                .onClickListener {
                    requestPermissions(
                        arrayOf(AndroidPermissions.writePermission),
                        requestCode
                    )
                }
                .build()
        )
    }

    /**
     * Select-all is not offered in the timeline's action mode.
     */
    override fun isSelectAllOptionEnabled(): Boolean {
        return false
    }

    /**
     * The host UI is restored only if action mode was actually active and the host is known; the
     * bottom padding goes back to baseBottomPadding. Pull-to-refresh is re-enabled in every case.
     */
    override fun onFinishActionMode(inActionMode: Boolean) {
        if (inActionMode) {
            if (::hostActivityApi.isInitialized) {
                hostActivityApi.enableDrawer(true)
                hostActivityApi.showBottomNavigation()
                liftListView()
            }
        }
        swipeRefreshView.isEnabled = true
    }

    /**
     * Removes all root padding while the bottom navigation is hidden.
     */
    private fun setListFullSize() {
        fragmentRoot.setPadding(0, 0, 0, 0)
    }

    /**
     * Restores the bottom space left for the bottom navigation once it is shown again.
     */
    private fun liftListView() {
        val basePadding = baseBottomPadding
        fragmentRoot.setPadding(0, 0, 0, basePadding)
    }

    /**
     * The share button is shown only when exactly one resource is selected; with 0 or 2 selected
     * it hides. Checking the pending state first avoids restarting an animation that is already
     * running.
     */
    override fun onSelectionChanged() {
        if (selectionTracker.selectedResourcesCount == 1) {
            if (fabTimelineShare.isOrWillBeHidden) {
                fabTimelineShare.show()
            }
        } else {
            if (fabTimelineShare.isOrWillBeShown) {
                fabTimelineShare.hide()
            }
        }
    }

    override fun isCopyAndMoveEnabled() = true

    /**
     * Asks the view model to emit any PCL message. Each auto-upload state change is delivered on
     * the main thread and redraws the item at position 0; errors are only logged.
     */
    override fun onStart() {
        super.onStart()
        timelineViewModel.displayPcl()

        backupStateDisposable = autoUploadUiState.observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    adapterTimeline.notifyItemChanged(0) },
                {
                    Timber.e(it)
                }
            )
    }

    /**
     * Dispose happens before super.onStop so no emissions reach the adapter while the fragment is
     * stopped.
     */
    override fun onStop() {
        backupStateDisposable.dispose()
        super.onStop()
    }

    /**
     * Title and tracking are updated only when the host reports the cloud tab as selected.
     */
    override fun onResume() {
        super.onResume()
        if (HostHelper.isCloudTabSelected(hostActivityApi)) {
            updateTitle()
            tracker.callTracker(TrackerSection.PI_PHOTO_TIMELINE)
        }
    }

    /**
     * Records the orientation before pausing, so the next resume can tell whether a rotation
     * happened.
     */
    override fun onPause() {
        lastKnownOrientation = resources.configuration.orientation
        super.onPause()
    }

    /**
     * Dimension truncated to whole pixels and read through the activity's resources.
     */
    private val baseBottomPadding: Int
        get() {
            return requireActivity().resources.getDimension(R.dimen.cloud_bottom_padding).toInt()
        }

    /**
     * A failed share shows a long snackbar. A result for code 101, started by quickUpload, is
     * forwarded to TargetOperationActivity with operation "add". A cache data type extra is passed
     * through when present; otherwise the picked URIs are collected by IntentResolver.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE_SHARE_DIALOG && resultCode == SharingPickerActivity.RESULT_FAILED) {
            ColoredSnackbar.make(
                requireView(),
                getString(R.string.cloud_quick_share_failed),
                Snackbar.LENGTH_LONG
            )
                .show()
        } else if (requestCode == 101 && data != null) {
            val intent = Intent(context, TargetOperationActivity::class.java)
            if (data.hasExtra("INTENT_EXTRA_CACHE_DATA_TYPE")) {
                intent.putExtra(
                    "INTENT_EXTRA_CACHE_DATA_TYPE",
                    data.getSerializableExtra("INTENT_EXTRA_CACHE_DATA_TYPE")
                )
            } else {
                intent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    IntentResolver.getUris(data) as ArrayList<Uri>
                )
            }
            intent.putExtra("operation", "add")
            startActivity(intent)
        }
    }

    /**
     * Tracks the opening of search. With geo search the search screen opens; without it, the
     * results screen opens directly with the photos title as the query.
     */
    private fun startSearch(supportsGeoSearch: Boolean) {
        tracker.callTracker(TrackerSection.TIMELINE_SEARCH_OPENED)

        if (supportsGeoSearch) {
            TimelineSearchActivity.startActivity(requireContext())
        } else {
            val query = getString(R.string.cloud_drawer_menu_photos)
            TimelineSearchResultsActivity.startActivity(requireContext(), null, false, query)
        }
    }

    /**
     * Only acts when the tracker reports a single selected resource. It starts the share dialog
     * through the view model and then closes the action mode.
     */
    private fun quickShare() {
        tracker.callTracker(TrackerSection.CREATE_SHARE_CLICKED)
        val resource = selectionTracker.selectedResource
        if (resource != null) {
            timelineViewModel.startShareDialog(resource)
            timelineActionMode.finishActionMode()
        }
    }

    /**
     * Opens the system document picker for any MIME type, with multiple selection and read access.
     * The chooser is started with code 101, which onActivityResult handles.
     */
    private fun quickUpload() {
        tracker.callTracker(TrackerSection.UPLOAD_NEW_MANUAL_DOCUMENT)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.cloud_get_content_chooser_title)),
            101
        )
    }

    /**
     * Opens share details for the single selected resource, converted from ResourceLight; with no
     * single selection nothing happens.
     */
    private fun editShare() {
        tracker.callTracker(TrackerSection.SHARE_EDIT_SHARE_CLICKED)
        val resource = selectionTracker.selectedResource
        if (resource != null) {
            ShareDetailActivity.startShareDetailActivity(activity, resource.toResource())
        }
    }

    /**
     * Selection and scroll position depend on the view, so they are saved only while it exists,
     * for example not while the fragment sits on the back stack without a view. Orientation and
     * monitoring counters are always saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (view != null) {
            selectionTracker.onSaveInstanceState(outState)
            val scrollPosition = getScrollPosition()
            if (scrollPosition != null) {
                outState.putParcelable(KEY_SCROLL_POSITION, scrollPosition)
            }
        }
        outState.putInt(LAST_KNOWN_ORIENTATION, resources.configuration.orientation)
        outState.putParcelable(TIMELINE_MONITORING_RAW_DATA, timelineMonitoringRawData)

        super.onSaveInstanceState(outState)
    }

    /**
     * Detaching the adapter lets the RecyclerView release it and its view holders before the view
     * is gone. Glide's memory cache is cleared with it.
     */
    override fun onDestroyView() {
        recyclerView.adapter = null
        Glide.get(requireContext()).clearMemory()
        super.onDestroyView()
    }

    /**
     * Reports the monitoring counters on every destroy, including one followed by recreation. In
     * that case the restored counters continue from the saved values.
     */
    override fun onDestroy() {
        timelineMonitoring.trackTimeline(timelineMonitoringRawData)
        OkHttpGlideModule.clear()
        super.onDestroy()
    }

    /**
     * Tag used by the navigation interface to identify this fragment; it is the same value as the
     * selection tracker id.
     */
    override fun getNavigationTag(): String {
        return TAG
    }

    override fun isOpenInFolderOptionEnabled() = true

    override fun isSharingEnabled() = true
}
