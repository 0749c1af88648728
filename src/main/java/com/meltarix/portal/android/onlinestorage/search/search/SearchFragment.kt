/*
 * Shows search results for resources within the folder whose id comes from the fragment arguments,
 * and lets the user open, share, copy, move, rename, trash or download them. Text typed into the
 * action bar search view goes to SearchViewModel, and the view model's LiveData streams drive the
 * list contents, the loading and empty state, error handling and every screen or dialog the
 * fragment launches. The order matters: onCreate injects dependencies and reads the id.
 * onCreateView then builds the list, selection tracker and action mode, restores saved state and
 * starts observing, and onResume re-runs the last query. The current phrase and a one-shot
 * restored scroll position are the state carried across recreation.
 */
package com.meltarix.portal.android.onlinestorage.search.search

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.futuremind.recyclerviewfastscroll.FastScroller
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.activity.ResourceBrowserActivity
import com.meltarix.portal.android.onlinestorage.activity.TargetOperationActivity
import com.meltarix.portal.android.onlinestorage.adapter.AbstractResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ResourceAdapter
import com.meltarix.portal.android.onlinestorage.adapter.ResourceViewHolder
import com.meltarix.portal.android.onlinestorage.adapter.ViewHolderCreator
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerItemKeyProvider
import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.fragment.DownloadProgressDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ResourceNameError
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FileHandler
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.FilesActionMode
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.UiManager
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.search.ActionbarSearchViewSetup
import com.meltarix.portal.android.onlinestorage.search.LoadingState
import com.meltarix.portal.android.onlinestorage.shares.detail.ShareDetailActivity
import com.meltarix.portal.android.onlinestorage.shares.picker.SharingPickerActivity
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.FileMode
import com.meltarix.portal.android.onlinestorage.utils.FileUtils
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.DevicePerformanceIndicator
import com.meltarix.portal.android.onlinestorage.utils.ui.CloudSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.ColoredSnackbar
import com.meltarix.portal.android.onlinestorage.utils.ui.SnackbarModel
import com.meltarix.portal.android.onlinestorage.widget.ThemedSwipeRefreshLayoutWithEmptyViewFix
import com.meltarix.portal.android.onlinestorage.widget.scrollbar.CustomScrollerViewProvider
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Listens to the search view's query text and serves as both the callback and the action provider
 * for the list's action mode, so menu clicks and selection changes from FilesActionMode come back
 * here.
 */
