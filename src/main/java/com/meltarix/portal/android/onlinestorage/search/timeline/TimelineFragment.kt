/*
 * Shows a photo and video timeline as a paged grid, either the regular timeline or a search
 * result, driven by a TimelineViewModel that this fragment observes. onCreate reads the arguments
 * and any saved state, and onCreateView builds the list pieces in a fixed order: layout manager,
 * adapter, recycler view, selection tracker and scrollbar. It then restores the saved state,
 * obtains the view model and subscribes to its LiveData events. Loading states become delayed
 * empty or loading screens, while each paged list goes to the adapter and may trigger a scroll
 * restore or a jump to the top. The current selection drives the action mode, the two floating
 * buttons and the menu actions, which pass the selected resources back to the view model. Usage
 * counters in timelineMonitoringRawData survive recreation through the saved state and are
 * reported once in onDestroy.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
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
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoring
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoringRawData
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity
import com.meltarix.portal.android.onlinestorage.search.LoadingState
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
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightOverlay
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.HostHelper
import com.meltarix.portal.android.onlinestorage.utils.IntentResolver
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.getOrDefault
import com.meltarix.portal.android.onlinestorage.utils.resolveColorAttribute
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator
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
import kotlin.properties.Delegates

/**
 * Besides being a Fragment, it serves as the action mode's callback and action provider, reacts to
 * host tab selection, supplies the PCL action executor and receives the search spotlight's click
 * callback.
 */
