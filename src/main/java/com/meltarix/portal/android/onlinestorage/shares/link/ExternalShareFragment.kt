/*
 * Shows the contents of an external share and lets the user browse, open, download, upload, rename
 * and trash its resources. onCreate reads the share's owner id and share id from the first two
 * path segments of the argument URI and passes them to ExternalShareViewModel. onViewCreated then
 * builds the views and helpers in an order where each step needs fields set by the steps before
 * it. From then on the fragment mostly reacts to the view model's LiveData streams: content state,
 * title, errors, share info, the writable flag and the visibility of the go-to-all-shares button.
 * Depending on those streams it switches between the resource list or grid, empty-state screens, a
 * PIN dialog and a delayed progress dialog. User input from item taps, menus, dialogs, permission
 * results, picker results and EventBus download events goes back into the view model or into
 * FileHandler.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ResourceAdapter
import com.meltarix.portal.android.onlinestorage.adapter.ResourceGridViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ViewHolderCreator
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerItemKeyProvider
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionSwipeRefreshCoordinator
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment.ConfirmationDialogEvent
import com.meltarix.portal.android.onlinestorage.fragment.DownloadProgressDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.DelayedProgressDialogStarter
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FilesActionMode
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.bottomsheet.ActionBottomSheetDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortItemModel
import com.meltarix.portal.android.onlinestorage.fragment.sortorder.SortOrderDialog
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.shares.ShareLabelsProvider
import com.meltarix.portal.android.onlinestorage.shares.link.ShareContentState.ERROR
import com.meltarix.portal.android.onlinestorage.shares.link.ShareContentState.LOADED
import com.meltarix.portal.android.onlinestorage.shares.link.ShareContentState.LOADING
import com.meltarix.portal.android.onlinestorage.shares.link.ShareContentState.REQUIRE_PIN
import com.meltarix.portal.android.onlinestorage.shares.link.ShareContentState.WRONG_PIN
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragmentLaunchParams
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.FileMode
import com.meltarix.portal.android.onlinestorage.utils.FileUtils
import com.meltarix.portal.android.onlinestorage.utils.IntentResolver
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator
import com.meltarix.portal.android.onlinestorage.utils.resolveColorAttribute
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.SnackbarModel
import javax.inject.Inject
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Implements the callbacks of the share PIN dialog (onPinEntered, onCanceled), the sort order
 * dialog (onSortOrderChanged) and the action bottom sheet (onClickBottomSheet), so those dialogs
 * can report back to this fragment.
 */