class SearchFragment :
    Fragment(),
    SearchView.OnQueryTextListener,
    FilesActionMode.Callback,
    FilesActionMode.Action {

    companion object {

        const val TAG = "SearchFragment"

        /**
         * Argument key for the id of the resource that scopes every search and the query hint.
         */
        private const val RESOURCE_ID_KEY = "RESOURCE_ID_KEY"
        /**
         * Passed to SharingPickerActivity and matched again in onActivityResult to detect a failed
         * quick share.
         */
        private const val REQUEST_CODE_SHARE_DIALOG = 57
        /**
         * Saved-state key for the list position, read back by restoreState.
         */
        private const val KEY_SCROLL_POSITION = "KEY_SCROLL_POSITION"
        private const val SEARCH_PHRASE_KEY = "SEARCH_PHRASE_KEY"
        /**
         * Permission request code shared by requestPermissions, the rationale snackbar's retry and
         * onRequestPermissionsResult, so all three paths end in the same handler.
         */
        private const val REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER = 2

        /**
         * The resource id stored here is mandatory: onCreate reads it with !!, so a SearchFragment
         * built without these arguments crashes on creation.
         */
        fun newInstance(resourceId: String): SearchFragment {
            val searchFragment = SearchFragment()

            val args = Bundle()
            args.putString(RESOURCE_ID_KEY, resourceId)
            searchFragment.arguments = args

            return searchFragment
        }
    }

    /**
     * Sent with every search call and used to request the query hint.
     */
    private lateinit var resourceId: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshView: ThemedSwipeRefreshLayoutWithEmptyViewFix
    private lateinit var fragmentRoot: CoordinatorLayout
    private lateinit var fabQuickShare: FloatingActionButton

    /**
     * Latest query text, updated on every change or submit. It is saved in instance state and
     * replayed by onResume, so it starts as an empty query.
     */
    private var searchPhrase: String = ""
    /**
     * EditText returned by the search view setup; nullable, and showHint skips the hint while it
     * is unset.
     */
    private var searchView: EditText? = null

    /**
     * Filled by the injection in onCreate and used once in onCreateView to obtain the view model.
     */
    @Inject
    internal lateinit var searchViewModelFactory: SearchViewModelFactory
    private lateinit var searchViewModel: SearchViewModel

    @Inject
    internal lateinit var hostApi: HostApi
    @Inject
    internal lateinit var exceptionHelper: ExceptionHelper
    @Inject
    internal lateinit var tracker: Tracker
    @Inject
    internal lateinit var devicePerformanceIndicator: DevicePerformanceIndicator
    @Inject
    internal lateinit var fileHandler: FileHandler
    @Inject
    internal lateinit var cloudSnackbar: CloudSnackbar
    @Inject
    internal lateinit var androidPermissions: AndroidPermissions
    @Inject
    internal lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    private lateinit var adapter: ResourceAdapter
    private lateinit var listGlideRequestBuilderProvider: ListGlideRequestBuilderProvider
    private lateinit var selectionTracker: ExplorerSelectionTracker
    private lateinit var filesActionMode: FilesActionMode<Resource>
    private lateinit var emptyStateViewManager: EmptyStateViewManager
    private lateinit var scrollbar: FastScroller

    /**
     * Position restored from saved state. scrollListToCorrectPosition uses it for the first result
     * list only and then resets it to null.
     */
    private var restoredScrollPosition: ScrollPosition? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before onCreateView, which already relies on
        // devicePerformanceIndicator and searchViewModelFactory.
        ComponentProvider.getApplicationComponent().inject(this)

        resourceId = requireArguments().getString(RESOURCE_ID_KEY)!!
    }

    /**
     * Order is required. initializeList creates selectionTracker and filesActionMode, which
     * restoreState uses. restoreState sets restoredScrollPosition before any observer can deliver
     * results. uiManager is assigned before observers that call it are registered.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.cloud_fragment_search, container, false)
        emptyStateViewManager = EmptyStateViewManager(view)

        uiManager = UiManager(requireActivity(), view, childFragmentManager)

        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefreshView = view.findViewById(R.id.pull_refresh_list)
        scrollbar = view.findViewById(R.id.fastscroll)
        fragmentRoot = view.findViewById(R.id.container_layout)
        fabQuickShare = view.findViewById(R.id.fab_quick_share)
        fabQuickShare.setOnClickListener { quickShare() }

        initializeList()
        restoreState(savedInstanceState)

        searchViewModel = ViewModelProviders.of(this, searchViewModelFactory).get(SearchViewModel::class.java)

        initializeLiveData()

        // Starts the view model's search subscription only after the observers exist, so no
        // emitted value is missed by the UI.
        searchViewModel.subscribeToSearch()

        initSearchView()

        return view
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so download-finished events are handled only
        // while the fragment is visible; onStop removes it again.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread when a download finishes. It opens the downloaded resource with the
     * current result list as context, using the list thumbnail size.
     */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadProgressDialogFragment.DownloadFinishedEvent) {
        fileHandler.viewFile(
            requireActivity(),
            event.resource,
            adapter.items,
            resources.getDimensionPixelSize(R.dimen.cloud_file_thumb_size),
            MediaBrowserActivity.MediaLaunchSource.RESOURCES
        )
    }

    /**
     * Reached from the floating button and from the view model's share-dialog event. It records
     * the click first, but opens the picker only when the selection tracker yields a single
     * selected resource.
     */
    private fun quickShare() {
        tracker.callTracker(TrackerSection.CREATE_SHARE_CLICKED)

        val resource = selectionTracker.selectedResource
        resource?.let { showSharingPickerActivity(it) }
    }

    private fun showSharingPickerActivity(resource: Resource) {
        SharingPickerActivity.start(this, resource, REQUEST_CODE_SHARE_DIALOG)
        // Ends the action mode right after launching the picker so the list leaves selection mode.
        filesActionMode.finishActionMode()
    }

    private fun initSearchView() {
        // Registers this fragment as the query listener with empty initial text. The hint is not
        // set here but arrives later through the queryHint LiveData observer.
        searchView = ActionbarSearchViewSetup.setupSearchView(requireActivity(), this, "")
        searchViewModel.setQueryHint(resourceId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a failed share result from the picker is acted on; success and other request codes
        // are ignored.
        if (requestCode == REQUEST_CODE_SHARE_DIALOG && resultCode == SharingPickerActivity.RESULT_FAILED) {
            ColoredSnackbar.make(requireView(), getString(R.string.cloud_quick_share_failed), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Returns null unless the list uses a LinearLayoutManager. The offset is the first attached
     * child's top minus the list's top padding, e.g. a child at top 40 px with 16 px padding gives
     * offset 24. With no children, findFirstVisibleItemPosition gives NO_POSITION (-1) and the
     * offset is 0.
     */
    private fun getScrollPosition(): ScrollPosition? {
        var scrollPosition: ScrollPosition? = null
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            var topView: View? = recyclerView.getChildAt(0)
            val offset = if (topView == null) 0 else topView.top - recyclerView.paddingTop
            scrollPosition = ScrollPosition(position = firstPos, offset = offset)
        }

        return scrollPosition
    }

    /**
     * Builds the list pipeline in dependency order: adapter first, because the selection key
     * provider reads from it, then the selection tracker, then the action mode that needs the
     * tracker, then the fast scroller that needs the layout manager.
     */
    private fun initializeList() {
        val highPerformingDevice = devicePerformanceIndicator.isHighPerformingDevice

        listGlideRequestBuilderProvider =
            ListGlideRequestBuilderProvider(this, R.drawable.cloud_shape_list_gray_background, R.dimen.cloud_file_thumb_size, R.dimen.cloud_listitem_grid_radius, highPerformingDevice)

        // The selection checker reads selectionTracker only when called, so the tracker must be
        // assigned before the adapter asks. setupSelectionTracker below does that within the same
        // call.
        adapter = ResourceAdapter(activity, object : SelectionChecker<Resource> {
            override fun isSelected(item: Resource): Boolean {
                return selectionTracker.isSelected(item)
            }

            override fun isInSelectionMode(): Boolean {
                return selectionTracker.hasSelection()
            }
        })

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter.setThumbnailRequestBuilderProvider(listGlideRequestBuilderProvider)
        adapter.setViewHolderCreator(ListItemViewHolderCreator())

        setupSelectionTracker()

        // The fragment is passed twice, as the action mode's callback and as its action provider;
        // the activity is supplied lazily through a lambda.
        filesActionMode = FilesActionMode(
            { activity },
            selectionTracker!!,
            tracker,
            null,
            this,
            this
        )

        filesActionMode.initializeActionModeListener()

        // setup FastScroller
        scrollbar.setViewProvider(CustomScrollerViewProvider(null, R.layout.cloud_resource_list_scroll_bubble_view_big))

        // The fast scroller needs the recycler view and its LinearLayoutManager, which is why the
        // layout manager is set earlier in this method.
        scrollbar.setRecyclerView(recyclerView)
        scrollbar.setLinearLayoutManager(recyclerView.layoutManager as LinearLayoutManager)
    }

    /**
     * Uses the fragment's tag as the selection id, so the fragment must have been added with a tag
     * or the !! throws. String keys with string storage let the selection be written to and read
     * from a Bundle.
     */
    private fun setupSelectionTracker() {
        val selectionTracker = SelectionTracker.Builder<String>(
            tag!!,
            recyclerView,
            ExplorerItemKeyProvider(adapter),
            SelectionItemDetailsLookup(recyclerView),
            StorageStrategy.createStringStorage()).build()
        this.selectionTracker = ExplorerSelectionTracker(selectionTracker, adapter, recyclerView)
    }

    /**
     * Does nothing on first creation, when the bundle is null. Otherwise it restores the scroll
     * position, the selection and the phrase; the phrase falls back to an empty string.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_SCROLL_POSITION)) {
                restoredScrollPosition = savedInstanceState.getParcelable(KEY_SCROLL_POSITION)
            }

            selectionTracker.onRestoreInstanceState(savedInstanceState)
            // Refreshes the action mode so a restored selection shows its actions again.
            filesActionMode.updateActionMode()

            if (savedInstanceState.containsKey(SEARCH_PHRASE_KEY)) {
                searchPhrase = savedInstanceState.getString(SEARCH_PHRASE_KEY, "")
            }
        }
    }

    private fun initializeLiveData() {
        // All observers use the view lifecycle owner, so they detach when the view is destroyed
        // and re-attach on the next onCreateView without duplicating.
        searchViewModel.loadingState.observe(viewLifecycleOwner, Observer { loadingState: LoadingState -> setListState(loadingState) })
        searchViewModel.error.observe(
            viewLifecycleOwner,
            Observer { error: Throwable ->
                exceptionHelper.handleException(activity as Activity, fragmentRoot, error, childFragmentManager)
            }
        )

        // A null list is ignored. Each non-null list replaces the adapter contents and resets the
        // scroll, and only a non-empty result is reported to the tracker.
        searchViewModel.resources.observe(viewLifecycleOwner, Observer { resources: List<Resource>? ->
            if (resources != null) {
                adapter.setList(resources)
                scrollListToCorrectPosition()

                if (!resources.isEmpty()) {
                    tracker.callTracker(TrackerSection.SEARCH_ACTIVITY_RESULTS_EVENT)
                }
            }
        })

        searchViewModel.queryHint.observe(viewLifecycleOwner, Observer { hint: String? -> showHint(hint) })
        searchViewModel.renameError.observe(viewLifecycleOwner, Observer { renameError: ResourceNameError? -> showRenameError(renameError) })
        searchViewModel.renameDialog.observe(
            viewLifecycleOwner,
            Observer { resource: Resource ->
                ResourceNameDialogFragment.newRenameInstance(requireContext(), resource, "search")
                    .show(childFragmentManager, "ResourceNameDialogFragment")
            }
        )
        searchViewModel.copyActivity.observe(viewLifecycleOwner,
            Observer { resource: Collection<Resource?> ->
                TargetOperationActivity.startActivityForCopy(this, resource, null, true)
            })

        searchViewModel.moveActivity.observe(viewLifecycleOwner,
            Observer { resource: Collection<Resource?> ->
                TargetOperationActivity.startActivityForMove(this, resource, null)
            })

        // The share details screen opens only if the connection check passes; otherwise the check
        // shows its own snackbar.
        searchViewModel.startShareDetailsActivity.observe(viewLifecycleOwner,
            Observer { resource: Resource ->
                if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                    ShareDetailActivity.startShareDetailActivity(context, resource)
                }
            })

        // Ignores the emitted value and uses the current selection through quickShare instead.
        searchViewModel.startShareDialog.observe(viewLifecycleOwner,
            Observer {
                quickShare()
            })

        // Opens the item's parent folder with an empty title, passing the item's own id as the
        // last argument.
        searchViewModel.resourceBrowserWithScrollingActivity.observe(
            viewLifecycleOwner, Observer { resource: Resource ->
            ResourceBrowserActivity.startActivity(activity, resource.parentResourceId, "", resource.resourceId)
        }
        )

        // Opens the resource itself as a folder, titled with its name.
        searchViewModel.resourceBrowserActivity.observe(viewLifecycleOwner, Observer { resource: Resource ->
            ResourceBrowserActivity.startActivity(activity, resource.resourceId, resource.name)
        })

        // Only the first element of the emitted pair is used; files are always opened in view mode
        // from here.
        searchViewModel.viewFile.observe(viewLifecycleOwner, Observer { pair -> openFile(pair.first, FileMode.MODE_VIEW) })
    }

    /**
     * Example: a restored position of (12, -30) scrolls to item 12 with offset -30 once, then is
     * cleared. Every later result list jumps back to the top, because new results replace the old
     * ones.
     */
    private fun scrollListToCorrectPosition() {
        if (restoredScrollPosition != null) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(restoredScrollPosition!!.position, restoredScrollPosition!!.offset)
            restoredScrollPosition = null
        } else {
            recyclerView.scrollToPosition(0) // scroll to top
        }
    }

    /**
     * A hint of "/" selects the generic all-files text. Any other value is formatted into the
     * scoped hint string. Null hints are ignored, and so is any hint that arrives before the
     * search view exists.
     */
    private fun showHint(hint: String?) {
        if (hint != null && searchView != null) {
            if (hint == "/") {
                searchView!!.hint = getString(R.string.cloud_search_hint_all_files)
            } else {
                searchView!!.hint = getString(R.string.cloud_search_hint, hint)
            }
        }
    }

    /**
     * Each known name error maps to a snackbar message. Null or any other value is only logged.
     */
    private fun showRenameError(resourceNameError: ResourceNameError?) {
        when (resourceNameError) {
            ResourceNameError.NAME_IS_EMPTY -> cloudSnackbar.show(fragmentRoot!!, R.string.cloud_error_empty_name_not_allowed)
            ResourceNameError.NAME_NOT_VALID -> cloudSnackbar.show(fragmentRoot!!, R.string.cloud_name_not_valid)
            ResourceNameError.NAME_TOO_LONG -> cloudSnackbar.show(fragmentRoot!!, R.string.cloud_name_too_long)
            else -> Timber.e("Unknown error type: %s", resourceNameError)
        }
    }

    /**
     * Decides between the list and the empty-state view. DONE shows the list with no spinner.
     * LOADING with items already shown keeps the list and shows the spinner over it. LOADING with
     * an empty adapter shows the loading text. EMPTY shows the no-results text with the search
     * animation, and any other state shows its text without animation.
     */
    private fun setListState(currentState: LoadingState) {
        var showContent = currentState is LoadingState.DONE
        if (!showContent) {
            if (currentState is LoadingState.LOADING) {
                showContent = !adapter.isEmpty // only show spinner as an overlay when data are already there, otherwise show empty state...
            }
        }

        if (!showContent) {
            if (currentState == LoadingState.EMPTY) {
                emptyStateViewManager.showState(titleRes = getEmptyStateText(currentState), emptyStateAnimation = EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_search))
            } else {
                emptyStateViewManager.showState(titleRes = getEmptyStateText(currentState))
            }
        }
        emptyStateViewManager.setVisible(!showContent)
        recyclerView.visibility = if (showContent) View.VISIBLE else View.GONE
        swipeRefreshView.setRefreshing(currentState is LoadingState.LOADING)
    }

    /**
     * Error is matched by type, while EMPTY is compared by equality. Any state not listed, such as
     * an initial idle one, gets the generic empty-search text. DONE never reaches here through
     * setListState because it always shows the content.
     */
    @StringRes
    private fun getEmptyStateText(currentState: LoadingState): Int {
        return when {
            currentState is LoadingState.Error -> R.string.cloud_content_load_failure
            currentState is LoadingState.LOADING -> R.string.cloud_txt_loading
            currentState == LoadingState.EMPTY -> R.string.cloud_search_no_results
            else -> R.string.cloud_search_empty_string
        }
    }

    /**
     * Every click leaves a crash breadcrumb with the item title. Handled ids return true and
     * unknown ids are logged and return false. The single-item actions read selectedResource with
     * !!, so they throw if no single resource is selected.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        CrashInfo.addBreadcrumb(GenericBreadcrumb("MenuItemClick: ${item.title}", "action"))
        when (item.itemId) {
            R.id.action_copy -> {
                tracker.callTracker(TrackerSection.ITEM_COPY)
                searchViewModel.openCopyActivity(selectionTracker!!.selectedResources)
                return true
            }

            R.id.action_move -> {
                tracker.callTracker(TrackerSection.ITEM_MOVE)
                searchViewModel.openMoveActivity(selectionTracker!!.selectedResources)
                return true
            }

            R.id.action_move_to_trash -> {
                tracker.callTracker(TrackerSection.ITEM_DELETE)
                searchViewModel.moveToTrash(selectionTracker!!.selectedResources)
                return true
            }

            R.id.action_rename -> {
                tracker.callTracker(TrackerSection.ITEM_RENAME)
                val selectedResource = selectionTracker!!.selectedResource
                searchViewModel.openRenameDialog(selectedResource!!)
                return true
            }

            R.id.action_download -> {
                downloadSelectedFiles()
                return true
            }

            // Share creation goes through the view model rather than calling quickShare directly.
            R.id.action_create_share -> {
                val selectedResource = selectionTracker!!.selectedResource
                searchViewModel.openShareDialog(selectedResource!!)
                return true
            }

            R.id.action_edit_share -> {
                tracker.callTracker(TrackerSection.SHARE_EDIT_SHARE_CLICKED)
                val selectedResource = selectionTracker.selectedResource
                searchViewModel.openShareDetails(selectedResource!!)
                return true
            }

            R.id.action_show_in_folder -> {
                val selectedResource = selectionTracker!!.selectedResource
                searchViewModel.openResourceBrowserActivity(selectedResource!!)
                return true
            }

            else -> {
                Timber.w("Wow! We have got a strange menu item clicked: ${item.title}  with id ${item.itemId}")
                return false
            }
        }
    }

    private fun openFile(item: Resource, viewMode: FileMode) {
        val selectedAccountId = onlineStorageAccountManager.selectedAccountId
        val mimeType = FileUtils.tryGettingSystemSupportedMimeType(requireContext(), item.mimeType, item.name)
        if (FileUtils.getFileForUri(selectedAccountId, item) == null &&
            (viewMode != FileMode.MODE_VIEW || !MediaBrowserActivity.isGallerySupportedFile(mimeType))
        ) {
            if (uiManager.performConnectionStateCheckAndShowSnackbar()) {
                if (FileUtils.canHandleMimeType(requireContext(), mimeType) &&
                    !"*/*".equals(mimeType, ignoreCase = true)
                ) {
                    downloadItem(item)
                } else if (ResourceHelper.isTempResource(item.resourceId) && item.isContainer) {
                    ColoredSnackbar.make<Snackbar>(requireView(), R.string.cloud_error_open_folder, Snackbar.LENGTH_SHORT).show()
                } else {
                    ColoredSnackbar.make<Snackbar>(
                        requireView(), R.string.cloud_error_open_file_unsupported_by_system, Snackbar.LENGTH_SHORT).show()
                }
            }
        } else {
            when (viewMode) {
                FileMode.MODE_VIEW -> {
                    fileHandler.viewFile(
                        requireActivity(),
                        item,
                        adapter.items,
                        resources.getDimensionPixelSize(R.dimen.cloud_file_thumb_size),
                        MediaBrowserActivity.MediaLaunchSource.RESOURCES)
                }

                else -> throw IllegalArgumentException("mode not supported")
            }
        }
    }

    private fun downloadItem(item: Resource) {
        // Downloads into the item's parent folder context in view mode.
        fileHandler.downloadResourceWithFragment(requireActivity(), item, item.parentResourceId, filemode = FileMode.MODE_VIEW)
    }

    /**
     * When the action mode starts, the keyboard is hidden and focus moves to the list, so typing
     * no longer goes to the search field.
     */
    override fun onStartActionMode() {
        dismissKeyboard()
    }

    private fun dismissKeyboard() {
        SoftwareKeyboardManager.hideSoftwareKeyboard(activity)
        recyclerView.requestFocus()
    }

    /**
     * Without write permission nothing is downloaded yet; the download is resumed in
     * onRequestPermissionsResult once the request returns with the same code.
     */
    private fun downloadSelectedFiles() {
        if (androidPermissions.isWritePermissionGranted) {
            searchViewModel.downloadFilesToDownloadFolder(selectionTracker.selectedResources)
            filesActionMode.finishActionMode()
        } else {
            requestWritePermission(REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER)
        }
    }

    private fun requestWritePermission(requestCode: Int) {
        val permission = AndroidPermissions.writePermission
        // If the system says a rationale is due, a snackbar explains it and re-requests on click;
        // otherwise the system dialog is shown directly.
        if (shouldShowRequestPermissionRationale(permission)) {
            showWritePermissionRequestSnackbar(requestCode)
        } else {
            requestPermissions(arrayOf(permission), requestCode)
        }
    }

    /**
     * Only the download request code is handled. On denial with a live view, it shows the
     * rationale snackbar again, or, when no rationale is due, a persistent snackbar that opens the
     * app settings. Any other outcome, including an empty result array, starts the download and
     * finishes the action mode.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE_FOR_DOWNLOAD_MANAGER) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (view != null) {
                    if (shouldShowRequestPermissionRationale(AndroidPermissions.writePermission)) {
                        showWritePermissionRequestSnackbar(requestCode)
                    } else {
                        val snackbarModel = SnackbarModel.Builder()
                            .actionLabel(R.string.cloud_permission_application_settings)
                            .onClickListener { view -> AndroidPermissions.openAppSettings(view.context) }
                            .view(fragmentRoot!!)
                            .text(R.string.cloud_read_storage_permission_snackbar_goto_settings)
                            .persistent(true)
                            .build()
                        cloudSnackbar.show(snackbarModel)
                    }
                }
            } else {
                searchViewModel.downloadFilesToDownloadFolder(selectionTracker!!.selectedResources)
                filesActionMode!!.finishActionMode()
            }
        }
    }

    /**
     * The snackbar's click re-requests with the same code, so the result routes back to
     * onRequestPermissionsResult.
     */
    private fun showWritePermissionRequestSnackbar(requestCode: Int) {
        cloudSnackbar.show(
            SnackbarModel.Builder()
                .view(fragmentRoot!!)
                .text(R.string.cloud_download_manager_write_permission)
                .onClickListener { requestPermissions(arrayOf(AndroidPermissions.writePermission), requestCode) }
                .build()
        )
    }

    /**
     * The quick-share button is visible exactly when one resource is selected. For example, with 0
     * or 2 selected it hides. The isOrWillBe checks avoid restarting a show or hide animation
     * already in progress.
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

    override fun onFinishActionMode(inActionMode: Boolean) {
        // nothing to do
    }

    /**
     * These flags configure the action mode: download, sharing, copy/move, rename/delete and
     * show-in-folder are offered, while select-all is turned off.
     */
    override fun isDownloadOptionEnabled(): Boolean {
        return true
    }

    override fun isSharingEnabled(): Boolean {
        return true
    }

    override fun isCopyAndMoveEnabled(): Boolean {
        return true
    }

    override fun isRenameAndDeleteEnabled(): Boolean {
        return true
    }

    override fun isOpenInFolderOptionEnabled(): Boolean {
        return true
    }

    override fun isSelectAllOptionEnabled(): Boolean {
        return false
    }

    /**
     * Delegated to the host API rather than fixed like the other flags.
     */
    override fun isAllinOne(): Boolean {
        return hostApi.isAllInOne
    }

    /**
     * Returning false lets the SearchView perform its default submit handling after the search is
     * started.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        searchPhrase = query
        searchViewModel.search(query, resourceId)

        return false
    }

    /**
     * Every text change, including clearing the field, starts a new search with the same scope and
     * updates the saved phrase.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        searchPhrase = newText
        searchViewModel.search(newText, resourceId)

        return false
    }

    /**
     * Re-runs the last phrase each time the fragment resumes, e.g. after recreation restored
     * searchPhrase from the bundle or after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        searchViewModel.search(searchPhrase, resourceId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view check guards the lateinit selection tracker and recycler view, which exist only
        // after onCreateView. The phrase is saved in either case.
        if (view != null) {
            selectionTracker.onSaveInstanceState(outState)
            val scrollPosition = getScrollPosition()
            if (scrollPosition != null) {
                outState.putParcelable(KEY_SCROLL_POSITION, scrollPosition)
            }
        }
        outState.putString(SEARCH_PHRASE_KEY, searchPhrase)

        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        // clear() drops current subscriptions but keeps the container usable after the next
        // resume.
        disposables.clear()
    }

    /**
     * Assigned in onCreateView and used for the connection checks before opening share details or
     * files.
     */
    private lateinit var uiManager: UiManager
    private val disposables = CompositeDisposable()

    /**
     * Inner class so the click listener can reach the fragment's selection tracker and view model.
     * Rows use the base file list layout.
     */
    private inner class ListItemViewHolderCreator : ViewHolderCreator<AbstractResourceViewHolder>() {

        override fun getLayoutId(): Int = R.layout.cloud_row_base_file_list

        override fun createHolder(view: View, requestBuilderProvider: ListGlideRequestBuilderProvider): AbstractResourceViewHolder {
            return ResourceViewHolder(view, requestBuilderProvider, onItemClickListener)
        }

        // A tap on a row's overflow menu toggles that row's selection instead of showing a menu;
        // any other tap hands the resource to the view model to open.
        private val onItemClickListener = AbstractResourceViewHolder.OnItemClickListener { _: Int, resource: Resource, isOverflowMenu: Boolean ->
            if (isOverflowMenu) {
                selectionTracker!!.toggleSelection(resource)
            } else {
                searchViewModel.open(resource)
            }
        }
    }
}