class TimelineFragment : Fragment(), FilesActionMode.Callback, FilesActionMode.Action, HostTabSelectionListener,
    PCLActionExecutorProvider, Tagable, TimelineSearchSpotlightOverlay.Callback {

    /**
     * Set in onAttach only when the host context implements HostActivityApi; every use goes
     * through ?.run, so without such a host the title, drawer and navigation calls do nothing.
     */
    private var hostActivityApi: HostActivityApi? = null
    /**
     * Created in onStart and disposed in onStop, so each subscription to the auto upload state
     * lasts exactly one started period.
     */
    private lateinit var backupStateDisposable: Disposable
    /**
     * Counters for pages loaded, fast scroll uses and total media count; restored from saved
     * state, shared with the Glide request builder provider and reported in onDestroy.
     */
    private lateinit var timelineMonitoringRawData: TimelineMonitoringRawData
    /**
     * Read from saved state in restoreView and applied by scrollListToRestoredPosition on the next
     * paged list, then cleared so it applies only once.
     */
    private var restoredScrollPosition: ScrollPosition? = null
    /**
     * Captured just before a regular submitList; scrollToTopIfNeeded compares it with position 0
     * once the diff has finished.
     */
    private var previousScrollPosition: ScrollPosition? = null
    /**
     * Orientation recorded in onPause and saved in the instance state. If the fragment is paused
     * in portrait and resumed in landscape, isResumedWithoutOrientationChange becomes false.
     */
    private var lastKnownOrientation: Int = 0
    /**
     * Together with the next flag, this ensures each scroll tracking event is sent at most once
     * per resume; both are reset in onPause.
     */
    private var scrollPixelTracked = false
    private var fastScrollPixelTracked = false
    /**
     * Comes from the arguments and may be replaced from saved state in restoreView; it is passed
     * to the view model's initialize and saved again in onSaveInstanceState.
     */
    private var timelineSearchParams: TimelineSearchParams? = null
    /**
     * Posts on the main looper. Each setListState clears pending callbacks before posting, so only
     * the most recent loading state reaches the screen.
     */
    private val emptyViewDebounceHandler = Handler(Looper.getMainLooper())

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var hostApi: HostApi

    @Inject
    internal lateinit var timelineViewModelFactoryWrapper: TimelineViewModelFactoryWrapper

    @Inject
    internal lateinit var timelineMonitoring: TimelineMonitoring

    @Inject
    internal lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    internal lateinit var androidPermissions: AndroidPermissions

    @Inject
    internal lateinit var cloudSnackbar: CloudSnackbar

    @Inject
    internal lateinit var fileHandler: FileHandler

    @Inject
    internal lateinit var onlineStoragePclActionExecutor: OnlineStoragePclActionExecutor

    @Inject
    internal lateinit var pclDisplayer: PclDisplayer

    @Inject
    internal lateinit var exceptionHelper: ExceptionHelper

    @Inject
    internal lateinit var devicePerformanceIndicator: DevicePerformanceIndicator

    @Inject
    internal lateinit var autoUploadUiState: AutoUploadUiState

    /**
     * These views are assigned in bindView during onCreateView and replaced whenever a new view is
     * created.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshView: ThemedSwipeRefreshLayoutWithEmptyViewFix
    private lateinit var fragmentRoot: CoordinatorLayout
    private lateinit var emptyStateViewManager: EmptyStateViewManager
    private lateinit var pclItemView: PCLItemView
    private lateinit var fabTimelineUpload: FloatingActionButton
    private lateinit var fabTimelineShare: FloatingActionButton
    private lateinit var scrollbar: FastScroller

    /**
     * Assigned in onCreateView after initializeList, so lambdas set up earlier must read it
     * lazily, at call time.
     */
    internal lateinit var timelineViewModel: TimelineViewModel
    /**
     * A notNull delegate that throws if read before onCreate assigns it from the arguments.
     */
    private var paddingBottom by Delegates.notNull<Int>()
    private lateinit var adapterTimeline: TimelinePagedAdapter
    private lateinit var timelineType: TimelineType
    /**
     * Wraps an androidx SelectionTracker with String keys and exposes the selected items as
     * ResourceLight.
     */
    internal lateinit var selectionTracker: CloudSelectionTracker<ResourceLight>
    private lateinit var timelineActionMode: FilesActionMode<ResourceLight>

    private lateinit var scrollbarLegendOverlay: LegendOverlayView

    /**
     * Shows the loading title, subtitle and animation in the empty state area; the list itself is
     * shown or hidden by setListState.
     */
    private fun setLoadingState() {
        emptyStateViewManager.showState(
            R.string.cloud_empty_state_timeline_loading_title,
            R.string.cloud_empty_state_timeline_loading_subtitle,
            EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_folder_loading, true)
        )
    }

    /**
     * Picks one of three empty screens. A search gets the no-results text; a regular timeline with
     * an auto backup account set gets the plain empty text; any other regular timeline gets a
     * prompt with a button.
     */
    private fun setEmptyState() {
        if (onlineStorageAccountManager.autobackupAccountId != null || timelineType == TimelineType.TIMELINE_SEARCH) {
            if (timelineType == TimelineType.TIMELINE_SEARCH) {
                emptyStateViewManager.showState(
                    R.string.cloud_empty_state_timeline_search_title,
                    R.string.cloud_empty_state_timeline_search_subtitle,
                    EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_no_search_result)
                )
            } else {
                emptyStateViewManager.showState(
                    R.string.cloud_empty_state_timeline_title,
                    R.string.cloud_empty_state_timeline_subtitle,
                    EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_photos_videos)
                )
            }
        } else {
            emptyStateViewManager.showState(
                R.string.cloud_empty_state_timeline_activate_upload_title,
                R.string.cloud_empty_state_timeline_activate_upload_subtitle,
                EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_photos_videos),
                R.string.cloud_empty_state_timeline_activate_upload_action
            ) {
                // The button of the auto upload prompt opens the auto upload preferences.
                startActivity(AutouploadPreferencesActivity.getIntent(activity))
            }
        }
    }

    /**
     * Preloads more thumbnails on high performing devices than on low end devices.
     */
    private fun getRecyclerViewPreloader(): FastScrollRecyclerViewPreloader<ResourceLight> {
        val numberOfImagesToPreload: Int =
            if (devicePerformanceIndicator.isHighPerformingDevice) {
                NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE
            } else {
                NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE
            }
        // The preloader loads thumbnails through Glide bound to this fragment, taking its items
        // from adapterTimeline.
        return FastScrollRecyclerViewPreloader(
            Glide.with(this),
            adapterTimeline,
            numberOfImagesToPreload
        )
    }

    /**
     * Called before onCreate, so hostActivityApi is already settled when the view and the menu are
     * created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostActivityApi) {
            hostActivityApi = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because onlineStoragePclActionExecutor is used a few lines
        // below.
        ComponentProvider.getApplicationComponent().inject(this)

        // With no arguments or no type key, this falls back to the regular timeline.
        timelineType = arguments.getOrDefault(KEY_TIMELINE_TYPE, TimelineType.TIMELINE_REGULAR)!! as TimelineType
        paddingBottom = arguments.getOrDefault(KEY_PADDING_BOTTOM, 0)
        // The key exists only when newInstance received non-null searchParams.
        if (arguments != null && arguments!!.containsKey(KEY_TIMELINE_SEARCH_PARAMS)) {
            timelineSearchParams = arguments!!.getParcelable<TimelineSearchParams>(KEY_TIMELINE_SEARCH_PARAMS)!!
        }
        // Restoring the counters lets monitoring continue across recreation; a fresh object starts
        // them at their defaults.
        timelineMonitoringRawData =
            savedInstanceState.getOrDefault(TIMELINE_MONITORING_RAW_DATA, TimelineMonitoringRawData())!! as TimelineMonitoringRawData
        // Without saved state the current orientation is used, so the first start counts as having
        // no orientation change.
        lastKnownOrientation =
            savedInstanceState.getOrDefault(LAST_KNOWN_ORIENTATION, resources.configuration.orientation)
        // The IAP setup is bound to the child fragment manager, which hosts the PCL dialogs
        // displayed later.
        onlineStoragePclActionExecutor.setupIap(this, childFragmentManager)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Enables the options menu, whose entries are chosen in onCreateOptionsMenu according to
        // the timeline type.
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.cloud_fragment_timeline, container, false)
        // Only the bottom padding is replaced by the value from the arguments, which defaults to
        // 0; the left, top and right padding of the layout stay as they are.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom)

        // bindView must run first, because every later setup step reads the bound views.
        bindView(view)

        fabTimelineUpload.setOnClickListener {
            startFileChooserIntentForUpload()
        }

        fabTimelineShare.setOnClickListener {
            quickShare()
        }

        // Builds the whole list stack; setListState reads the empty state manager created next
        // only later, from observers.
        initializeList()

        emptyStateViewManager = EmptyStateViewManager(view)

        // A search shows the loading screen at once instead of waiting for the first delayed
        // loading state.
        if (timelineType == TimelineType.TIMELINE_SEARCH) {
            setLoadingState()
        }

        // The action mode reads the activity lazily through the provider, shares selectionTracker
        // and uses this fragment as both its callback and its action source.
        timelineActionMode = FilesActionMode(
            FilesActionMode.ActivityProvider { activity },
            selectionTracker,
            tracker,
            null,
            this,
            this
        )
        // Starts listening to selection changes, which lead to onStartActionMode,
        // onSelectionChanged and onFinishActionMode.
        timelineActionMode.initializeActionModeListener()

        // Must come after selectionTracker and timelineActionMode exist, because restoreView uses
        // both.
        restoreView(savedInstanceState)


        // The factory depends on the timeline type. The ViewModel is scoped to this fragment, so
        // it outlives view recreation and configuration changes.
        val factory = timelineViewModelFactoryWrapper.getViewModelFactory(timelineType)
        timelineViewModel = ViewModelProviders.of(this, factory).get(TimelineViewModel::class.java)

        // The first argument is true only for a fresh start without saved state.
        timelineViewModel.initialize(
            savedInstanceState == null,
            timelineType,
            timelineSearchParams
        )
        // Observers use viewLifecycleOwner, so they are dropped with the view and registered again
        // for each new view.
        observeViewModel()
        return view
    }

    /**
     * Does nothing on a fresh start. Otherwise it restores the selection, the scroll position to
     * apply and the search params, which replace those from the arguments.
     */
    private fun restoreView(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            selectionTracker.onRestoreInstanceState(savedInstanceState)
            if (savedInstanceState.containsKey(KEY_SCROLL_POSITION)) {
                restoredScrollPosition = savedInstanceState.getParcelable(KEY_SCROLL_POSITION)
            }
            if (savedInstanceState.containsKey(KEY_TIMELINE_SEARCH_PARAMS)) {
                timelineSearchParams = savedInstanceState.getParcelable(KEY_TIMELINE_SEARCH_PARAMS)
            }
            // Runs after the selection is restored, so the action mode is updated against the
            // restored selection.
            timelineActionMode.updateActionMode()
        }
    }

    private fun bindView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefreshView = view.findViewById(R.id.pull_refresh_list)
        fragmentRoot = view.findViewById(R.id.container_layout)
        scrollbar = view.findViewById(R.id.fastscroll)
        fabTimelineShare = view.findViewById(R.id.fab_timeline_action_share)
        fabTimelineUpload = view.findViewById(R.id.fab_timeline_action_upload)
        pclItemView = view.findViewById(R.id.pcl_item_view)
        scrollbarLegendOverlay = view.findViewById(R.id.scrollbar_overlay)
    }

    /**
     * A regular timeline gets its menu only when OptionsMenuGuardian allows it; a search always
     * gets its own menu; any other type adds nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (timelineType == TimelineType.TIMELINE_REGULAR &&
            OptionsMenuGuardian.isAllowedToAddOptionsMenu(this, hostApi.isAllInOne)
        ) {
            inflater.inflate(R.menu.cloud_menu_timeline_default, menu)
        } else if (timelineType == TimelineType.TIMELINE_SEARCH) {
            inflater.inflate(R.menu.cloud_menu_timeline_search, menu)
        }
    }

    /**
     * The order matters: the adapter must exist before the recycler view uses it, the selection
     * tracker needs both, the scrollbar needs the layout manager, and the swipe coordinator needs
     * the finished selection tracker.
     */
    private fun initializeList() {
        setupPullToRefreshView()
        val gridLayoutManager = createGridLayoutManager()
        setupAdapter()
        setupRecyclerView(gridLayoutManager)
        setupSelectionTracker()
        setupScrollbar(gridLayoutManager)
        SelectionSwipeRefreshCoordinator(selectionTracker, recyclerView, swipeRefreshView).coordinate()
    }


    private fun setupSelectionTracker() {
        // Maps between adapter positions and String keys of the adapter's items.
        val keyProvider = TimelineItemKeyProvider(adapterTimeline)

        // TAG is the selection id; string storage lets the selected keys be written into and read
        // from the instance state Bundle.
        val tracker = SelectionTracker.Builder<String>(
            TAG,
            recyclerView,
            keyProvider,
            SelectionItemDetailsLookup(recyclerView),
            StorageStrategy.createStringStorage()
        ).build()

        // The wrapper resolves the String keys against adapterTimeline to give resource objects.
        selectionTracker = TimelineSelectionTracker(tracker, adapterTimeline)
    }

    /**
     * Keeps 20 off-screen item views cached, and removing the item animator means changes in the
     * list are not animated.
     */
    private fun setupRecyclerView(gridLayoutManager: GridLayoutManager) {
        recyclerView.setItemViewCacheSize(20)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapterTimeline
        recyclerView.addOnScrollListener(getRecyclerViewPreloader())
        // Reports the scroll position to the view model, which loads the pages around it, and
        // tracks the first scroll.
        recyclerView.addOnScrollListener(TimelineFragmentScrollListener(gridLayoutManager, this))
    }

    /**
     * Called by the scroll listener. A zero delta is ignored, and the event is sent only the first
     * time after each resume.
     */
    internal fun maybeTrackScroll(scrollDelta: Int) {
        if (!scrollPixelTracked && scrollDelta != 0) {
            tracker.callTracker(TrackerSection.TIMELINE_SCROLL_USED)
            scrollPixelTracked = true
        }
    }

    /**
     * The placeholder, size and corner resources, together with the device class, configure how
     * each thumbnail request is built; the monitoring data goes along too.
     */
    private fun setupAdapter() {
        val placeholder = R.drawable.cloud_shape_timeline_gray_background
        val size = R.dimen.cloud_timeline_grid_thumb_size
        val corners = R.dimen.cloud_timeline_grid_radius
        val isHighPerformingDevice = devicePerformanceIndicator.isHighPerformingDevice

        val glideRequestBuilderProvider = ListGlideRequestBuilderProvider(
            this,
            placeholder,
            size,
            corners,
            isHighPerformingDevice,
            timelineMonitoringRawData
        )

        val viewHolderDrawableLoader = ViewHolderDrawableLoader(requireContext())

        // Each view holder gets a click listener bound to this fragment, so taps reach the
        // fragment's own handling.
        val viewHolderCreator = object : ViewHolderCreator<TimelineViewHolder> {
            override fun create(
                parent: ViewGroup,
                glideRequestBuilderProvider: ListGlideRequestBuilderProvider,
                viewHolderDrawableLoader: ViewHolderDrawableLoader
            ): TimelineViewHolder {
                return TimelineViewHolder.create(
                    parent,
                    glideRequestBuilderProvider,
                    viewHolderDrawableLoader,
                    TimelineFragmentItemClickListener(this@TimelineFragment)
                )
            }
        }
        // Only Resource items can be selected; section and footer items always count as
        // unselected.
        val checker = object : SelectionChecker<TimelineItem> {
            override fun isSelected(item: TimelineItem): Boolean {
                return (item as? TimelineItem.Resource)?.run { selectionTracker.isSelected(resource) } ?: false
            }

            // The adapter is in selection mode whenever at least one item is selected.
            override fun isInSelectionMode(): Boolean = selectionTracker.hasSelection()
        }

        adapterTimeline = TimelinePagedAdapter(
            viewHolderCreator,
            viewHolderDrawableLoader,
            glideRequestBuilderProvider,
            checker,
            object : TimelineSectionWithStatusViewHolder.OnCloudClickedListener {
                // Tapping the cloud in a section header opens BackupDialog in the child fragment
                // manager.
                override fun onCloudClicked() {
                    BackupDialog.newInstance()
                        .show(childFragmentManager, BackupDialog::class.java.name)
                }
            },
            timelineType,
            requireContext()
        )

        // The adapter promises an unchanging id per item, so the RecyclerView can match item views
        // across list updates.
        adapterTimeline.setHasStableIds(true)

        // Runs after every finished diff, so the jump to the top happens only once the new items
        // are in place.
        adapterTimeline.diffDoneLiveData.observe(viewLifecycleOwner) {
            scrollToTopIfNeeded()
        }
    }

    /**
     * Keeps the list at the top if it was at the top before the last list update.
     */
    private fun scrollToTopIfNeeded() {
        // For example, if position 0 was first visible before a refresh that adds new photos
        // above, the list goes back to offset 0 so the new photos are shown.
        if (previousScrollPosition?.position == 0) {
            (recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(0, 0)
        }
    }

    private fun createGridLayoutManager(): GridLayoutManager {
        // The column count comes from a resource and can therefore differ between device
        // configurations.
        val spanCount = resources.getInteger(R.integer.cloud_grid_span_photos)
        val gridLayoutManager = TimelineGridLayoutManager(activity, spanCount)

        // Sections and footers take a whole row. With 4 columns, a section gets span 4 and each
        // photo gets span 1, so photos sit four to a row under their section.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // adapterTimeline is read only when a span is requested, so this lookup can be
                // built before setupAdapter assigns the adapter.
                val timelineItem = adapterTimeline.getItem(position)
                if (timelineItem is TimelineItem.Section) {
                    return gridLayoutManager.spanCount
                } else if (timelineItem is TimelineItem.Footer) {
                    return gridLayoutManager.spanCount
                }
                return 1 // normal item
            }
        }
        // Caches span indexes, which assumes a position's span size stays the same until the
        // adapter reports a change.
        gridLayoutManager.spanSizeLookup.isSpanIndexCacheEnabled = true
        gridLayoutManager.isItemPrefetchEnabled = true
        return gridLayoutManager
    }

    /**
     * Preloading is disabled while the fast scroll handle is grabbed.
     */
    private fun setupScrollbar(layoutManager: LinearLayoutManager) {
        // While the handle is held, thumbnails are not preloaded and the legend overlay fades in;
        // on release both are reversed.
        val onGrabListener = object : OnGrabListener {
            override fun onHandleGrabbed() {
                adapterTimeline.isPreloadEnabled = false
                scrollbarLegendOverlay.animate().alpha(1f)
                maybeTrackFastScroll()
            }

            override fun onHandleReleased() {
                adapterTimeline.isPreloadEnabled = true
                scrollbarLegendOverlay.animate().alpha(0f)
                // A fast scroll use is counted on release, so each grab and release counts once.
                timelineMonitoringRawData.numberTimesFastScrollUsed++
            }
        }
        // The scroller takes the recycler view and the same grid layout manager, so its handle
        // follows the grid's position.
        scrollbar.setViewProvider(CustomScrollerViewProvider(onGrabListener))
        scrollbar.setRecyclerView(recyclerView)
        scrollbar.setLinearLayoutManager(layoutManager)
    }

    /**
     * The event is sent once per resume; onPause resets the flag.
     */
    private fun maybeTrackFastScroll() {
        if (!fastScrollPixelTracked) {
            tracker.callTracker(TrackerSection.TIMELINE_FAST_SCROLL_USED)
            fastScrollPixelTracked = true
        }
    }

    private fun setupPullToRefreshView() {
        swipeRefreshView.setView(recyclerView)
        // The listener reads timelineViewModel only when a refresh happens, by which time
        // onCreateView has assigned it.
        swipeRefreshView.setOnRefreshListener { timelineViewModel.reloadPhotoTimeline() }
    }

    private fun setListState(loadingState: LoadingState) {
        // Content is shown right away, empty and loading states only after a short delay.
        var showContent = false
        val delay: Long
        if (loadingState is LoadingState.DONE) {
            showContent = true
            delay = 0
        } else if (loadingState is LoadingState.LOADING && (loadingState.isPreviewJustLoaded || adapterTimeline.itemCount != 0)) {
            showContent = true
            delay = 0
        } else {
            delay = 350L
        }

        // Cancels any earlier state that has not been shown yet, so an old delayed state cannot
        // replace a newer one.
        emptyViewDebounceHandler.removeCallbacksAndMessages(null)
        emptyViewDebounceHandler.postDelayed(
            {
                // Only the non-content states choose an empty screen; any state not matched here
                // shows the search-empty text.
                if (showContent.not()) {
                    when {
                        loadingState is LoadingState.EMPTY -> setEmptyState()
                        loadingState is LoadingState.LOADING -> setLoadingState()
                        loadingState is LoadingState.Error -> emptyStateViewManager.showState(R.string.cloud_content_load_failure)
                        else -> emptyStateViewManager.showState(R.string.cloud_search_empty_string)
                    }
                }
                // The empty state area and the list are always toggled together, so exactly one of
                // them is visible.
                emptyStateViewManager.setVisible(showContent.not())
                recyclerView.isVisible = showContent
            },
            delay
        )
        // Evaluated right away, not after the delay. The refresh spinner shows only while loading
        // and when the full-screen loading animation is not already on screen.
        swipeRefreshView.isRefreshing =
            loadingState is LoadingState.LOADING && emptyStateViewManager.isShowingLoadingAnimation().not()
    }

    private fun observeViewModel() {
        timelineViewModel.loadingState.observe(viewLifecycleOwner) { loadingState ->
            setListState(loadingState)
        }

        // A SmartDriveException of the general network connection type is ignored here; every
        // other error goes to exceptionHelper.
        timelineViewModel.error.observe(viewLifecycleOwner) { error ->
            if (error !is SmartDriveException || error.type != ErrorType.GENERAL_NETWORK_CONNECTION_ERROR) {
                exceptionHelper.handleException(activity!!, fragmentRoot, error, childFragmentManager, true)
            }
        }

        // Stores the latest media count for the monitoring report.
        timelineViewModel.mediaItemCount.observe(viewLifecycleOwner) {
            timelineMonitoringRawData.totalNumberOfPhotos = it
        }

        @Suppress("UNCHECKED_CAST")
        timelineViewModel.pagedResources.observe(viewLifecycleOwner) { pagedResources ->
            val loadingState = timelineViewModel.loadingState.value
            // The first DONE after a preview only appends items, so it uses the adapter's
            // append-only submission and leaves the saved scroll reference unchanged.
            if (loadingState is LoadingState.DONE && loadingState.isInitialLoadAfterPreview) {
                adapterTimeline.submitListWhichHasAppendedElementsOnly(pagedResources)
            } else {
                // Saved before submitting, so scrollToTopIfNeeded can compare it once the diff is
                // done.
                previousScrollPosition = getScrollPosition()
                adapterTimeline.submitList(pagedResources)
            }
            // Every list emission counts as one loaded page, whichever submission path is taken.
            timelineMonitoringRawData.numberOfPagesLoaded++
            scrollListToRestoredPosition()

            // Lists with more than 900 entries leave a breadcrumb with their size for crash
            // reports.
            if (pagedResources.size > 900) {
                CrashInfo.addBreadcrumb(GenericBreadcrumb("Loading timeline with size: ${pagedResources.size}", "timeline"))
            }
        }

        timelineViewModel.renameError.observe(viewLifecycleOwner) { showRenameError(it) }
        // Shows the rename dialog for the resource chosen in the view model, in the child fragment
        // manager.
        timelineViewModel.renameDialog.observe(viewLifecycleOwner) { resource ->
            ResourceNameDialogFragment.newRenameInstance(requireContext(), resource, "timeline")
                .show(childFragmentManager, "ResourceNameDialogFragment")
        }

        // The copy and move events each open TargetOperationActivity with the selected resources.
        timelineViewModel.copyActivity.observe(viewLifecycleOwner) { TargetOperationActivity.startActivityForCopy(this, it, null, true) }

        timelineViewModel.moveActivity.observe(viewLifecycleOwner) { TargetOperationActivity.startActivityForMove(this, it, null) }

        // Opens the parent folder and passes the resource id so that resource can be scrolled to.
        timelineViewModel.resourceBrowserWithScrollingActivity.observe(viewLifecycleOwner) {
            ResourceBrowserActivity.startActivity(activity, it.parentResourceId, "", it.resourceId)
        }

        timelineViewModel.resourceBrowserActivity.observe(viewLifecycleOwner) {
            ResourceBrowserActivity.startActivity(activity, it.resourceId, it.name)
        }

        // The pair holds the two values fileHandler.viewFile expects; the grid thumbnail size is
        // passed along as well.
        timelineViewModel.viewFile.observe(viewLifecycleOwner) { (first, second) ->
            fileHandler.viewFile(
                requireActivity(), first, second,
                resources.getDimensionPixelSize(R.dimen.cloud_file_grid_thumb_size),
                MediaBrowserActivity.MediaLaunchSource.TIMELINE
            )
        }

        // Uses REQUEST_CODE_SHARE_DIALOG, so a failed share shows a snackbar in onActivityResult.
        timelineViewModel.startShareDialog.observe(viewLifecycleOwner) { resource ->
            SharingPickerActivity.start(
                this@TimelineFragment,
                resource,
                REQUEST_CODE_SHARE_DIALOG
            )
        }

        timelineViewModel.startSearch.observe(viewLifecycleOwner) { startSearch(it) }

        // On an account change the list is emptied and Glide's memory cache cleared before the
        // view model is told, so no thumbnails of the previous account remain.
        timelineViewModel.accountChanged.observe(viewLifecycleOwner) {
            adapterTimeline.submitList(null)
            Glide.get(requireContext()).clearMemory()
            timelineViewModel.onAccountChanged()
        }

        // Skipped when the fragment is detached. A present message is displayed, and an empty one
        // hides the PCL view.
        timelineViewModel.pclMessage.observe(viewLifecycleOwner) { optional ->
            if (isAdded) {
                if (optional.isPresent) {
                    pclDisplayer.displayPcl(
                        optional.value,
                        getPCLActionExecutor(),
                        childFragmentManager,
                        pclItemView,
                        isResumedWithoutOrientationChange,
                        requireActivity().resolveColorAttribute(R.attr.colorToolbar)
                    )
                } else {
                    pclItemView.hide()
                }
            }
        }

        // The legend state shown next to the fast scroll handle comes from the view model.
        timelineViewModel.legend.observe(viewLifecycleOwner) {
            scrollbarLegendOverlay.submitState(it)
        }

        // The view model can clear the selection, which in turn updates the action mode and the
        // buttons.
        timelineViewModel.clearSelection.observe(viewLifecycleOwner) { selectionTracker.clearSelection() }

        timelineViewModel.searchSpotlightShow.observe(viewLifecycleOwner) {
            TimelineSearchSpotlightOverlay.show(this)
        }
    }

    /**
     * True when the orientation matches the one stored at the last pause or restore.
     */
    private val isResumedWithoutOrientationChange: Boolean
        get() = lastKnownOrientation == resources.configuration.orientation

    override fun getPCLActionExecutor(): OnlineStoragePclActionExecutor {
        return onlineStoragePclActionExecutor
    }

    /**
     * Applies the saved position once, after the first list arrives, and then clears it so later
     * lists do not jump.
     */
    private fun scrollListToRestoredPosition() {
        restoredScrollPosition?.run {
            (recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(position, offset)
            restoredScrollPosition = null
        }
    }

    /**
     * Called when the host tab is selected; it runs the same checks as onResume.
     */
    override fun onThisTabSelected() {
        onTimelineOpened()
    }

    /**
     * Adds a debug-only suffix to the title. Elevation is set to 0 unless the host is all-in-one
     * and this fragment is not visible.
     */
    private fun updateTitle() {
        val suffix = if (HostBuildConfig.isDebug) " \uD83D\uDC24" else ""
        val title = getString(R.string.cloud_drawer_menu_photos) + suffix
        hostActivityApi?.run {
            updateToolbarTitle(title)
            if (!ComponentProvider.getApplicationComponent().hostApi.isAllInOne || isVisible) {
                setToolbarElevation(0f)
            }
        }
    }

    override fun getNavigationTag(): String = TAG

    /**
     * For example, if the first visible view is at position 12 with its top at -30 and the top
     * padding is 0, the result is (12, -30). With no children the offset is 0 and the position is
     * RecyclerView.NO_POSITION.
     */
    private fun getScrollPosition(): ScrollPosition {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val view = recyclerView.getChildAt(0)
        val position = layoutManager.findFirstVisibleItemPosition()
        val offset = if (view == null) 0 else view.top - recyclerView.paddingTop

        return ScrollPosition(position, offset)
    }

    /**
     * These flags configure FilesActionMode; select-all is the only option turned off.
     */
    override fun isDownloadOptionEnabled(): Boolean = true

    override fun isSelectAllOptionEnabled(): Boolean = false

    override fun isRenameAndDeleteEnabled(): Boolean = true

    override fun isCopyAndMoveEnabled(): Boolean = true

    override fun isSharingEnabled(): Boolean = true

    override fun isOpenInFolderOptionEnabled(): Boolean = true

    /**
     * The three known name errors each show a snackbar; null or any other value is only logged.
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
     * The search item asks the view model, which answers through startSearch with the geo search
     * flag.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            timelineViewModel.startSearch()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Leaves a crash breadcrumb with the item title first. Rename and show-in-folder require
     * selectedResource to be non-null.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("MenuItemClick: ${item.title}", "action"))

        val itemId = item.itemId
        when {
            itemId == R.id.action_create_share -> {
                quickShare()
                return true
            }
            itemId == R.id.action_edit_share -> {
                editShare()
                return true
            }
            itemId == R.id.action_copy -> {
                tracker.callTracker(TrackerSection.ITEM_COPY)
                timelineViewModel.openCopyActivity(selectionTracker.selectedResources)
                return true
            }
            itemId == R.id.action_move -> {
                tracker.callTracker(TrackerSection.ITEM_MOVE)
                timelineViewModel.openMoveActivity(selectionTracker.selectedResources)
                return true
            }
            itemId == R.id.action_move_to_trash -> {
                tracker.callTracker(TrackerSection.ITEM_DELETE)
                timelineViewModel.moveToTrash(selectionTracker.selectedResources)
                return true
            }
            itemId == R.id.action_rename -> {
                tracker.callTracker(TrackerSection.ITEM_RENAME)
                timelineViewModel.openRenameDialog(selectionTracker.selectedResource!!)
                return true
            }
            itemId == R.id.action_download -> {
                downloadSelectedFiles()
                return true
            }
            itemId == R.id.action_show_in_folder -> {
                timelineViewModel.openResourceBrowserActivity(selectionTracker.selectedResource!!)
                return true
            }
            else -> {
                Timber.w("Wow! We have got a strange menu item clicked: ${item.title}  with id ${item.itemId}")
                return false
            }
        }
    }

    /**
     * While selecting, the drawer and bottom navigation are hidden, padding is removed and
     * pull-to-refresh is disabled.
     */
    override fun onStartActionMode() {
        hostActivityApi?.run {
            enableDrawer(false)
            hideBottomNavigation()
            setListFullSize()
        }
        swipeRefreshView.isEnabled = false
    }

    override fun isAllinOne(): Boolean = hostApi.isAllInOne

    /**
     * With none selected, upload is shown and share hidden; with one, share is shown and upload
     * hidden; with two or more, both are hidden. The isOrWill checks avoid restarting an animation
     * already in progress.
     */
    override fun onSelectionChanged() {
        if (selectionTracker.selectedResourcesCount == 0) {
            if (fabTimelineShare.isOrWillBeShown)
                fabTimelineShare.hide()

            if (fabTimelineUpload.isOrWillBeHidden)
                fabTimelineUpload.show()
        } else {
            when {
                selectionTracker.selectedResourcesCount == 1 -> {
                    if (fabTimelineUpload.isOrWillBeShown) fabTimelineUpload.hide()
                    if (fabTimelineShare.isOrWillBeHidden) fabTimelineShare.show()
                }
                else -> {
                    if (fabTimelineShare.isOrWillBeShown) fabTimelineShare.hide()
                    if (fabTimelineUpload.isOrWillBeShown) fabTimelineUpload.hide()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Asks the view model for a PCL message, which arrives through the pclMessage observer.
        timelineViewModel.displayPcl()

        // Each emission of the auto upload state redraws the item at position 0; errors are only
        // logged.
        backupStateDisposable = autoUploadUiState.observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapterTimeline.notifyItemChanged(0) }) { Timber.e(it) }

        // Runs on every start; the doc below gives the conditions for a reload.
        reloadTimelineIfRestoredActivity()
    }

    /**
     * Reloads the timeline when the fragment is started again without an orientation change
     * and the list already contains items.
     */
    private fun reloadTimelineIfRestoredActivity() {
        if (isResumedWithoutOrientationChange) {
            if (adapterTimeline.itemCount > 0) {
                timelineViewModel.reloadPhotoTimeline()
            }
        }
    }

    /**
     * The spotlight's search button goes through the same view model path as the menu item.
     */
    override fun onSpotlightSearchClicked() {
        timelineViewModel.startSearch()
    }

    /**
     * Request 101 is the upload chooser. Its picks are forwarded to TargetOperationActivity as an
     * "add" operation, either as cached data or as stream URIs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a share result of RESULT_FAILED shows a snackbar; other share results are ignored.
        if (requestCode == REQUEST_CODE_SHARE_DIALOG && resultCode == SharingPickerActivity.RESULT_FAILED) {
            ColoredSnackbar.make(requireView(), getString(R.string.cloud_quick_share_failed), Snackbar.LENGTH_LONG)
                .show()
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            val target = Intent(context, TargetOperationActivity::class.java)
            // Cached data is passed through unchanged; otherwise the picked URIs are read from the
            // result and sent as EXTRA_STREAM.
            if (data.hasExtra("INTENT_EXTRA_CACHE_DATA_TYPE")) {
                target.putExtra(
                    "INTENT_EXTRA_CACHE_DATA_TYPE",
                    data.getSerializableExtra("INTENT_EXTRA_CACHE_DATA_TYPE")
                )
            } else {
                target.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM,
                    IntentResolver.getUris(data) as ArrayList<Uri>?
                )
            }
            target.putExtra("operation", "add")
            startActivity(target)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking, the title and the spotlight check run on every resume as well as on tab
        // selection.
        onTimelineOpened()
        emptyStateViewManager.animateIfVisible()

        // Search result views are tracked on every resume.
        if (timelineType == TimelineType.TIMELINE_SEARCH) {
            tracker.callTracker(TrackerSection.PI_TIMELINE_SEARCH_RESULTS_VIEW)
        }
    }


    /**
     * Runs only for the regular timeline while the cloud tab is selected in the host.
     */
    private fun onTimelineOpened() {
        if (timelineType == TimelineType.TIMELINE_REGULAR && HostHelper.isCloudTabSelected(hostActivityApi)) {
            tracker.callTracker(TrackerSection.PI_PHOTO_TIMELINE)
            updateTitle()
            timelineViewModel.maybeShowTimelineSearchSpotlight()
        }
    }

    private fun startSearch(supportsGeoSearch: Boolean) {
        tracker.callTracker(TrackerSection.TIMELINE_SEARCH_OPENED)
        // With geo search the search screen opens; without it the results screen opens directly,
        // with no params and the photos title.
        if (supportsGeoSearch) {
            TimelineSearchActivity.startActivity(requireContext())
        } else {
            val title = getString(R.string.cloud_drawer_menu_photos)
            TimelineSearchResultsActivity.startActivity(requireContext(), null, false, title)
        }
    }

    /**
     * Does nothing when no single resource is selected; otherwise it asks for the share dialog and
     * closes the action mode.
     */
    private fun quickShare() {
        tracker.callTracker(TrackerSection.CREATE_SHARE_CLICKED)
        selectionTracker.selectedResource?.run {
            timelineViewModel.startShareDialog(this)
            timelineActionMode.finishActionMode()
        }
    }

    /**
     * Opens a chooser for any MIME type that allows multiple picks; the result returns as request
     * 101.
     */
    private fun startFileChooserIntentForUpload() {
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
     * Opens the share details for the selected resource after converting it to a full resource
     * object.
     */
    private fun editShare() {
        tracker.callTracker(TrackerSection.SHARE_EDIT_SHARE_CLICKED)
        selectionTracker.selectedResource?.run {
            ShareDetailActivity.startShareDetailActivity(activity, toResource())
        }
    }

    /**
     * Records the orientation for the next resume and resets both one-time tracking flags.
     */
    override fun onPause() {
        lastKnownOrientation = resources.configuration.orientation
        fastScrollPixelTracked = false
        scrollPixelTracked = false
        super.onPause()
    }

    /**
     * Selection and scroll position are saved only while a view exists, because both read from it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (view != null) {
            selectionTracker.onSaveInstanceState(outState)
            outState.putParcelable(KEY_SCROLL_POSITION, getScrollPosition())
        }
        outState.putInt(LAST_KNOWN_ORIENTATION, resources.configuration.orientation)
        outState.putParcelable(TIMELINE_MONITORING_RAW_DATA, timelineMonitoringRawData)
        // Search params are written only when set, and restoreView reads them only if present.
        if (timelineSearchParams != null) {
            outState.putParcelable(KEY_TIMELINE_SEARCH_PARAMS, timelineSearchParams)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Stops the auto upload state subscription begun in onStart.
     */
    override fun onStop() {
        backupStateDisposable.dispose()
        super.onStop()
    }

    /**
     * The host's drawer, navigation and padding are restored only if action mode was active;
     * pull-to-refresh is turned back on in every case.
     */
    override fun onFinishActionMode(inActionMode: Boolean) {
        hostActivityApi?.run {
            if (inActionMode) {
                enableDrawer(true)
                showBottomNavigation()
                liftListView()
            }
        }
        swipeRefreshView.isEnabled = true
    }

    private fun downloadSelectedFiles() {
        // Downloads only with write permission; otherwise the request flow starts and the download
        // runs later from onRequestPermissionsResult.
        if (androidPermissions.isWritePermissionGranted) {
            timelineViewModel.downloadFilesWithDownloadManager(selectionTracker.selectedResources)
            timelineActionMode.finishActionMode()
        } else {
            requestWritePermission()
        }
    }

    /**
     * Removes the root padding while selecting; liftListView restores the bottom padding
     * afterwards.
     */
    private fun setListFullSize() {
        fragmentRoot.setPadding(0, 0, 0, 0)
    }

    private fun liftListView() {
        val baseBottomPadding = getBaseBottomPadding()
        fragmentRoot.setPadding(0, 0, 0, baseBottomPadding)
    }

    /**
     * Reads the bottom padding dimension in pixels, truncated to an Int.
     */
    private fun getBaseBottomPadding(): Int {
        return requireActivity().resources.getDimension(
            R.dimen.cloud_bottom_padding
        ).toInt()
    }

    override fun onDestroyView() {
        // Detaches the adapter before the view goes away and clears Glide's memory cache.
        recyclerView.adapter = null
        Glide.get(requireContext()).clearMemory()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only the regular timeline sends its monitoring data, once per fragment instance.
        if (timelineType == TimelineType.TIMELINE_REGULAR) {
            timelineMonitoring.trackTimeline(timelineMonitoringRawData)
        }
        OkHttpGlideModule.clear()
        super.onDestroy()
    }

    /**
     * Shows the explanation snackbar when the system says a rationale is needed; otherwise asks
     * for permission directly.
     */
    private fun requestWritePermission() {
        val permissionString = AndroidPermissions.writePermission
        if (shouldShowRequestPermissionRationale(permissionString)) {
            showWritePermissionRequestSnackbar(REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER)
        } else {
            requestPermissions(
                arrayOf(permissionString),
                REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER) {
            // A denial with rationale offers to ask again; a denial without rationale shows a
            // persistent snackbar that opens app settings. Any other result, including an empty
            // array, starts the download.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // The snackbars need fragmentRoot, so they are shown only while a view exists.
                if (view != null) {
                    if (shouldShowRequestPermissionRationale(AndroidPermissions.writePermission)) {
                        showWritePermissionRequestSnackbar(requestCode)
                    } else {
                        val settingsAction: (View) -> Unit = {
                            AndroidPermissions.openAppSettings(it.context)
                        }
                        val snackbarModel = SnackbarModel.Builder()
                            .actionLabel(R.string.cloud_permission_application_settings)
                            .onClickListener(settingsAction)
                            .view(fragmentRoot)
                            .text(R.string.cloud_read_storage_permission_snackbar_goto_settings)
                            .persistent(true)
                            .build()
                        cloudSnackbar.show(snackbarModel)
                    }
                }
            } else {
                timelineViewModel.downloadFilesWithDownloadManager(selectionTracker.selectedResources)
                timelineActionMode.finishActionMode()
            }
        }
    }

    private fun showWritePermissionRequestSnackbar(requestCode: Int) {

        // The snackbar action asks for the permission again with the same request code, so the
        // result comes back to the same branch.
        val requestPermission: (View) -> Unit = {
            requestPermissions(
                arrayOf(AndroidPermissions.writePermission),
                requestCode
            )
        }

        val snackbarModel =
            SnackbarModel.Builder()
                .view(fragmentRoot)
                .text(R.string.cloud_download_manager_write_permission)
                .onClickListener(requestPermission)
                .build()
        cloudSnackbar.show(snackbarModel)

    }

    /**
     * The request codes, Bundle keys and preload counts used throughout the fragment.
     */
    companion object {

        const val TAG = "TimelineFragment"
        private const val KEY_SCROLL_POSITION = "KEY_SCROLL_POSITION"
        private const val KEY_TIMELINE_TYPE = "KEY_DATA_SOURCE"
        private const val KEY_PADDING_BOTTOM = "KEY_PADDING_BOTTOM"
        private const val KEY_TIMELINE_SEARCH_PARAMS = "KEY_SEARCH_PARAMS"
        private const val REQUEST_CODE_SHARE_DIALOG = 32
        private const val REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER = 2
        private const val LAST_KNOWN_ORIENTATION = "LAST_KNOWN_ORIENTATION"
        private const val TIMELINE_MONITORING_RAW_DATA = "TIMELINE_MONITORING_RAW_DATA"
        /**
         * The number of thumbnails preloaded ahead, depending on the device class.
         */
        private const val NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE = 10
        private const val NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE = 75

        @JvmOverloads
        @JvmStatic
        fun newInstance(
            timelineType: TimelineType,
            searchParams: TimelineSearchParams? = null,
            paddingBottom: Int = 0
        ): TimelineFragment {
            return TimelineFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_TIMELINE_TYPE, timelineType)
                    putInt(KEY_PADDING_BOTTOM, paddingBottom)
                    if (searchParams != null) {
                        putParcelable(KEY_TIMELINE_SEARCH_PARAMS, searchParams)
                    }
                }
            }
        }

        @JvmOverloads
        @JvmStatic
        fun newInstanceWithDefaultPadding(
            timelineType: TimelineType,
            context: Context,
            searchParams: TimelineSearchParams? = null
        ): TimelineFragment {
            // The same as newInstance, with the bottom padding taken from the cloud_bottom_padding
            // dimension in pixels.
            return newInstance(
                timelineType,
                searchParams,
                context.resources.getDimensionPixelOffset(R.dimen.cloud_bottom_padding)
            )
        }
    }
}
