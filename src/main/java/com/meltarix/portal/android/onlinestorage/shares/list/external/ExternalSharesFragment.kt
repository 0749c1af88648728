/*
 * Shows the user's external shares as a list on one page of a shares ViewPager, with
 * pull-to-refresh, empty and error states, and deletion of several shares through a contextual
 * action mode. onViewCreated binds the views, builds the adapter, wraps a recyclerview-selection
 * tracker, and then observes the view model's list, error, loading and delete-confirmation live
 * data. Every selection change goes through updateSelectionState, which starts or finishes the
 * action mode, turns the host drawer and bottom navigation on or off, and adjusts the root
 * padding. A delete asks for confirmation first, and the answer arrives through the view model
 * before the selected shares are deleted and the selection is cleared.
 */
package com.meltarix.portal.android.onlinestorage.shares.list.external

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionSwipeRefreshCoordinator
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment.ConfirmationDialogEvent
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment.ConfirmationDialogEvent.CANCELED
import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment.ConfirmationDialogEvent.CONFIRMED
import com.meltarix.portal.android.onlinestorage.fragment.OptionsMenuGuardian
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateAnimation
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.EmptyStateViewManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareActivity
import com.meltarix.portal.android.onlinestorage.shares.list.LoadingState
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListAdapter
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ExternalShareListViewHolder
import com.meltarix.portal.android.onlinestorage.shares.list.external.adapter.ViewHolderCreator
import com.meltarix.portal.android.onlinestorage.shares.list.external.selection.ExternalShareListItemKeyProvider
import com.meltarix.portal.android.onlinestorage.shares.list.external.selection.ExternalShareListSelectionTracker
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import com.meltarix.portal.android.onlinestorage.utils.selectedCount
import com.meltarix.portal.android.onlinestorage.widget.ThemedSwipeRefreshLayoutWithEmptyViewFix
import timber.log.Timber
import javax.inject.Inject

/**
 * Must be a child of SharesFragment and be placed directly inside a ViewPager, because onStart,
 * onStop and bindViews cast the parent fragment and the view's parent to those types.
 */
class ExternalSharesFragment : Fragment() {

    /**
     * The injected fields are filled by the application component in onCreate, so none of them may
     * be used earlier.
     */
    @Inject
    lateinit var hostApi: HostApi

    @Inject
    lateinit var exceptionHelper: ExceptionHelper

    @Inject
    lateinit var externalSharesViewModelFactory: ExternalSharesViewModelFactory

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    /**
     * Set only in onAttach when the activity implements HostActivityApi; updateSelectionState uses
     * it without a check, so the host activity must implement that interface.
     */
    private lateinit var hostActivityApi: HostActivityApi
    private lateinit var externalSharesViewModel: ExternalSharesViewModel

    private lateinit var swipeRefreshView: ThemedSwipeRefreshLayoutWithEmptyViewFix
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateViewManager: EmptyStateViewManager

    /**
     * Created in initializeList, which must run before setupSelectionTracker because the key
     * provider and the tracker wrapper both take the adapter.
     */
    private lateinit var adapter: ExternalShareListAdapter

    /**
     * Wraps the library tracker, whose keys are strings so the selection can be written to and
     * read from the saved-state bundle.
     */
    private lateinit var selectionTracker: ExternalShareListSelectionTracker
    private lateinit var sharesActionMode: ExternalSharesActionMode
    private lateinit var viewPager: ViewPager
    private lateinit var fragmentRoot: CoordinatorLayout
    /**
     * Non-null only while the contextual action bar is shown; onDestroyActionMode and the
     * page-change listener reset it to null.
     */
    private var currentActionMode: ActionMode? = null

    /**
     * Finishing the action mode runs onDestroyActionMode, which clears the selection, so swiping
     * to another page also drops any selection made here.
     */
    private val pageChangeListener: SharesFragment.PageChangeListener = SharesFragment.PageChangeListener {
        currentActionMode?.let {
            it.finish()
            currentActionMode = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated, which reads the injected view model factory
        // and exception helper.
        ComponentProvider.getApplicationComponent().inject(this)
        // One callback instance per fragment, reused each time a new action mode is started.
        sharesActionMode = ExternalSharesActionMode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cloud_fragment_shares_list, container, false)
    }