class ExternalShareFragment : Fragment(),
    SharePinDialogFragment.Callback,
    SortOrderDialog.SortOrderChangedListener,
    ActionBottomSheetDialogFragment.OnEntryClickListener {

    /**
     * Injected fields are filled by the application component in onCreate, so nothing may read
     * them before that inject call.
     */
    @Inject internal lateinit var exceptionHelper: ExceptionHelper
    @Inject internal lateinit var tracker: Tracker
    @Inject internal lateinit var transferHelper: TransferHelper
    @Inject internal lateinit var androidPermissions: AndroidPermissions
    @Inject internal lateinit var shareLabelsProvider: ShareLabelsProvider
    @Inject internal lateinit var fileHandler: FileHandler
    @Inject internal lateinit var viewModelFactory: ExternalShareViewModelFactory
    @Inject internal lateinit var cloudSnackbar: CloudSnackbar
    @Inject internal lateinit var devicePerformanceIndicator: DevicePerformanceIndicator
    @Inject internal lateinit var accountManager: OnlineStorageAccountManager

    /**
     * A single listener is shared by the list and grid holder creators, so taps in both modes go
     * through the same select, open-folder or open-file decision.
     */
    private val onItemClickListener = OnItemClickListener()

    /**
     * Creates the rows for list mode; viewHolderCreator returns it while
     * viewModel.isFileViewModeList is true.
     */
    private val listHolderCreator = object : ViewHolderCreator<AbstractResourceViewHolder>() {
        override fun getLayoutId(): Int {
            return R.layout.cloud_row_base_file_list
        }

        override fun createHolder(
            view: View,
            glideRequestBuilderProvider: ListGlideRequestBuilderProvider
        ): AbstractResourceViewHolder {
            return ResourceViewHolder(view, glideRequestBuilderProvider, onItemClickListener)
        }
    }

    /**
     * Creates the tiles for grid mode; viewHolderCreator returns it while
     * viewModel.isFileViewModeList is false.
     */
    private val gridHolderCreator = object : ViewHolderCreator<AbstractResourceViewHolder>() {
        override fun getLayoutId(): Int {
            return R.layout.cloud_file_grid_item
        }

        override fun createHolder(
            view: View,
            glideRequestBuilderProvider: ListGlideRequestBuilderProvider
        ): AbstractResourceViewHolder {
            return ResourceGridViewHolder(view, glideRequestBuilderProvider, onItemClickListener)
        }
    }

    /**
     * Read from the fragment arguments in onCreate; a missing value throws there because of the !!
     * operator.
     */
    private lateinit var accountId: AccountId
    /**
     * The view fields below are bound in bindView or built in onViewCreated, so reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentRoot: View
    private lateinit var containerShareDetails: View
    private lateinit var containerShareContent: View
    private lateinit var containerBottomSheet: View
    private lateinit var textViewShareInfo: TextView
    private lateinit var buttonShareGotoAllShares: Button
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * buildLayoutManager recreates both managers on each call but attaches only one of them;
     * toggleFileViewMode reads the first visible position from the one that was attached before
     * the switch.
     */
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var listLayoutManager: LinearLayoutManager
    private lateinit var adapter: ResourceAdapter
    /**
     * Wraps the androidx SelectionTracker built in setupSelectionTracker. The adapter's
     * SelectionChecker reads this field lazily, which is why the adapter can be created in
     * onCreate before the tracker exists.
     */
    private lateinit var selectionTracker: ExplorerSelectionTracker
    private lateinit var uiManager: UiManager
    private lateinit var delayedProgressDialogStarter: DelayedProgressDialogStarter
    private lateinit var emptyStateViewManager: EmptyStateViewManager
    private lateinit var listThumbRequestBuilderProvider: ListGlideRequestBuilderProvider
    private lateinit var gridThumbRequestBuilderProvider: ListGlideRequestBuilderProvider
    private lateinit var listRecyclerViewPreloader: RecyclerViewPreloader<Resource>
    private lateinit var gridRecyclerViewPreloader: RecyclerViewPreloader<Resource>
    /**
     * Built in setupActionMode; download, rename and trash flows end the action mode through it
     * once they finish.
     */
    private lateinit var filesActionMode: FilesActionMode<Resource>
    private lateinit var viewModel: ExternalShareViewModel
    private lateinit var selectionSwipeRefreshCoordinator: SelectionSwipeRefreshCoordinator<Resource>
    private lateinit var fab: FloatingActionButton
    /**
     * Cast from BottomSheetBehavior.from, so the bottom sheet container in the layout must declare
     * a LockableBottomSheetBehavior, otherwise the cast throws.
     */
    private lateinit var listContainerBehavior: LockableBottomSheetBehavior<View>
    /**
     * Theme colors resolved in onViewCreated; they stay 0 until then and fakeFilledCorners picks
     * between them.
     */
    private var surfaceColor = 0
    private var backgroundColor = 0
    private lateinit var externalShareHeaderCoordinator: ExternalShareHeaderCoordinator

    /**
     * The call order matters: injection comes first because the view model factory is injected,
     * and the view model must exist before setFileViewModeListFromState writes to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        setHasOptionsMenu(true)
        // Clears the activity title; titleLiveData sets the action bar title later.
        requireActivity().title = ""
        accountId = requireArguments().getParcelable(KEY_ACCOUNT_ID)!!
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(ExternalShareViewModel::class.java)

        setFileViewModeListFromState(savedInstanceState)
        delayedProgressDialogStarter = DelayedProgressDialogStarter(childFragmentManager)
        // The share URI carries the owner id in its first path segment and the share id in its
        // second. For example, a path of /abc/xyz gives ownerId "abc" and id "xyz". A null URI
        // makes the !! calls below throw, and a path with fewer than two segments makes get throw.
        val apiUri: Uri? = arguments?.getParcelable(KEY_SHARE_DATA)
        val ownerId: String? = apiUri?.pathSegments?.get(0)
        val id = apiUri?.pathSegments?.get(1)
        // Hands the saved state to the view model as well, so it can restore its own state next to
        // the view mode and selection that this fragment restores.
        viewModel.initialize(
            savedInstanceState,
            ownerId!!,
            id!!,
            accountId,
            requireArguments().getBoolean(KEY_ALLOW_GOTO_ALL_SHARES)
        )
        // The thumbnail providers must exist before setupRecyclerView passes one of them to the
        // adapter.
        initThumbnailRequestBuilders()
        // The checker defers to selectionTracker, which is assigned only in onViewCreated; the
        // adapter must not query selection before that.
        adapter = ResourceAdapter(requireActivity(), object : SelectionChecker<Resource> {
            override fun isSelected(item: Resource): Boolean {
                return selectionTracker.isSelected(item)
            }

            override fun isInSelectionMode(): Boolean {
                return selectionTracker.hasSelection()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cloud_menu_external_share_options, menu)
    }

    /**
     * Runs again after every invalidateOptionsMenu call. An expired or not-found share gets an
     * empty menu; all other states, NOT_FOUND_CONNECTED included, show the switch-view and sort
     * items.
     */
    override fun onPrepareOptionsMenu(menuToUse: Menu) {
        super.onPrepareOptionsMenu(menuToUse)

        if ((viewModel.shareContentStateLiveData.value is ERROR.EXPIRED_SHARE) ||
            (viewModel.shareContentStateLiveData.value is ERROR.NOT_FOUND)) {
            menuToUse.clear()
        } else {
            val switchViewItem = menuToUse.findItem(R.id.menu_switch_view)
            val sortItem = menuToUse.findItem(R.id.menu_sort_order)
            sortItem.setIcon(R.drawable.cloud_ic_sort_actionbar)
            // The sort item's title names the active order, using the label that SortItemModel
            // maps from viewModel.currentSortOrder.
            sortItem.title = resources.getString(R.string.cloud_sorted_by, getString(SortItemModel.fromSortOrder(viewModel.currentSortOrder).title))

            // Sets the switch-view item's icon and title for the current mode.
            updateOptionsMenuFileViewMode(switchViewItem)
        }
    }

    /**
     * Null while the fragment has no activity; the cast to AppCompatActivity throws if the host
     * activity is of another type.
     */
    private val actionBar: ActionBar?
        get() {
            val activity = activity as AppCompatActivity?
            return activity?.supportActionBar
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cloud_external_share_fragment, container, false)
    }

    /**
     * The setup steps run in dependency order: preloaders before setupRecyclerView attaches one of
     * them, the tracker before the action mode and the swipe coordinator, and that coordinator
     * before setupPullDownInfo.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView(view)
        // Resolved from theme attributes of the inflated view; fakeFilledCorners uses them when
        // the sheet changes state.
        surfaceColor = view.resolveColorAttribute(R.attr.colorSurface)
        backgroundColor = view.resolveColorAttribute(R.attr.backgroundColor)

        uiManager = UiManager(requireActivity(), fragmentRoot, childFragmentManager)

        // The preloaders take the adapter created in onCreate as their model provider.
        initRecyclerViewPreloaders()
        setupRecyclerView()
        // Needs the RecyclerView to already have its adapter, because the key provider and the
        // details lookup are built on it.
        setupSelectionTracker(savedInstanceState)

        // LiveData dispatches only once the view lifecycle is at least STARTED, which is after
        // this method has returned, so the observers can rely on the header coordinator created in
        // setupPullDownInfo.
        observeViewModelState()
        setupOnBackPressedListener()
        setupActionMode()
        setupFabClickListener()
        setupSwipeToRefresh()
        setupSelectionSwipeRefreshCoordinator()
        setupPullDownInfo()
    }

    /**
     * Wraps the bottom sheet in ExternalShareHeaderCoordinator. The header starts disabled and
     * collapsed until showShareInfo reports an enabled share.
     */
    private fun setupPullDownInfo() {
        listContainerBehavior = BottomSheetBehavior.from<View>(containerBottomSheet) as LockableBottomSheetBehavior<View>
        externalShareHeaderCoordinator = ExternalShareHeaderCoordinator(
            swipeRefreshView,
            listContainerBehavior,
            selectionSwipeRefreshCoordinator,
            containerShareDetails
        )

        externalShareHeaderCoordinator.setHeaderEnabled(enabled = false, isExpanded = false)
        // Computes the initial peek height from the root layout; showShareInfo corrects it once
        // the info text has been laid out.
        externalShareHeaderCoordinator.initPeekHeight(fragmentRoot)
    }

    /**
     * Only RESULT_OK results are handled. The document picker's request code uploads every URI
     * that IntentResolver extracts from the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOAD_CONTENT) {
                viewModel.uploadResources(IntentResolver.getUris(data))
            } else {
                Timber.e("Incoming startActivity for Result, WHY? RequestCode:%s", requestCode)
            }
        }
    }

    /**
     * Registration lasts from onStart to onStop, so DownloadFinishedEvent is delivered only while
     * the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Reports the external-share section to tracking on every resume.
     */
    override fun onResume() {
        super.onResume()
        tracker.callTracker(TrackerSection.PI_EXTERNAL_SHARE)
    }

    /**
     * Stores the position so restoreScrollPosition can reapply it when a share list is loaded
     * again.
     */
    override fun onPause() {
        super.onPause()
        viewModel.storeCurrentScrollPosition(scrollPosition)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Saves the view mode under the key that setFileViewModeListFromState reads back, together
     * with the selection.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.onSaveInstanceState(outState)
        outState.putBoolean(KEY_FILE_VIEW_IS_LIST, isFileViewModeList())
        selectionTracker.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The mode flag is flipped first, so isFileViewModeList() already reports the new mode and the
     * manager that was attached before is queried. For example, in grid mode with item 12 at the
     * top, switching to list reads 12 from gridLayoutManager, and the new list manager scrolls to
     * 12. The position must be read before setupRecyclerView, because that call replaces both
     * managers.
     */
    private fun toggleFileViewMode() {
        viewModel.isFileViewModeList = !viewModel.isFileViewModeList
        val position = if (isFileViewModeList()) {
            gridLayoutManager.findFirstVisibleItemPosition()
        } else {
            listLayoutManager.findFirstVisibleItemPosition()
        }
        setupRecyclerView()
        recyclerView.layoutManager!!.scrollToPosition(position)
        // Rebuilds the menu so the switch-view icon and title follow the new mode.
        requireActivity().invalidateOptionsMenu()
    }

    private fun isFileViewModeList(): Boolean {
        return viewModel.isFileViewModeList
    }

    /**
     * The item shows the mode the user would switch to: list mode shows the grid icon and title,
     * and grid mode shows the list ones.
     */
    private fun updateOptionsMenuFileViewMode(switchViewItem: MenuItem) {
        val listViewDrawable = R.drawable.cloud_ic_view_list_actionbar
        val gridViewDrawable = R.drawable.cloud_ic_view_module_actionbar
        if (isFileViewModeList()) {
            switchViewItem.setIcon(gridViewDrawable)
            switchViewItem.setTitle(R.string.cloud_menu_grid_view)
        } else {
            switchViewItem.setIcon(listViewDrawable)
            switchViewItem.setTitle(R.string.cloud_menu_list_view)
        }
    }

    /**
     * Overrides the view model's value only when the saved bundle has the key; otherwise the view
     * model keeps its current flag.
     */
    private fun setFileViewModeListFromState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_FILE_VIEW_IS_LIST)) {
                viewModel.isFileViewModeList = savedInstanceState.getBoolean(KEY_FILE_VIEW_IS_LIST, viewModel.isFileViewModeList)
            }
        }
    }

    /**
     * Used both at setup and on each mode toggle. It rebuilds the layout manager, puts the holder
     * creator and thumbnail provider that match the mode into the adapter, and reattaches the
     * adapter.
     */
    private fun setupRecyclerView() {
        recyclerView.layoutManager = buildLayoutManager()
        adapter.setThumbnailRequestBuilderProvider(thumbnailRequestBuilderProvider)
        adapter.setViewHolderCreator(viewHolderCreator)
        recyclerView.adapter = adapter
        // Lets the pool hold up to 100 recycled holders of view type 0.
        recyclerView.recycledViewPool.setMaxRecycledViews(0, 100)
        // Removes every scroll listener, including the previous mode's preloader, so that only the
        // preloader for the current mode receives scroll events.
        recyclerView.clearOnScrollListeners()

        val currentRecyclerViewPreloader: RecyclerViewPreloader<Resource> = if (isFileViewModeList()) {
            listRecyclerViewPreloader
        } else {
            gridRecyclerViewPreloader
        }
        recyclerView.addOnScrollListener(currentRecyclerViewPreloader)
    }

    /**
     * Home is consumed without doing anything here, and the switch-view item toggles the mode.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> return true
            R.id.menu_switch_view -> {
                toggleFileViewMode()
                return true
            }
            R.id.menu_sort_order -> {
                showSortOrderDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Looks up the view IDs in the inflated layout; the RecyclerView uses the framework list ID.
     */
    private fun bindView(view: View) {
        recyclerView = view.findViewById(android.R.id.list)
        fragmentRoot = view.findViewById(R.id.container_layout)
        containerShareDetails = view.findViewById(R.id.container_share_details)
        containerShareContent = view.findViewById(R.id.container_share_content)
        containerBottomSheet = view.findViewById(R.id.container_bottomsheet)
        textViewShareInfo = view.findViewById(R.id.textview_share_info)
        buttonShareGotoAllShares = view.findViewById(R.id.button_share_goto_shares)
        fab = view.findViewById(R.id.fab)
        swipeRefreshView = view.findViewById(R.id.pull_refresh_list)
        emptyStateViewManager = EmptyStateViewManager(view)
    }

    /**
     * Grid and list thumbnails differ in placeholder drawable and size, but both get the same
     * corner radius dimen and the device performance flag.
     */
    private fun initThumbnailRequestBuilders() {
        val gridGlideRadiusDimenRes: Int = R.dimen.cloud_listitem_grid_radius
        gridThumbRequestBuilderProvider = ListGlideRequestBuilderProvider(
            this,
            R.drawable.cloud_shape_list_gray_background,
            R.dimen.cloud_file_grid_thumb_size,
            gridGlideRadiusDimenRes,
            devicePerformanceIndicator.isHighPerformingDevice
        )
        listThumbRequestBuilderProvider = ListGlideRequestBuilderProvider(
            this,
            R.drawable.cloud_shape_timeline_gray_background,
            R.dimen.cloud_file_thumb_size,
            gridGlideRadiusDimenRes,
            devicePerformanceIndicator.isHighPerformingDevice
        )
    }

    /**
     * Preload depth depends on the device class: list mode preloads 40 items on high-performing
     * devices and 10 otherwise, grid mode 20 and 6. Each size is a dimen rounded to whole pixels
     * and used for both width and height, so a 48.4 px dimen preloads 48x48 thumbnails.
     */
    private fun initRecyclerViewPreloaders() {
        val numberOfPhotosToPreload = if (devicePerformanceIndicator.isHighPerformingDevice) {
            LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE
        } else {
            LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE
        }
        val numberOfGridPhotosToPreload = if (devicePerformanceIndicator.isHighPerformingDevice) {
            GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE
        } else {
            GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE
        }
        val listItemSize = resources.getDimension(R.dimen.cloud_file_thumb_size).roundToInt()
        val gridItemSize = resources.getDimension(R.dimen.cloud_file_grid_thumb_size).roundToInt()

        val listSizeProvider = FixedPreloadSizeProvider<Resource>(listItemSize, listItemSize)
        val gridSizeProvider = FixedPreloadSizeProvider<Resource>(gridItemSize, gridItemSize)

        // Both preloaders take the adapter as their Glide preload model provider;
        // setupRecyclerView attaches only the one for the current mode.
        listRecyclerViewPreloader = RecyclerViewPreloader(
            Glide.with(this),
            adapter,
            listSizeProvider,
            numberOfPhotosToPreload
        )
        gridRecyclerViewPreloader = RecyclerViewPreloader(
            Glide.with(this),
            adapter,
            gridSizeProvider,
            numberOfGridPhotosToPreload
        )
    }

    /**
     * Returns LinearLayoutManager because GridLayoutManager extends it. That is also why
     * scrollPosition and restoreScrollPosition work in both modes. The grid span count comes from
     * an integer resource.
     */
    private fun buildLayoutManager(): LinearLayoutManager {
        listLayoutManager = LinearLayoutManager(activity)
        gridLayoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.cloud_grid_span))
        return if (isFileViewModeList()) {
            listLayoutManager
        } else {
            gridLayoutManager
        }
    }

    /**
     * Picks the thumbnail provider for the current mode; it is read again on each
     * setupRecyclerView call.
     */
    private val thumbnailRequestBuilderProvider: ListGlideRequestBuilderProvider
        get() = if (isFileViewModeList()) {
            listThumbRequestBuilderProvider
        } else {
            gridThumbRequestBuilderProvider
        }

    /**
     * Picks the holder creator for the current mode; it is read again on each setupRecyclerView
     * call.
     */
    private val viewHolderCreator: ViewHolderCreator<*>
        get() = if (isFileViewModeList()) {
            listHolderCreator
        } else {
            gridHolderCreator
        }

    /**
     * Every observer is bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed and added again when it is recreated.
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewModelState() {
        viewModel.shareContentStateLiveData.observe(viewLifecycleOwner, Observer { shareContentState: ShareContentState? ->
            handleShareContentState(shareContentState)
        })

        viewModel.titleLiveData.observe(viewLifecycleOwner, Observer { resourceName ->
            updateTitle(resourceName)
        })

        // An error stops the refresh spinner, hands the exception to ExceptionHelper for display
        // and cancels any pending delayed progress dialog.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { e ->
            swipeRefreshView.isRefreshing = false
            exceptionHelper.handleException(activity as Activity, requireView(), e, childFragmentManager)
            delayedProgressDialogStarter.cancel()
        })

        // A null value throws because of the !! operator. The menu is rebuilt as well, so menu
        // items stay in step with write access.
        viewModel.writableActionsVisibilityLiveData.observe(viewLifecycleOwner, Observer { showWritableActions: Boolean? ->
            updateFabVisibility(showWritableActions!!)
            requireActivity().invalidateOptionsMenu()
        })

        // Only LIMIT_REACHED has its own message; every other type, null included, shows the
        // generic connect failure.
        viewModel.connectShareErrorLiveData.observe(viewLifecycleOwner, Observer { type: ConnectingShareErrorType? ->
            if (type == ConnectingShareErrorType.LIMIT_REACHED) {
                cloudSnackbar.show(requireView(), R.string.cloud_external_share_limit_reached)
            } else {
                cloudSnackbar.show(requireView(), R.string.cloud_external_share_failed_to_connect)
            }
        })

        viewModel.resourceNameErrorLiveData.observe(viewLifecycleOwner, Observer { e: ResourceNameError? ->
            showRenameError(e)
        })

        // Share info, trash confirmation events and go-to-all-shares visibility are dereferenced
        // with !!, so the view model must never post null on these streams.
        viewModel.shareInfoLiveData.observe(viewLifecycleOwner, Observer { shareInfo: ShareInfo? ->
            showShareInfo(shareInfo!!)
        })

        viewModel.moveToTrashConfirmationDialogLiveData.observe(viewLifecycleOwner, Observer { event: ConfirmationDialogEvent? ->
            handleMoveToTrashConfirmation(event!!)
        })

        viewModel.gotoAllSharesVisibilityLiveData.observe(viewLifecycleOwner, Observer { show: Boolean? ->
            handleGotoAllSharesVisibility(show!!)
        })
    }

    /**
     * For an enabled share this fills the info text, enables the pull-down header and installs a
     * bottom sheet callback that also records header state and toggles pull-to-refresh. For a
     * disabled share the header is turned off and the callback only adjusts corner colors.
     * setBottomSheetCallback replaces any callback installed by an earlier call.
     */
    @SuppressLint("SetTextI18n")
    private fun showShareInfo(shareInfo: ShareInfo) {
        if (shareInfo.isEnabled) {
            val expirationDate = shareLabelsProvider.getExternalShareExpirationDateText(shareInfo.expirationMillis)
            val permission = shareLabelsProvider.getExternalSharePermissionText(shareInfo.writeable)
            textViewShareInfo.text = "$expirationDate $permission"
            // The peek height depends on the height of the new text, so it is corrected after the
            // next layout pass rather than right away.
            textViewShareInfo.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first callback, so each text update
                    // corrects the peek height once.
                    view.removeOnLayoutChangeListener(this)
                    externalShareHeaderCoordinator.setCorrectPeekHeight()
                }
            })
            listContainerBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // pull to refresh only while the sheet is fully collapsed
                    externalShareHeaderCoordinator.enablePullToRefresh(canPullToRefresh = (slideOffset == 0.0f))
                }

                // Only the collapsed and expanded states are passed to the view model; dragging
                // and settling states leave the stored header state unchanged.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            viewModel.onShareHeaderStateChanged(expanded = true)
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            viewModel.onShareHeaderStateChanged(expanded = false)
                        }
                        else -> {
                            Timber.v("do nothing")
                        }
                    }
                    // Pull-to-refresh is enabled only when the sheet comes to rest collapsed,
                    // matching the slide rule above.
                    externalShareHeaderCoordinator.enablePullToRefresh(canPullToRefresh = (newState == BottomSheetBehavior.STATE_COLLAPSED))
                    fakeFilledCorners(newState)
                }
            })

            // Enables the header in the expanded state recorded in ShareInfo, so the header comes
            // back as it was after the view is recreated.
            externalShareHeaderCoordinator.setHeaderEnabled(enabled = true, isExpanded = shareInfo.isExpanded)
        } else {
            listContainerBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    fakeFilledCorners(newState)
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            externalShareHeaderCoordinator.setHeaderEnabled(enabled = false, isExpanded = false)
        }
    }

    /**
     * Runs on every state change from both bottom sheet callbacks, so the details container's
     * color always matches the sheet's current state.
     */
    private fun fakeFilledCorners(newState: Int) {
        // expanded sheet: surface color behind the share details, otherwise the background color
        containerShareDetails.setBackgroundColor(if (newState == BottomSheetBehavior.STATE_EXPANDED) surfaceColor else backgroundColor)
    }

    /**
     * Hides the keyboard before showing the message so the snackbar is not covered. Null and
     * unlisted error values are only logged.
     */
    private fun showRenameError(resourceNameError: ResourceNameError?) {
        SoftwareKeyboardManager.hideSoftwareKeyboard(activity)
        when (resourceNameError) {
            ResourceNameError.NAME_IS_EMPTY -> cloudSnackbar.show(requireView(), R.string.cloud_error_empty_name_not_allowed)
            ResourceNameError.NAME_NOT_VALID -> cloudSnackbar.show(requireView(), R.string.cloud_name_not_valid)
            ResourceNameError.NAME_TOO_LONG -> cloudSnackbar.show(requireView(), R.string.cloud_name_too_long)
            else -> Timber.e("Unknown error type: %s", resourceNameError)
        }
    }

    private fun updateFabVisibility(showFab: Boolean) {
        if (showFab) {
            fab.show()
        } else {
            fab.hide()
        }
    }

    /**
     * Every title update also re-evaluates the up indicator through updateNavigationBackButton;
     * the title is skipped when there is no action bar.
     */
    private fun updateTitle(resourceName: String) {
        val actionBar = this.actionBar
        if (actionBar != null) {
            actionBar.title = resourceName
        }
        updateNavigationBackButton()
    }

    /**
     * Only LOADED and three ERROR subtypes change what the screen shows; LOADING, the PIN states
     * and other values leave it as it is. The spinner, the PIN dialog and the progress dialog are
     * updated for every state.
     */
    private fun handleShareContentState(shareContentState: ShareContentState?) {
        Timber.d("Received new state: $shareContentState")
        // Reads the current value of the go-to-all-shares stream, treating an unset value as
        // hidden.
        val showGotoAllShares = viewModel.gotoAllSharesVisibilityLiveData.value ?: false
        if (shareContentState is LOADED) {
            onShareLoaded(shareContentState)
        } else if (shareContentState is ERROR.EXPIRED_SHARE) {
            // Rebuilding the menu lets onPrepareOptionsMenu clear it for this state.
            requireActivity().invalidateOptionsMenu()
            showEmptyScreen(R.string.cloud_empty_state_share_expired_title,
                R.string.cloud_empty_state_share_expired_subtitle,
                R.raw.cloud_empty_state_expired_share,
                showGotoAllShares
            )
        } else if (shareContentState is ERROR.NOT_FOUND) {
            requireActivity().invalidateOptionsMenu()
            showEmptyScreen(R.string.cloud_empty_state_share_not_found_title,
                R.string.cloud_empty_state_share_not_found_subtitle,
                R.raw.cloud_empty_state_warning,
                showGotoAllShares
            )
        } else if (shareContentState is ERROR.NOT_FOUND_CONNECTED) {
            requireActivity().invalidateOptionsMenu()
            showEmptyScreen(R.string.cloud_empty_state_share_not_found_title,
                R.string.cloud_empty_state_share_not_found_and_will_be_removed_subtitle,
                R.raw.cloud_empty_state_no_search_result,
                showGotoAllShares
            )
        }
        // Swipe-to-refresh shows its spinner for every LOADING state, while initial loads also get
        // the delayed dialog through handleProgressDialog.
        swipeRefreshView.isRefreshing = shareContentState is LOADING
        handlePin(shareContentState)
        handleProgressDialog(shareContentState)
    }

    /**
     * Found by the same tag that showPinDialog uses, so a dialog restored by the child fragment
     * manager is found and not shown a second time.
     */
    private val pinDialogFragment: SharePinDialogFragment?
        get() = childFragmentManager.findFragmentByTag("SharePinDialogFragment") as SharePinDialogFragment?

    private fun handlePin(shareContentState: ShareContentState?) {
        // REQUIRE_PIN opens the dialog only if none is open. WRONG_PIN marks an open dialog as
        // wrong, or reopens it in wrong-PIN mode. LOADING leaves it as it is, so it stays up while
        // a PIN is checked, and any other state dismisses it.
        val pinDialogFragment: SharePinDialogFragment? = this.pinDialogFragment
        if (shareContentState is REQUIRE_PIN) { // no pin dialog open, create it
            if (pinDialogFragment == null) {
                showPinDialog(SharePinDialogFragment.Mode.PIN.value)
            }
        } else if (shareContentState is WRONG_PIN) { // pin dialog should already be open
            if (pinDialogFragment != null) { // set error text
                pinDialogFragment.setWrongPinUI()
            } else { // no pin dialog open, recreate it
                showPinDialog(SharePinDialogFragment.Mode.WRONG_PIN.value)
            }
        } else if (shareContentState !is LOADING) { // remove pin if it is open
            // Dismisses while allowing state loss, so it does not throw when the state arrives
            // after the fragment state has been saved.
            pinDialogFragment?.dismissAllowingStateLoss()
        }
    }

    /**
     * Only the initial load schedules the delayed progress dialog; refresh loads and every other
     * state cancel it.
     */
    private fun handleProgressDialog(shareContentState: ShareContentState?) {
        if (shareContentState is LOADING && shareContentState.initial) {
            delayedProgressDialogStarter.showDelayed(resources)
        } else {
            delayedProgressDialogStarter.cancel()
        }
    }

    private fun showPinDialog(mode: Int) {
        SharePinDialogFragment
            .newInstance(mode)
            .show(childFragmentManager, "SharePinDialogFragment")
    }

    /**
     * An empty share shows the empty-folder screen without the go-to-all-shares action. Otherwise
     * the adapter gets the list, the content becomes visible and the saved scroll position is
     * reapplied after the new items are set.
     */
    private fun onShareLoaded(shareContentState: LOADED) {
        Timber.d("Received new list: " + shareContentState.resources.size)
        if (shareContentState.resources.isEmpty()) {
            showEmptyScreen(R.string.cloud_empty_state_share_empty_title, lottieRes = R.raw.cloud_empty_state_folder, showGotoAllShares = false)
        } else {
            adapter.setList(shareContentState.resources)
            showContentScreen()
            restoreScrollPosition()
        }
    }

    /**
     * The go-to-all-shares flag picks between the showState overload with an action button and the
     * one without. The subtitle defaults to -1 when the caller gives none.
     */
    private fun showEmptyScreen(@StringRes text: Int,
                                @StringRes subtitle: Int = -1,
                                @RawRes lottieRes: Int,
                                showGotoAllShares: Boolean) {
        if (showGotoAllShares) {
            emptyStateViewManager.showState(text,
                subtitle,
                EmptyStateAnimation.LottieAnimation(lottieRes),
                R.string.cloud_external_share_goto_all_shares,
                { goToAllShares() })
        } else {
            emptyStateViewManager.showState(text,
                subtitle,
                EmptyStateAnimation.LottieAnimation(lottieRes))
        }
        // INVISIBLE hides the list but keeps its layout space, so the RecyclerView keeps its size
        // while the empty state is shown.
        recyclerView.visibility = View.INVISIBLE
    }

    private fun showContentScreen() {
        emptyStateViewManager.setVisible(false)
        recyclerView.visibility = View.VISIBLE
    }

    /**
     * Both managers are LinearLayoutManager instances, so a value is returned whenever a manager
     * is attached. The offset is the top of the first laid-out child minus the top padding: with
     * item 5 first, a child top of 120 and padding of 16, this gives ScrollPosition(5, 104). With
     * no child, the offset stays 0.
     */
    private val scrollPosition: ScrollPosition?
        get() {
            val layoutManager = recyclerView.layoutManager
            return if (layoutManager is LinearLayoutManager) {
                val topView = recyclerView.getChildAt(0)
                val index = layoutManager.findFirstVisibleItemPosition()
                var offset = 0
                if (topView != null) {
                    offset = topView.top - recyclerView.paddingTop
                }
                ScrollPosition(index, offset)
            } else {
                null
            }
        }

    /**
     * The cast holds in both modes because GridLayoutManager extends LinearLayoutManager; nothing
     * happens if the view model holds no position.
     */
    private fun restoreScrollPosition() {
        val scrollPosition = viewModel.currentScrollPosition
        if (scrollPosition != null) {
            (recyclerView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(scrollPosition.position, scrollPosition.offset)
        }
    }

    /**
     * Bound to viewLifecycleOwner, so the callback lasts as long as the view does. The view model
     * gets the back press first, and the activity is finished only if the view model reports it
     * unhandled.
     */
    private fun setupOnBackPressedListener() {
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val backPressHandled = viewModel.backPressed()
                    if (!backPressHandled) {
                        requireActivity().finish()
                    }
                }
            })
    }

    /**
     * At the view model's root, the up indicator becomes a close icon; elsewhere null restores the
     * theme's default indicator.
     */
    private fun updateNavigationBackButton() {
        if (viewModel.isRoot()) {
            actionBar?.setHomeAsUpIndicator(R.drawable.cloud_ic_action_close)
        } else {
            actionBar?.setHomeAsUpIndicator(null)
        }
    }

    /**
     * Delivered on the main thread, and only while started. It opens the downloaded resource with
     * the adapter's current items as the list to browse, using the selected account, which must be
     * non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadProgressDialogFragment.DownloadFinishedEvent) {
        val resource = event.resource
        fileHandler.viewFile(
            requireActivity(),
            resource,
            adapter.items,
            miniatureSize,
            MediaBrowserActivity.MediaLaunchSource.RESOURCES,
            accountManager.selectedAccount!!.accountId, true)
    }

    /**
     * A resource with no local file whose type the gallery cannot show must be fetched first,
     * which requires a connection check. If the system can handle its non-generic MIME type, the
     * file is downloaded in view mode; otherwise a snackbar explains why it cannot open. Files
     * that exist locally or that the gallery supports are viewed directly.
     */
    private fun openFile(item: Resource) {
        val mimeType = FileUtils.tryGettingSystemSupportedMimeType(requireContext(), item.mimeType, item.name)
        if ((FileUtils.getFileForUri(accountManager.selectedAccount!!.accountId, item) == null
                && !MediaBrowserActivity.isGallerySupportedFile(mimeType))) {
            if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                if (FileUtils.canHandleMimeType(requireContext(), mimeType) && !MIME_TYPE_GENERIC.equals(mimeType, ignoreCase = true)) {
                    fileHandler.downloadExternalResourceWithFragment(requireActivity(), item, FileMode.MODE_VIEW)
                } else {
                    if (ResourceHelper.isTempResource(item.resourceId) && item.isContainer) {
                        cloudSnackbar.show(requireView(), R.string.cloud_error_open_folder)
                    } else {
                        cloudSnackbar.show(requireView(), R.string.cloud_error_open_file_unsupported_by_system)
                    }
                }
            }
        } else {
            fileHandler.viewFile(
                requireActivity(),
                item,
                adapter.items,
                miniatureSize,
                MediaBrowserActivity.MediaLaunchSource.RESOURCES,
                accountManager.selectedAccount!!.accountId, true)
        }
    }

    /**
     * Thumbnail pixel size for the current mode, passed to FileHandler when a file is viewed.
     */
    private val miniatureSize: Int
        get() = if (isFileViewModeList()) {
            resources.getDimensionPixelSize(R.dimen.cloud_file_thumb_size)
        } else {
            resources.getDimensionPixelSize(R.dimen.cloud_file_grid_thumb_size)
        }

    /**
     * Asks the view model to load the share details again with the PIN; the resulting state drives
     * handlePin.
     */
    override fun onPinEntered(pin: String) {
        viewModel.getShareDetails(pin = pin)
    }

    /**
     * Cancelling the PIN dialog finishes the host activity, because the share cannot be shown
     * without the PIN.
     */
    override fun onCanceled() {
        requireActivity().finish()
    }

    /**
     * Selection keys are resource ids stored as strings, and multiple selection is allowed. The
     * predicate allows a change only while the state is LOADED, and folders become selectable only
     * when writable actions are visible.
     */
    private fun setupSelectionTracker(savedInstanceState: Bundle?) {
        val selectionTracker = SelectionTracker.Builder(
            ExternalShareFragment::class.simpleName!!,
            recyclerView,
            ExplorerItemKeyProvider(adapter),
            SelectionItemDetailsLookup(recyclerView),
            StorageStrategy.createStringStorage())
            .withSelectionPredicate(object : SelectionTracker.SelectionPredicate<String>() {
                override fun canSelectMultiple(): Boolean {
                    return true
                }

                override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
                    val shareContentState = viewModel.shareContentStateLiveData.value
                    if (shareContentState !is LOADED) {
                        return false
                    }
                    // A key with no matching resource in the loaded list cannot change state.
                    val foundResource = shareContentState.resources.find { resource -> resource.resourceId == key }
                    return isResourceSelectable(foundResource)
                }

                // Negative positions, such as RecyclerView.NO_POSITION (-1), are rejected before
                // the adapter is asked for an item.
                override fun canSetStateAtPosition(position: Int, nextState: Boolean) =
                    (position >= 0) && isResourceSelectable(adapter.getItem(position))

                private fun isResourceSelectable(resource: Resource?): Boolean {
                    // The writable flag is dereferenced with !!, so it must have been posted
                    // before the user starts selecting.
                    return resource !== null &&
                            (viewModel.writableActionsVisibilityLiveData.value!! || !resource.isContainer)
                }
            })
            .build()

        this.selectionTracker = ExplorerSelectionTracker(
            selectionTracker,
            adapter, recyclerView
        )

        // Restores the selection saved in onSaveInstanceState, once the tracker is attached to the
        // RecyclerView.
        savedInstanceState?.let {
            this.selectionTracker.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * With write permission granted, the download starts right away and the action mode ends.
     * Otherwise the permission flow runs, and onRequestPermissionsResult finishes the same two
     * steps once permission is granted.
     */
    private fun downloadSelectedFiles() {
        if (androidPermissions.isWritePermissionGranted) {
            viewModel.downloadResources(selectionTracker.selectedResources)
            filesActionMode.finishActionMode()
        } else {
            requestWritePermission()
        }
    }

    /**
     * Shown in the parent fragment manager, with this fragment registered as the listener for
     * onSortOrderChanged.
     */
    private fun showSortOrderDialog() {
        SortOrderDialog
            .createValueBackedSortOrderDialog(viewModel.currentSortOrder, this)
            .show(requireFragmentManager(), SortOrderDialog::class.java.name)
    }

    /**
     * When the system asks for a rationale, a snackbar explains and requests again on tap;
     * otherwise the permission is requested right away under the write request code.
     */
    private fun requestWritePermission() {
        val writePermission = AndroidPermissions.writePermission
        if (shouldShowRequestPermissionRationale(writePermission)) {
            showWritePermissionRequestSnackbar(REQUEST_EXTERNAL_STORAGE_WRITE_PERMISSION)
        } else {
            // Permission has not been granted yet. Request it directly.
            requestPermissions(arrayOf(writePermission), REQUEST_EXTERNAL_STORAGE_WRITE_PERMISSION)
        }
    }

    /**
     * Same flow as the write request, but for a set of read permissions; a rationale for any one
     * of them leads to the snackbar path.
     */
    private fun requestReadPermission() {
        val permissions = AndroidPermissions.readPermissions
        if (AndroidPermissions.shouldShowRequestPermissionRationaleForAny(requireActivity(), permissions)) {
            showReadPermissionRequestSnackbar(REQUEST_EXTERNAL_STORAGE_READ_PERMISSION)
        } else {
            // Permission has not been granted yet. Request it directly.
            requestPermissions(permissions, REQUEST_EXTERNAL_STORAGE_READ_PERMISSION)
        }
    }

    /**
     * A request counts as denied only if its first result is PERMISSION_DENIED; otherwise the
     * pending action (download or picker) continues. On denial, nothing is shown when the view is
     * gone.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE_WRITE_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (view != null) {
                        if (shouldShowRequestPermissionRationale(AndroidPermissions.writePermission)) {
                            showWritePermissionRequestSnackbar(requestCode)
                        } else {
                            // With no rationale to show, a plain snackbar only states that write
                            // permission is needed.
                            cloudSnackbar.show(fragmentRoot, R.string.cloud_download_manager_write_permission)
                        }
                    }
                } else {
                    viewModel.downloadResources(selectionTracker.selectedResources)
                    filesActionMode.finishActionMode()
                }
            }
            REQUEST_EXTERNAL_STORAGE_READ_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (view != null) {
                        if (AndroidPermissions.shouldShowRequestPermissionRationaleForAny(
                                requireActivity(),
                                AndroidPermissions.readPermissions)
                        ) {
                            showReadPermissionRequestSnackbar(requestCode)
                        } else {
                            // With no rationale left for reading, a persistent snackbar offers a
                            // way into the app settings.
                            cloudSnackbar.show(SnackbarModel
                                .Builder()
                                .actionLabel(R.string.cloud_permission_application_settings)
                                .onClickListener(View.OnClickListener { AndroidPermissions.openAppSettings(it.context) })
                                .view(fragmentRoot)
                                .text(R.string.cloud_read_storage_permission_snackbar_goto_settings)
                                .persistent(true)
                                .build()
                            )
                        }
                    }
                } else {
                    startPickerIntent()
                }
            }
        }
    }

    /**
     * Tapping the snackbar requests the write permission again with the given request code, so the
     * result comes back to onRequestPermissionsResult.
     */
    private fun showWritePermissionRequestSnackbar(permissionRequestCode: Int) {
        cloudSnackbar.show(SnackbarModel
            .Builder()
            .view(fragmentRoot)
            .text(R.string.cloud_download_manager_write_permission)
            .onClickListener {
                requestPermissions(
                    arrayOf(AndroidPermissions.writePermission), permissionRequestCode)
            }
            .build()
        )
    }

    /**
     * Tapping the snackbar requests all read permissions again with the given request code.
     */
    private fun showReadPermissionRequestSnackbar(permissionRequestCode: Int) {
        cloudSnackbar.show(SnackbarModel
            .Builder()
            .view(fragmentRoot)
            .text(R.string.cloud_read_storage_permission_rational)
            .onClickListener {
                requestPermissions(
                    AndroidPermissions.readPermissions, permissionRequestCode)
            }
            .build()
        )
    }

    /**
     * The swipe gesture only asks the view model to refresh; the spinner is turned off by the next
     * non-LOADING state or by an error.
     */
    private fun setupSwipeToRefresh() {
        swipeRefreshView.setOnRefreshListener { viewModel.refresh() }
    }

    /**
     * Built on the tracker, the RecyclerView and the refresh layout, and passed to the header
     * coordinator in setupPullDownInfo.
     */
    private fun setupSelectionSwipeRefreshCoordinator() {
        selectionSwipeRefreshCoordinator = SelectionSwipeRefreshCoordinator(selectionTracker, recyclerView, swipeRefreshView)
        selectionSwipeRefreshCoordinator.coordinate()
    }

    /**
     * While shown, the button's taps are detected by a touch listener on the content container. On
     * ACTION_DOWN, the touch point is tested against the button's left, top, right and bottom,
     * which are relative to the button's parent. Only a hit consumes the event and opens all
     * shares, while performClick is called on every down event.
     */
    private fun setupGotoAllSharesClickListener(show: Boolean) {
        if (show) {
            containerShareContent.setOnTouchListener { view, event ->
                var consumed = false
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val rect = Rect(buttonShareGotoAllShares.left,
                        buttonShareGotoAllShares.top,
                        buttonShareGotoAllShares.right,
                        buttonShareGotoAllShares.bottom)
                    if (rect.contains(event.x.toInt(), event.y.toInt())) {
                        consumed = true
                        goToAllShares()
                    }
                    view.performClick()
                }
                consumed
            }
        } else {
            containerShareContent.setOnTouchListener(null)
        }
    }

    /**
     * Builds the host's launcher intent with a tab-switch action, a deep navigation target and
     * launch params that ask the shares screen to open its connected section. It then finishes
     * this activity.
     */
    private fun goToAllShares() {
        val intent = ComponentProvider
            .getApplicationComponent()
            .hostApi
            .launcherActivityIntent

        intent.action = "SWITCH_TO_ONLINE_STORAGE_TAB"
        intent.putExtra(
            "ONLINE_STORAGE_TAB_DEEP_NAVIGATION_TARGET",
            "TARGET_SHARES_FRAGMENT")
        intent.putExtra(
            "SHARES_FRAGMENT_LAUNCH_PARAMS",
            SharesFragmentLaunchParams(preNavigateToConnected = true)
        )

        startActivity(intent)
        activity?.finish()
    }

    /**
     * The FAB opens the action bottom sheet; its choices come back through onClickBottomSheet.
     */
    private fun setupFabClickListener() {
        fab.setOnClickListener { ActionBottomSheetDialogFragment.newInstance().show(childFragmentManager, ActionBottomSheetDialogFragment.TAG) }
    }

    /**
     * After the chosen entry is handled, the bottom sheet is removed by tag; if no fragment has
     * that tag, the !! throws.
     */
    override fun onClickBottomSheet(@IdRes viewId: Int) {
        if (viewId == R.id.menu_import_document) {
            offerFileUpload()
        } else if (viewId == R.id.menu_new_folder) {
            offerFolderCreation()
        }

        val fragment = childFragmentManager.findFragmentByTag(ActionBottomSheetDialogFragment.TAG)
        val transaction = childFragmentManager.beginTransaction()
        transaction.remove(fragment!!).commit()
    }

    /**
     * The upload is tracked before the permission check, so it is recorded even when permission is
     * later denied.
     */
    private fun offerFileUpload() {
        tracker.callTracker(TrackerSection.SHARE_UPLOAD_NEW_MANUAL_DOCUMENT)
        if (androidPermissions.isReadPermissionGranted()) {
            startPickerIntent()
        } else {
            requestReadPermission()
        }
    }

    /**
     * The folder name dialog reports back under CREATE_FOLDER_DIALOG_EVENT_BUS_TAG.
     */
    private fun offerFolderCreation() {
        ResourceNameDialogFragment.newCreateFolderInstance(requireContext(), CREATE_FOLDER_DIALOG_EVENT_BUS_TAG)
            .show(childFragmentManager, "ResourceNameDialogFragment")
    }

    /**
     * Opens the system document picker for any type with multiple selection; onActivityResult
     * matches the result by REQUEST_CODE_LOAD_CONTENT.
     */
    private fun startPickerIntent() {
        val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        i.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(
            Intent.createChooser(i, getString(R.string.cloud_get_content_chooser_title)), REQUEST_CODE_LOAD_CONTENT)
    }

    /**
     * Only the menu click callback does work. Download and rename return true, while move-to-trash
     * returns false and waits for the confirmation dialog before ending the action mode.
     */
    private fun setupActionMode() {
        val activityProvider = FilesActionMode.ActivityProvider(this::getActivity)
        val callback: FilesActionMode.Callback = object : FilesActionMode.Callback {
            override fun onSelectionChanged() {}
            override fun onStartActionMode() {}
            override fun onFinishActionMode(inActionMode: Boolean) {}
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_download -> {
                        downloadSelectedFiles()
                        return true
                    }
                    R.id.action_move_to_trash -> {
                        showMoveToTrashConfirmationDialog()
                        return false
                    }
                    R.id.action_rename -> {
                        // Rename assumes exactly one selected resource, because selectedResource
                        // is dereferenced with !!.
                        ResourceNameDialogFragment
                            .newRenameInstance(requireContext(), selectionTracker.selectedResource!!, RENAME_DIALOG_EVENT_BUS_TAG)
                            .show(childFragmentManager, "ResourceNameDialogFragment")
                        return true
                    }
                    else -> return false
                }
            }
        }

        // Only download is always offered, and rename and delete follow the writable flag.
        // Open-in-folder, sharing, select-all and copy/move stay off.
        val action: FilesActionMode.Action = object : FilesActionMode.Action {
            override fun isOpenInFolderOptionEnabled(): Boolean {
                return false
            }

            override fun isDownloadOptionEnabled(): Boolean {
                return true
            }

            override fun isAllinOne(): Boolean {
                return ComponentProvider.getApplicationComponent().hostApi.isAllInOne()
            }

            override fun isSharingEnabled(): Boolean {
                return false
            }

            override fun isSelectAllOptionEnabled(): Boolean {
                return false
            }

            override fun isRenameAndDeleteEnabled(): Boolean {
                // Rename and delete are offered while the writable flag is still unset.
                return viewModel.writableActionsVisibilityLiveData.value ?: true
            }

            override fun isCopyAndMoveEnabled(): Boolean {
                return false
            }
        }

        filesActionMode = FilesActionMode(
            activityProvider,
            selectionTracker,
            tracker,
            null,
            callback,
            action)
        // The listener is set up before the first update, so a selection restored from saved state
        // starts the action mode right away.
        filesActionMode.initializeActionModeListener()
        filesActionMode.updateActionMode()
    }

    /**
     * The title and message are quantity strings chosen by the number of selected resources; the
     * result comes back through moveToTrashConfirmationDialogLiveData.
     */
    private fun showMoveToTrashConfirmationDialog() {
        val selectedResourceCount = selectionTracker.selectedResourcesCount
        ConfirmationDialogFragment
            .newInstance(resources.getQuantityString(R.plurals.cloud_external_share_move_to_trash_confirmation_title,
                selectedResourceCount),
                resources.getQuantityString(R.plurals.cloud_external_share_move_to_trash_confirmation,
                    selectedResourceCount),
                resources.getString(R.string.cloud_external_share_move_to_trash_positive),
                resources.getString(R.string.cloud_external_share_move_to_trash_negatie),
                MOVE_TO_TRASH_CONFIRMATION_DIALOG_EVENT_BUS_TAG
            ).show(childFragmentManager)
    }

    /**
     * Both confirm and cancel end the action mode, but only a confirmation sends the selected
     * resource ids to the view model; other event values are ignored.
     */
    private fun handleMoveToTrashConfirmation(event: ConfirmationDialogEvent) {
        when (event) {
            ConfirmationDialogEvent.CONFIRMED -> {
                viewModel.moveResourcesToTrash(selectionTracker.selectedResources.map { it.resourceId })
                filesActionMode.finishActionMode()
            }
            ConfirmationDialogEvent.CANCELED -> {
                filesActionMode.finishActionMode()
            }
            else -> { }
        }
    }

    /**
     * A selectable tap toggles selection. Otherwise a folder is opened through the view model,
     * together with the current scroll position, and a file goes to openFile.
     */
    private inner class OnItemClickListener : AbstractResourceViewHolder.OnItemClickListener {
        override fun onItemClicked(position: Int, resource: Resource, isSelectable: Boolean) {
            if (isSelectable) {
                selectionTracker.toggleSelection(resource)
            } else if (resource.isContainer) {
                viewModel.openFolder(resource, scrollPosition)
            } else {
                openFile(resource)
            }
        }
    }

    /**
     * The view model applies the new sort order; onPrepareOptionsMenu shows it in the sort item's
     * title.
     */
    override fun onSortOrderChanged(sortOrder: SortOrder) {
        viewModel.changeSortOrder(sortOrder)
    }

    /**
     * Visibility and the container touch listener change together, so the touch hit test is active
     * only while the button is visible.
     */
    private fun handleGotoAllSharesVisibility(show: Boolean) {
        buttonShareGotoAllShares.visibility = if (show) { View.VISIBLE } else { View.GONE }
        setupGotoAllSharesClickListener(show)
    }

    companion object {
        /**
         * The picker request code and the two permission request codes are all different, so each
         * result can be told apart by its code.
         */
        private const val REQUEST_CODE_LOAD_CONTENT = 101
        private const val KEY_SHARE_DATA = "KEY_SHARE_DATA"
        private const val KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID"
        private const val KEY_ALLOW_GOTO_ALL_SHARES = "KEY_ALLOW_GOTO_ALL_SHARES"
        private const val MIME_TYPE_GENERIC = "*/*"
        private const val REQUEST_EXTERNAL_STORAGE_WRITE_PERMISSION = 3721
        private const val REQUEST_EXTERNAL_STORAGE_READ_PERMISSION = 3722
        /**
         * The saved-state key for the view mode is shared by onSaveInstanceState and
         * setFileViewModeListFromState.
         */
        private const val KEY_FILE_VIEW_IS_LIST = "FILE_VIEW_IS_LIST"
        /**
         * Preload depths read by initRecyclerViewPreloaders, chosen by device performance.
         */
        private const val GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE = 20
        private const val GRID_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE = 6
        private const val LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_HIGH_END_DEVICE = 40
        private const val LIST_NUMBER_OF_PHOTOS_TO_PRELOAD_LOW_END_DEVICE = 10

        /**
         * Public tags under which the create-folder, rename and trash confirmation dialogs are
         * created, so other classes can match their events.
         */
        const val CREATE_FOLDER_DIALOG_EVENT_BUS_TAG = "EXTERNAL_SHARE_CREATE_FOLDER_TAG"
        const val RENAME_DIALOG_EVENT_BUS_TAG = "EXTERNAL_SHARE_RENAME_TAG"
        const val MOVE_TO_TRASH_CONFIRMATION_DIALOG_EVENT_BUS_TAG = "MOVE_TO_TRASH_CONFIRMATION_TAG"

        /**
         * Packs the share URI, the account and the go-to-all-shares flag into arguments. The path
         * is nullable here, but onCreate requires a non-null URI with at least two path segments.
         */
        fun newInstance(path: Uri?, accountId: AccountId, allowGotoAllShares: Boolean): ExternalShareFragment {
            val fragment = ExternalShareFragment()
            val args = Bundle()
            args.putParcelable(KEY_SHARE_DATA, path)
            args.putParcelable(KEY_ACCOUNT_ID, accountId)
            args.putBoolean(KEY_ALLOW_GOTO_ALL_SHARES, allowGotoAllShares)
            fragment.arguments = args
            return fragment
        }
    }
}
