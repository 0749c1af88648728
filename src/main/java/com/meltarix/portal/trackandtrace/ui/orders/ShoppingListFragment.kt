/*
 * Screen that lists orders and single mails for one account and folder. onCreate injects
 * dependencies and builds ShoppingListViewModel from the fragment arguments, then registers
 * LiveData observers that feed the adapter, the refresh spinner, the undo snackbar and the toolbar
 * title. onViewCreated builds the adapter and the swipe handler and starts loading. Rows report
 * their clicks through handleShoppingItemClick, which opens a mail, a related-mail search or a
 * favorite change. Swiped rows are deleted through the ViewModel, which publishes the pending
 * undoable actions that drive the undo snackbar. The options menu sets the unread and attachment
 * filters and mirrors the current filter set.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.meltarix.android.pcl.ui.PCLActionCallback
import com.meltarix.android.pcl.ui.PCLActionDelegate
import com.meltarix.android.pcl.ui.UriBuilderWrapper
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences
import com.meltarix.portal.android.mail.trackandtrace.Shippable
import com.meltarix.portal.android.mail.trackandtrace.paging.NetworkState
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.IntentHelper
import com.meltarix.portal.helper.Interactions
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.pcl.MailPclMessageProvider
import com.meltarix.portal.trackandtrace.MailItemClickData
import com.meltarix.portal.trackandtrace.OrderConverter
import com.meltarix.portal.trackandtrace.ui.orders.viewmodel.OrderFilter
import com.meltarix.portal.trackandtrace.ui.orders.viewmodel.ShoppingListViewModel
import com.meltarix.portal.trackandtrace.ui.orders.viewmodel.ShoppingListViewModelFactory
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.EmptyView
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity
import com.meltarix.portal.ui.maillist.data.EmptyViewData
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView
import com.meltarix.portal.ui.maillist.view.MailSwipeRefreshLayout
import com.meltarix.portal.ui.main.AccountIdProvider
import com.meltarix.portal.ui.main.FolderIdProvider
import com.meltarix.portal.ui.main.MainFragment
import com.meltarix.portal.ui.main.TabSelectionListener
import com.meltarix.portal.ui.utils.MailTimeFormatter
import de.web.mobile.android.mail.R
import javax.inject.Inject
import timber.log.Timber

private const val SMART_CATEGORY_LABEL = "smartcategory=tnt"

private const val SMART_SOURCE_LABEL = "smartsource=categoryview"

class ShoppingListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
        PCLActionCallback,
        VisibleItemCallback,
        FolderIdProvider,
        AccountIdProvider,
        TabSelectionListener,
        MailListAttachmentView.ClickListener,
        SwipeHandlerCallback {

    /**
     * Required factory for constructing ViewModels with args
     */
    @Inject
    lateinit var shoppingListViewModelFactory: ShoppingListViewModelFactory

    /**
     * Stays -1 only when the fragment has no arguments bundle; it is read by getCurrentFolderId
     * and onPause.
     */
    private var folderId: Long = -1L

    private lateinit var swipeHandler: SwipeHandler

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var mailTimeFormatter: MailTimeFormatter

    @Inject
    lateinit var contactBadgeHelper: ContactBadgeHelper

    @Inject
    lateinit var mailModuleTracker: MailModuleTracker

    @Inject
    lateinit var orderConverter: OrderConverter

    @Inject
    lateinit var mailPclMessageProvider: MailPclMessageProvider

    @Inject
    lateinit var attachmentsPreviewMailListPreferences: AttachmentsPreviewMailListPreferences

    private lateinit var viewModel: ShoppingListViewModel

    private lateinit var pullToRefreshView: MailSwipeRefreshLayout
    /**
     * Created in onViewCreated, after the observers from onCreate already exist, so they reach it
     * through a safe call.
     */
    private var shoppingListAdapter: ShoppingRecyclerViewAdapter? = null
    private var isShoppingListLoading: Boolean = false
    private var visibleItemTracker: VisibleItemTracker? = null
    private var undoSnackbar: Snackbar? = null

    private lateinit var shoppingRecyclerview: RecyclerView
    private lateinit var emptyView: EmptyView

    private var orderStateSnackBar: Snackbar? = null
    private lateinit var snackBarContainer: View

    private lateinit var filterMenuItem: MenuItem
    private lateinit var unreadMenuItem: MenuItem
    private lateinit var attachmentsMenuItem: MenuItem

    /**
     * The factory's accountId must be set before ViewModelProvider.get, because the factory builds
     * the ViewModel only when none exists yet for this fragment. The observers are tied to the
     * fragment's lifecycle, not to the view's.
     */
    private fun setUpViewModel() {
        val args = arguments

        // Bundle.getLong gives 0 for a missing key, so -1 is used only when the whole arguments
        // bundle is null.
        shoppingListViewModelFactory.accountId = args?.getLong(ACCOUNT_ID_EXTRA) ?: -1L
        folderId = args?.getLong(FOLDER_ID_EXTRA) ?: -1L

        viewModel = ViewModelProvider(
            this, shoppingListViewModelFactory).get(ShoppingListViewModel::class.java)

        viewModel.shoppingItems.observe(
                this,
                {
                    // The empty view is toggled from the same list that is then given to the
                    // adapter, so the two never disagree.
                    setEmptyView(it.isEmpty())
                    shoppingListAdapter?.submitList(it)
                })

        viewModel.refreshState.observe(this, {
            Timber.v("RefreshState %s", it)
            handleRefreshState(it)
        })

        viewModel.networkState.observe(this, {
            Timber.v("NetworkState %s", it)
            shoppingListAdapter?.setNetworkState(it)
        })

        viewModel.pclMessageLiveData.observe(this, Observer {
            shoppingListAdapter?.setPclMessage(it)
        })

        viewModel.pclMessageCloseLiveData.observe(this, Observer {
            // The PCL closes only when the unwrapped content is true. A null LiveData value or
            // null content leaves it open.
            if (it?.getContentIfNotHandled() == true) {
                shoppingListAdapter?.closePcl()
            }
        })

        viewModel.mailItemClickLiveData.observe(this, Observer {
            // let runs even for null, so the null check inside decides whether a mail view opens.
            it?.getContentIfNotHandled().let { mailItemClickData ->
                if (mailItemClickData != null) {
                    openMailView(mailItemClickData)
                }
            }
        })

        // A list of size 0 reaches showUndoUi but shows nothing there.
        viewModel.undoablesLiveData.observe(this, {
            if (it != null) {
                showUndoUi(it.size)
            }
        })

        viewModel.lastSynced.observe(this, {
            setupListTitle(it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before setUpViewModel, because the lateinit factory is read there
        // and would throw if it were still unset.
        ComponentProvider.getApplicationComponent().inject(this)
        setHasOptionsMenu(true)

        setUpViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val orderFragmentView = inflater.inflate(R.layout.fragment_shopping_list, container, false)

        shoppingRecyclerview = orderFragmentView.findViewById(R.id.shopping_list)
        emptyView = orderFragmentView.findViewById(R.id.empty_view)
        pullToRefreshView = orderFragmentView.findViewById(R.id.shopping_list_swipe_refresh_layout)
        snackBarContainer = orderFragmentView.findViewById(R.id.orders_snackbar_container)

        return orderFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pclActionDelegate = PCLActionDelegate(
            mailPclMessageProvider.pclProvider,
            mailPclMessageProvider.mailPclActionExecutor,
            this,
            UriBuilderWrapper()
        )

        // The feature flag and the attachment preference are read once per view creation and fixed
        // into the adapter.
        val isTrackAndTraceEnabled = featureManager.isFeatureActivatedForAccount(viewModel.accountId, FeatureEnum.TNT_PARCEL_TRACKING)
        val showAttachmentsInShoppingList = attachmentsPreviewMailListPreferences.showAttachmentsInMailList

        // The trailing lambda is the adapter's retry action, which asks the ViewModel to retry
        // loading.
        shoppingListAdapter = ShoppingRecyclerViewAdapter(
            pclActionDelegate,
            contactBadgeHelper,
            this::onCarrierLinkClicked,
            orderConverter,
            isTrackAndTraceEnabled,
            showAttachmentsInShoppingList,
            this,
            mailTimeFormatter,
            this::handleShoppingItemClick
        ) { viewModel.retry() }.also {
            shoppingRecyclerview.adapter = it
        }

        shoppingRecyclerview.setDivider(R.drawable.shopping_recycler_view_divider)
        // The tracker survives view recreation, but it is added as a scroll listener to each newly
        // created RecyclerView.
        if (visibleItemTracker == null) {
            visibleItemTracker = VisibleItemTracker(this@ShoppingListFragment)
        }
        visibleItemTracker?.let { shoppingRecyclerview.addOnScrollListener(it) }

        pullToRefreshView.setOnRefreshListener(this)

        // The handler is created with the fragment as its callback, so swipes come back to
        // onSwiped, onSwipeStarted and onSwipeAbortedOrFinished below.
        swipeHandler = SwipeHandler(requireContext(), this).also { handler ->
            handler.setEnabled(true)
        }
        ItemTouchHelper(swipeHandler).also {
            it.attachToRecyclerView(shoppingRecyclerview)
        }

        // Each time a view is created, a refresh of the items and a PCL load are started.
        viewModel.refreshShoppingItems()
        viewModel.loadPcl()
    }

    override fun onResume() {
        super.onResume()
        setupListTitle()
        // The cast to a nullable type passes when there is no activity, and then nothing is
        // tracked. Tracking happens only when the host's current main fragment is a MainFragment.
        if ((activity as HostActivityApi?)?.currentMainFragment is MainFragment) {
            mailModuleTracker.onResumeOrders(getCurrentFolderId())
        }
    }

    /**
     * Opens the attachment gallery at the clicked attachment. The extras carry the mail, the
     * account and the attachment id, and the mail is always marked not encrypted.
     */
    override fun onAttachmentItemClicked(attachmentId: Long, mailId: Long) {
        mailModuleTracker.callTracker(
            viewModel.accountId,
            MailTrackerSections.MAILLIST_ATTACHMENT_CLICK,
            "smartcategory=tnt"
        )
        val args = Bundle().apply {
            putLong("mail_id", mailId)
            putLong("account_id", getCurrentAccountId())
            putLong("selected_attachment_id", attachmentId)
            putBoolean("is_mail_encrypted", false)
        }
        val mailIntent = Intent(activity, AttachmentGalleryActivity::class.java).putExtras(args)
        startActivity(mailIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.shopping_list_menu, menu)
        filterMenuItem = menu.findItem(R.id.shopping_list_menu_filter)
        unreadMenuItem = menu.findItem(R.id.shopping_list_menu_filter_unread)
        attachmentsMenuItem = menu.findItem(R.id.shopping_list_menu_filter_attachments)

        // The menu items are assigned just above, so this observer can set their check state. For
        // example, a filter set holding only UNREAD checks unread, unchecks attachments and shows
        // the active filter icon.
        viewModel.ordersFilterLiveData.observe(
            this,
            {
                this@ShoppingListFragment.unreadMenuItem.isChecked = it.contains(OrderFilter.UNREAD)
                this@ShoppingListFragment.attachmentsMenuItem.isChecked = it.contains(OrderFilter.ATTACHMENTS)
                this@ShoppingListFragment.setFilterMenuIcon(it.isNotEmpty())
            }
        )
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.shopping_list_menu_filter -> {
                mailModuleTracker.callTracker(viewModel.accountId, MailTrackerSections.OPEN_FILTER_MENU_EVENT, "smartcategory=tnt")
                true
            }
            R.id.shopping_list_menu_filter_unread -> {
                // isChecked still holds the state before the tap, so !isChecked is the new state.
                // Tracking and changeFilter both use it, and the observer in onCreateOptionsMenu
                // then updates the checkmark.
                mailModuleTracker.callTracker(viewModel.accountId, if (!item.isChecked) MailTrackerSections.SELECT_UNREAD_FILTER_EVENT else MailTrackerSections.DESELECT_UNREAD_FILTER_EVENT, "smartcategory=tnt")
                viewModel.changeFilter(OrderFilter.UNREAD, !item.isChecked)
                true
            }
            R.id.shopping_list_menu_filter_attachments -> {
                mailModuleTracker.callTracker(viewModel.accountId, if (!item.isChecked) MailTrackerSections.SELECT_ATTACHMENT_FILTER_EVENT else MailTrackerSections.DESELECT_ATTACHMENT_FILTER_EVENT, "smartcategory=tnt")
                viewModel.changeFilter(OrderFilter.ATTACHMENTS, !item.isChecked)
                true
            }
            // Search opens for the current account only, with no related mail ids.
            R.id.shopping_list_menu_search -> {
                startActivity(
                    com.meltarix.portal.ui.search.SearchMailActivity.newInstance(
                        requireContext(),
                        viewModel.accountId
                    )
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setFilterMenuIcon(areThereActiveFilters: Boolean) {
        if (areThereActiveFilters) {
            filterMenuItem.setIcon(R.drawable.ic_filter_active)
        } else {
            filterMenuItem.setIcon(R.drawable.ic_filter_flat)
        }
    }

    /**
     * The three statuses map to the pull-to-refresh spinner. FAILED also shows an error snackbar
     * and logs the throwable.
     */
    private fun handleRefreshState(refreshState: NetworkState) {
        when (refreshState.status) {
            com.meltarix.portal.android.mail.trackandtrace.paging.Status.RUNNING -> {
                showLoadingState(true)
            }
            com.meltarix.portal.android.mail.trackandtrace.paging.Status.SUCCESS -> {
                showLoadingState(false)
            }
            com.meltarix.portal.android.mail.trackandtrace.paging.Status.FAILED -> {
                showLoadingState(false)
                showSnackBar(R.string.my_orders_error_loading_order)
                Timber.e(refreshState.throwable, "Error while loading")
            }
        }
    }

    /**
     * With no items, the RecyclerView is hidden and the empty view is filled with the order data
     * for the current account.
     */
    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            shoppingRecyclerview.visibility = View.GONE
            emptyView.setEmptyViewData(EmptyViewData.forOrders(false, getCurrentAccountId()))
            emptyView.visibility = View.VISIBLE
        } else {
            shoppingRecyclerview.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    /**
     * Keeps isShoppingListLoading in step with the pull-to-refresh spinner.
     */
    private fun showLoadingState(isLoading: Boolean) {
        pullToRefreshView.isRefreshing = isLoading
        isShoppingListLoading = isLoading
    }

    /**
     * Shows the message in a long colored snackbar on snackBarContainer, kept in
     * orderStateSnackBar.
     */
    private fun showSnackBar(messageStringRes: Int) {

        if (orderStateSnackBar == null) {
            orderStateSnackBar = ColoredSnackbar.make(snackBarContainer, messageStringRes, Snackbar.LENGTH_LONG)
        }

        orderStateSnackBar?.let { snackBar ->
            if (snackBar.isShownOrQueued.not()) {
                orderStateSnackBar = ColoredSnackbar.make(snackBarContainer, messageStringRes, Snackbar.LENGTH_LONG)
            }
            snackBar.setText(messageStringRes).show()
        }
    }

    /**
     * The same refresh as on view creation, plus a pull-to-refresh tracking event.
     */
    override fun onRefresh() {
        viewModel.refreshShoppingItems()
        mailModuleTracker.onPullToRefresh()
    }

    /**
     * With no argument it uses the latest lastSynced value, or 0 before any value arrives. The
     * unchecked cast needs an attached activity that implements HostActivityApi. The title is
     * changed only while a MainFragment is the host's current main fragment.
     */
    private fun setupListTitle(lastSynced: Long = viewModel.lastSynced.value ?: 0) {
        (activity as HostActivityApi).run {
            if (currentMainFragment is MainFragment) {
                val lastSyncText = mailTimeFormatter.getLastSyncText(lastSynced)
                updateToolbarTitle(
                    getString(R.string.my_orders_title), lastSyncText
                )
            }
        }
    }

    /**
     * Called through VisibleItemCallback with the uuid of an order whose shipment logo became
     * visible.
     */
    override fun trackItem(uuid: String) {
        viewModel.trackShipmentLogoShownForOrder(uuid)
    }

    /**
     * Invalid URLs are ignored and not tracked. Valid ones open in custom tabs, and then the click
     * is tracked.
     */
    private fun onCarrierLinkClicked(url: String, provider: String, shopName: String) {
        if (URLUtil.isValidUrl(url)) {
            IntentHelper.openInCustomTabs(activity, Uri.parse(url))
            viewModel.trackCarrierLinkClick(provider = provider, shopName = shopName)
        }
    }

    override fun getCurrentFolderId(): Long = folderId

    override fun getCurrentAccountId(): Long = viewModel.accountId

    override fun onThisTabSelected() {
        setupListTitle()
        mailModuleTracker.onTabSelected()
    }

    /**
     * A single mail click only asks the ViewModel for click data, which returns through
     * mailItemClickLiveData to openMailView. An order with no related mail uids shows a snackbar.
     * Otherwise the click is tracked and a search opens for those uids. A favorite click passes
     * the new state to the ViewModel.
     */
    private fun handleShoppingItemClick(shoppingListItemClickListener: ShoppingListItemClickType) {
        when (shoppingListItemClickListener) {
            is ShoppingListItemClickType.SingleMailItem -> viewModel.getMailItemClickData(
                shoppingListItemClickListener.folderId,
                shoppingListItemClickListener.mailId
            )
            is ShoppingListItemClickType.ShoppingItem -> {
                if (shoppingListItemClickListener.mailUidsForRelatedSearch.isNullOrEmpty()) {
                    showSnackBar(R.string.my_orders_no_related_mails)
                } else {
                    mailModuleTracker.callTracker(
                        accountId = getCurrentAccountId(),
                        section = MailTrackerSections.TNT_EVENT_MY_ORDERS_RELATED_MAILS_CLICK,
                        mailWindowParam = "smartsource=categoryview"
                    )
                    startActivity(
                        com.meltarix.portal.ui.search.SearchMailActivity.newInstance(
                            requireContext(),
                            getString(R.string.my_orders_related_mails),
                            shoppingListItemClickListener.mailUidsForRelatedSearch,
                            getCurrentAccountId()
                        )
                    )
                }
            }
            is ShoppingListItemClickType.SingleMailItemFavoriteClick -> viewModel.setFavoriteState(
                shoppingListItemClickListener.mailId,
                shoppingListItemClickListener.newFavoriteState
            )
        }
    }

    /**
     * Opens the mail with the folder and the ordered mail uuids from the click data, for the
     * ViewModel's account. The string argument is empty and the set argument is empty.
     */
    private fun openMailView(mailItemClickData: MailItemClickData) {
        Interactions.startViewMessage(
            activity, // activity
            viewModel.accountId, // accountId
            mailItemClickData.folderId,
            mailItemClickData.clickedItemMailId, // clickedItemMailId
            "",
            setOf(),
            mailItemClickData.mailUuids, // mailUuids
            true
        )
    }

    override fun onPCLClosed() {
        shoppingListAdapter?.closePcl()
    }

    /**
     * Each time the screen pauses, the ViewModel records a visit to this folder.
     */
    override fun onPause() {
        super.onPause()
        viewModel.updateFolderLastVisitDate(folderId)
    }

    /**
     * A snackbar still shown or queued is reused and only its text changes; otherwise a new one is
     * made. For example, a second swipe while the first snackbar is up changes it to the plural
     * text for 2. Tapping the action dismisses it with DISMISS_EVENT_ACTION, which calls
     * executeUndoableActions. Any other dismissal calls resetUndoableActions, but only while the
     * fragment is still added.
     */
    private fun showUndoUi(numberOfUndoableActions: Int) {
        if (numberOfUndoableActions > 0) {
            val toastText = resources.getQuantityString(
                R.plurals.shopping_list_swipe_deleted,
                numberOfUndoableActions,
                numberOfUndoableActions
            )
            val undoString = resources.getString(R.string.shopping_list_swipe_restore)

            if (undoSnackbar?.isShownOrQueued != true) {
                undoSnackbar = ColoredSnackbar.make(snackBarContainer, toastText, Snackbar.LENGTH_LONG)
            }
            undoSnackbar?.apply {
                setText(toastText)
                setAction(undoString) {
                    // nothing to do here, Snackbar will fire onDismissed event.
                }
                addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        when (event) {
                            BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION -> {
                                viewModel.executeUndoableActions()
                            }
                            else -> {
                                if (this@ShoppingListFragment.isAdded) {
                                    viewModel.resetUndoableActions()
                                }
                            }
                        }
                    }
                })
                show()
            }
        }
    }

    /**
     * The adapter position is looked up when the swipe completes. If the adapter has no shippable
     * there, nothing is deleted.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
        val shippableToBeDeleted: Shippable? =
                shoppingListAdapter?.getShippableAtPosition(viewHolder.adapterPosition)

        shippableToBeDeleted?.let {
            viewModel.deleteShippable(it)
        }
    }

    override fun onSwipeStarted() {
        // Keeps a sideways swipe from also starting pull-to-refresh.
        pullToRefreshView.lockSwipeToRefreshUntilNextTouchEvent(1)
    }

    override fun onSwipeAbortedOrFinished() {
        // Runs after every swipe, completed or not, so the lock is always released and any spinner
        // the gesture started is stopped.
        pullToRefreshView.releaseLock()
        pullToRefreshView.isRefreshing = false
    }

    companion object {
        const val TAG = "ShoppingListFragment"
        const val FOLDER_ID_EXTRA = "folder_id"
        const val ACCOUNT_ID_EXTRA = "account_id"

        /**
         * The ids are stored in the arguments, where setUpViewModel reads them in onCreate.
         */
        fun newInstance(accountId: Long, folderId: Long) = ShoppingListFragment().apply {
            arguments = Bundle().apply {
                putLong(ACCOUNT_ID_EXTRA, accountId)
                putLong(FOLDER_ID_EXTRA, folderId)
            }
        }
    }
}