    /**
     * Order matters: the adapter and tracker must exist before the live data observers run,
     * because the list observer calls adapter.setList and the selection checker reads the tracker.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyStateViewManager = EmptyStateViewManager(view)
        bindViews(view)
        initializeList()
        setupSelectionTracker()
        setupSelectionSwipeRefreshCoordinator()
        // The view model is scoped to this fragment, so it outlives a recreated view; initialize
        // is still called on every onViewCreated.
        externalSharesViewModel = ViewModelProviders.of(this, externalSharesViewModelFactory).get(ExternalSharesViewModel::class.java)
        externalSharesViewModel.initialize()
        initializeSharesLiveData()
        // Restored only when state was saved; the observer's onSelectionRestored then reopens the
        // action mode for the restored keys.
        if (savedInstanceState != null) {
            selectionTracker.onRestoreInstanceState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        // Brings the action mode, drawer and bottom navigation back in line with the current
        // selection when the fragment is shown again.
        updateSelectionState()
        emptyStateViewManager.animateIfVisible()
    }

    /**
     * Registered in onStart and removed in onStop, so only a started fragment reacts to page
     * changes.
     */
    override fun onStart() {
        super.onStart()
        (parentFragment as SharesFragment).addPageChangeListener(pageChangeListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is requested through setHasOptionsMenu in decideOptionsMenuVisibility; it is
        // inflated here only when there is a parent fragment and OptionsMenuGuardian allows it.
        if (parentFragment != null && OptionsMenuGuardian.isAllowedToAddOptionsMenu(requireParentFragment(), hostApi.isAllInOne())) {
            inflater.inflate(R.menu.cloud_menu_external_sharelist_options, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (R.id.menu_select_all == item.itemId) {
            performAllItemsSelection()
            return true
        }
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostActivityApi) {
            hostActivityApi = context
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The selection is written to the bundle before the superclass saves its own state.
        selectionTracker.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        (parentFragment as SharesFragment).removePageChangeListener(pageChangeListener)
        super.onStop()
    }

    private fun bindViews(view: View) {
        // Works only if the fragment's view is already attached directly to the ViewPager when
        // onViewCreated runs.
        viewPager = view.parent as ViewPager
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefreshView = view.findViewById(R.id.pull_refresh_list)
        fragmentRoot = view.findViewById(R.id.container_layout)
    }

    private fun initializeSharesLiveData() {
        // Each new list replaces the adapter's contents, then the empty state and the options menu
        // are re-evaluated from it.
        externalSharesViewModel.sharesList.observe(viewLifecycleOwner, { externalShares ->
            adapter.setList(externalShares)
            setEmptyState(externalShares.isEmpty())
            decideOptionsMenuVisibility()
        })
        externalSharesViewModel.errorState.observe(viewLifecycleOwner, {
            // Errors are handled only while this page is the pager's current page, so a page the
            // user cannot see shows no error.
            if (isFragmentCurrentlyVisibleInViewPager()) {
                exceptionHelper.handleException(activity!!, fragmentRoot, it, childFragmentManager)
            }
        })
        externalSharesViewModel.loadingState.observe(viewLifecycleOwner, { loadingState ->
            swipeRefreshView.setRefreshing(loadingState == LoadingState.NETWORK_LOADING)
            setNetworkErrorState(loadingState)
        })
        externalSharesViewModel.deleteShareDialogConfirmationLiveData.observe(viewLifecycleOwner, { confirmationEvent ->
            handleDeleteSharesConfirmation(confirmationEvent)
        })
    }

    private fun initializeList() {
        swipeRefreshView.setView(recyclerView)
        // A pull only asks the view model to refresh; the results come back through the
        // loadingState and sharesList observers.
        swipeRefreshView.setOnRefreshListener {
            externalSharesViewModel.refreshShares()
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        val viewHolderCreator = ShareListItemViewHolderCreator(requireContext())
        // Only Resource items can be selected; every other item kind reports false, and selection
        // mode lasts while any key is selected.
        adapter = ExternalShareListAdapter(viewHolderCreator, object : SelectionChecker<ExternalShareListItem> {
            override fun isSelected(item: ExternalShareListItem) =
                    if (item is ExternalShareListItem.Resource) selectionTracker.isSelected(item) else false

            override fun isInSelectionMode(): Boolean =
                    selectionTracker.hasSelection()
        })
        recyclerView.adapter = adapter
    }

    private fun setupSelectionTracker() {
        // The fragment tag must be non-null because it becomes the tracker's selection id, which
        // also identifies the tracker's saved state.
        val selectionTracker: SelectionTracker<String> = SelectionTracker.Builder(
                tag!!,
                recyclerView,
                ExternalShareListItemKeyProvider(adapter),
                SelectionItemDetailsLookup(recyclerView),
                StorageStrategy.createStringStorage()).build()
        this.selectionTracker = ExternalShareListSelectionTracker(selectionTracker, adapter)
        setSelectionChangedListener()
    }

    private fun setupSelectionSwipeRefreshCoordinator() {
        SelectionSwipeRefreshCoordinator(selectionTracker, recyclerView, swipeRefreshView)
            .coordinate()
    }

    /**
     * Both live changes and a restore go through updateSelectionState, so a restored selection
     * brings back the action mode and the count.
     */
    private fun setSelectionChangedListener() {
        selectionTracker.addObserver(object : SelectionTracker.SelectionObserver<Any>() {
            override fun onSelectionChanged() {
                updateSelectionState()
            }

            override fun onSelectionRestored() {
                updateSelectionState()
            }
        })
    }

    private fun setEmptyState(isListEmpty: Boolean) {
        // The title, subtitle and animation are set only when the list is empty; the empty view
        // and the list are always given opposite visibility.
        if (isListEmpty) {
            emptyStateViewManager.showState(R.string.cloud_external_empty_state_shares_title, R.string.cloud_external_empty_state_shares_subtitle,
                    EmptyStateAnimation.LottieAnimation(R.raw.cloud_empty_state_shares))
        }
        emptyStateViewManager.setVisible(isListEmpty)
        recyclerView.visibility = if (isListEmpty) View.GONE else View.VISIBLE
    }

    private fun setNetworkErrorState(currentState: LoadingState) {
        // Only NETWORK_ERROR changes the views: the failure message replaces the list only when
        // the adapter has no items, otherwise the loaded items stay visible.
        if (currentState == LoadingState.NETWORK_ERROR) {
            val isListEmpty = adapter.isEmpty()
            if (isListEmpty) {
                emptyStateViewManager.showState(R.string.cloud_content_load_failure)
            }
            emptyStateViewManager.setVisible(isListEmpty)
            recyclerView.visibility = if (isListEmpty) View.GONE else View.VISIBLE
        }
    }

    private fun handleDeleteSharesConfirmation(event: ConfirmationDialogEvent?) {
        // toList takes a copy of the selected resources before deselectSelectedItems clears the
        // selection; a null or any other event is ignored.
        if (CONFIRMED == event) {
            Timber.d("Deleting external shares: %s", selectionTracker.selectedResources)
            externalSharesViewModel.deleteShare(selectionTracker.selectedResources.toList())
            deselectSelectedItems()
        } else if (CANCELED == event) {
            deselectSelectedItems()
        }
    }

    private fun isFragmentCurrentlyVisibleInViewPager(): Boolean {
        // this fragment sits at index 1 of the shares pager
        return viewPager.currentItem == 1
    }

    private fun decideOptionsMenuVisibility() {
        // With zero items the fragment asks for no options menu, so select-all is not offered on
        // an empty list.
        setHasOptionsMenu(adapter.itemCount > 0)
    }

    private fun updateSelectionState() {
        // For example, 3 selected shares start or update the action mode with a count of 3 and
        // disable the drawer; 0 finishes it and enables the drawer again.
        val selectedResourcesCount = selectionTracker.selectedResourcesCount
        if (selectedResourcesCount > 0) {
            showSelectionCount(selectedResourcesCount)
            hostActivityApi.enableDrawer(false)
        } else {
            hideSelectionCount()
            hostActivityApi.enableDrawer(true)
        }
    }

    private fun showSelectionCount(count: Int) {
        // The action mode is started only once; later calls just update its count and invalidate
        // it so onPrepareActionMode recomputes which actions are visible.
        if (currentActionMode == null) {
            val appCompatActivity = activity as AppCompatActivity?
            currentActionMode = appCompatActivity!!.startSupportActionMode(sharesActionMode)
        }
        currentActionMode?.selectedCount(count, resources)
        currentActionMode?.invalidate()
        // While selecting, the list uses the full height with no bottom padding and the bottom
        // navigation is hidden.
        setListFullSize()
        hostActivityApi.hideBottomNavigation()
    }

    private fun hideSelectionCount() {
        // The padding and the bottom navigation are restored only when an action mode was open, so
        // an empty selection with no action mode changes nothing here.
        if (currentActionMode != null) {
            liftListView()
            hostActivityApi.showBottomNavigation()
        }
        currentActionMode?.finish()
    }

    private fun setListFullSize() {
        fragmentRoot.setPadding(0, 0, 0, 0)
    }

    private fun liftListView() {
        fragmentRoot.setPadding(0, 0, 0, baseBottomPadding)
    }

    private val baseBottomPadding: Int
        get() = requireActivity().resources.getDimension(R.dimen.cloud_bottom_padding).toInt()

    private fun performAllItemsSelection() {
        // updateSelectionState is called here directly as well as through the selection observer.
        selectionTracker.selectAll()
        updateSelectionState()
    }

    private fun deselectSelectedItems() {
        selectionTracker.clearSelection()
        updateSelectionState()
    }

    inner class ShareListItemViewHolderCreator(val context: Context) : ViewHolderCreator<ExternalShareListViewHolder> {

        private val onItemClickListener = object : ExternalShareListViewHolder.OnItemClickListener {
            // The view holder decides isSelectable; a selectable tap toggles the share, and any
            // other tap opens ExternalShareActivity only when nothing is selected.
            override fun onItemClicked(position: Int, resource: ExternalShareListItem.Resource, isSelectable: Boolean) {
                if (isSelectable) {
                    selectionTracker.toggleSelection(resource)
                } else if (!selectionTracker.hasSelection()) {
                    ExternalShareActivity.start(context, resource.resource.ownerName, resource.resource.shareHash)
                }
            }
        }

        override fun create(parent: ViewGroup): ExternalShareListViewHolder {
            return ExternalShareListViewHolder.create(parent, onItemClickListener)
        }
    }

    private inner class ExternalSharesActionMode : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            activity?.menuInflater?.inflate(R.menu.cloud_menu_external_sharelist_actions, menu)
            // Starts at a count of 1; showSelectionCount then sets the actual count straight after
            // the mode is started.
            mode.selectedCount(1, resources)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Delete is shown while at least one share is selected, and select-all is hidden once
            // every item is selected.
            val showsActionToDeleteShare = selectionTracker.selectedResourcesCount > 0
            val showsSelectAllButton = !selectionTracker.areAllItemsSelected()
            menu.findItem(R.id.action_delete).isVisible = showsActionToDeleteShare
            menu.findItem(R.id.menu_select_all).isVisible = showsSelectAllButton
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_delete -> {
                    showDeleteExternalShareConfirmationDialog()
                    true
                }
                R.id.menu_select_all -> {
                    performAllItemsSelection()
                    true
                }
                else -> false
            }
        }

        private fun showDeleteExternalShareConfirmationDialog() {
            // The plural strings are chosen by the selected count. This method does not read the
            // dialog's answer; handleDeleteSharesConfirmation acts on the events from
            // deleteShareDialogConfirmationLiveData.
            val selectedShareItemsCount = selectionTracker.selectedResourcesCount
            ConfirmationDialogFragment.newInstance(
                    resources.getQuantityString(R.plurals.cloud_delete_external_share_confirmation_title, selectedShareItemsCount),
                    resources.getQuantityString(R.plurals.cloud_delete_external_share_confirmation, selectedShareItemsCount),
                    resources.getQuantityString(R.plurals.cloud_delete_external_share_positive, selectedShareItemsCount),
                    resources.getString(R.string.cloud_delete_external_share_negative),
                    DELETE_EXTERNAL_SHARE_CONFIRMATION_DIALOG_EVENT_BUS_TAG
            ).show(childFragmentManager)
        }

        /**
         * Every way of ending the action mode, whether back, a page change or hideSelectionCount,
         * clears the selection here.
         */
        override fun onDestroyActionMode(mode: ActionMode) {
            deselectSelectedItems()
            currentActionMode = null
        }
    }

    companion object {
        const val DELETE_EXTERNAL_SHARE_CONFIRMATION_DIALOG_EVENT_BUS_TAG = "DELETE_EXTERNAL_SHARE_CONFIRMATION_TAG"

        @JvmStatic
        fun newInstance(): ExternalSharesFragment {
            return ExternalSharesFragment()
        }
    }
}
