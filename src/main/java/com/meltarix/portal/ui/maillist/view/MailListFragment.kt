/*
 * Shows one mail folder as a list and turns user gestures into view-model calls and mail commands.
 * onCreate injects the fields and selects account and folder from the arguments or the saved
 * state. onCreateView and onViewCreated wire the RecyclerView, adapter, swipe handler and refresh
 * layout. observeViewModel then reacts to the view model's LiveData: it updates rows, empty view,
 * action mode, toolbar, ads, the undo bar and the filter popup. Selection lives in the view model;
 * actionMode only records whether the fragment has an action mode open. adapter and swipeHandler
 * are null from onDestroyView until the next onViewCreated.
 */
package com.meltarix.portal.ui.maillist.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.meltarix.android.pcl.ui.PCLActionCallback
import com.meltarix.android.pcl.ui.PCLActionDelegate
import com.meltarix.android.pcl.ui.UriBuilderWrapper
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.ads.AdFragment
import com.meltarix.portal.ads.AdPlacementProvider
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader
import com.meltarix.portal.ads.inboxad.InboxAdPreferences
import com.meltarix.portal.ads.interstitial.DoubleClickInterstitialCallback
import com.meltarix.portal.ads.interstitial.InterstitialController
import com.meltarix.portal.ads.interstitial.InterstitialFactory
import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.ott.OTTJump
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.cocosconfig.ConfigUpdater
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.AdvertisementHelperProvider
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.helper.FolderHelper
import com.meltarix.portal.helper.Interactions
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.helper.refresh.MailRefresherProvider
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.AdFreeIAPConfigBlock
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.manager.RatingTypeConfigBlock
import com.meltarix.portal.modules.MailIntentResolver
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory
import com.meltarix.portal.oneinbox.spotlight.MailSpotlightOverlay
import com.meltarix.portal.pcl.MailPCLActionExecutor
import com.meltarix.portal.pcl.MailPclMessageProvider
import com.meltarix.portal.push.PlayStoreAvailabilityHelper
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.MailListItemActions
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment
import com.meltarix.portal.ui.dialog.ConfirmDeleteMessageDialogFragment
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences
import com.meltarix.portal.ui.dialog.ConfirmNotUndoableSwipe2DeleteDialog
import com.meltarix.portal.ui.dialog.OnConfirmUndoableSwipe
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity
import com.meltarix.portal.ui.main.AccountIdProvider
import com.meltarix.portal.ui.main.ChildFragmentWithMenu
import com.meltarix.portal.ui.main.DrawerToggleListener
import com.meltarix.portal.ui.main.FolderIdProvider
import com.meltarix.portal.ui.main.FolderSelectedListenerProvider
import com.meltarix.portal.ui.main.TabSelectionListener
import com.meltarix.portal.ui.maillist.MailComposeStarter
import com.meltarix.portal.ui.maillist.MailListActionModeCallback
import com.meltarix.portal.ui.maillist.MailListActionProvider
import com.meltarix.portal.ui.maillist.SwipeToUpsellBottomSheetDialogFragment
import com.meltarix.portal.ui.maillist.SwipeToUpsellBottomSheetDialogFragmentListener
import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.oneinbox.CategoriesHeaderLayout
import com.meltarix.portal.ui.maillist.oneinbox.MailListFolderItem
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapter
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterUpdate
import com.meltarix.portal.ui.maillist.view.adapter.MailListItemAnimator
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellConfigBlock
import com.meltarix.portal.ui.maillist.view.ads.Swipe2UpsellDebugPreferences
import com.meltarix.portal.ui.maillist.view.ads.UpsellConfig
import com.meltarix.portal.ui.maillist.view.oneinbox.OneInboxBoardingDialogFragment
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter
import com.meltarix.portal.ui.maillist.viewmodel.MailListAdConfiguration
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModel
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModelFactory
import com.meltarix.portal.ui.search.SearchMailActivity
import com.meltarix.portal.ui.utils.MailTimeFormatter
import com.meltarix.portal.upselling.UpsellingOttJump
import de.web.mobile.android.mail.R
import timber.log.Timber
import javax.inject.Inject

/**
 * The mail list of one folder of one account (or of the unified inbox): rows from
 * [MailListViewModel], selection with an action mode, swipe to delete with undo, pull to refresh,
 * endless scrolling, and the compose button.
 */
class MailListFragment : Fragment(),
    MailListItemActions,
    MailSelectorInterface,
    MailListActionMode,
    MailListActionModeCallback.OnActionModeClosed,
    MailSwipeHandlerCallback,
    MailListAttachmentView.ClickListener,
    ConfirmDeleteMessageDialogFragment.OnDeleteDialogListener,
    OnConfirmUndoableSwipe,
    ChooseFolderDialogFragment.OnFolderChosenInterface,
    SwipeToUpsellBottomSheetDialogFragmentListener,
    SwipeRefreshLayout.OnRefreshListener,
    PCLActionCallback,
    FolderIdProvider,
    AccountIdProvider,
    ChildFragmentWithMenu,
    TabSelectionListener,
    DrawerToggleListener,
    OnEmptyFolderItemClicked {

    @Inject
    lateinit var trackerHelper: MailModuleTracker

    @Inject
    lateinit var folderProviderClient: FolderProviderClient

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var persistentCommandEnqueuer: PersistentCommandEnqueuer

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var mailRefresherProvider: MailRefresherProvider

    @Inject
    lateinit var adPlacementProvider: AdPlacementProvider

    @Inject
    lateinit var contactBadgeHelper: ContactBadgeHelper

    @Inject
    lateinit var mailIntentResolver: MailIntentResolver

    @Inject
    lateinit var actionModeMenuActions: ActionModeMenuActions

    @Inject
    lateinit var mailPclMessageProvider: MailPclMessageProvider

    @Inject
    lateinit var connectivityManagerWrapper: ConnectivityManagerWrapper

    @Inject
    lateinit var mailComposeStarter: MailComposeStarter

    @Inject
    lateinit var swipe2UpsellConfigBlock: Swipe2UpsellConfigBlock

    @Inject
    lateinit var swipe2UpsellDebugPreferences: Swipe2UpsellDebugPreferences

    @Inject
    lateinit var googleInboxAdLoader: GoogleInboxAdLoader

    @Inject
    lateinit var adFreeIAPConfigBlock: AdFreeIAPConfigBlock

    @Inject
    lateinit var inboxAdPreferences: InboxAdPreferences

    @Inject
    lateinit var mailListActionProvider: MailListActionProvider

    @Inject
    lateinit var playStoreAvailabilityHelper: PlayStoreAvailabilityHelper

    @Inject
    lateinit var confirmDeletePreferences: ConfirmDeletePreferences

    @Inject
    lateinit var attachmentsPreviewMailListPreferences: AttachmentsPreviewMailListPreferences

    @Inject
    lateinit var ratingTypeConfigBlock: RatingTypeConfigBlock

    @Inject
    lateinit var configUpdater: ConfigUpdater

    @Inject
    lateinit var configHandler: ConfigHandler

    @Inject
    lateinit var payMailManager: PayMailManager

    @Inject
    lateinit var drawerAccountListViewModelFactory: DrawerAccountListViewModelFactory

    @Inject
    lateinit var mailTimeFormatter: MailTimeFormatter

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives a configuration
     * change; that is why onCreate reselects only when the saved ids differ from the ones it
     * already holds.
     */
    private lateinit var viewModel: MailListViewModel
    /**
     * The views up to categoriesHeader are bound in onCreateView and used by observers tied to
     * viewLifecycleOwner, so those observers never run before the views exist.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: MailListEmptyView
    private lateinit var swipeRefreshLayout: MailSwipeRefreshLayout
    private lateinit var snackbarContainer: View
    private lateinit var categoriesHeader: CategoriesHeaderLayout
    /**
     * Non-null only while the filter popup shows; its dismiss listener sets it back to null.
     */
    private var filterPopup: PopupWindow? = null
    /**
     * Null after onDestroyView, so the adapter?. calls made by late callbacks do nothing, and the
     * list observer returns early.
     */
    private var adapter: MailListAdapter? = null
    private var swipeHandler: SwipeHandler? = null
    /**
     * Guards startActionModeIfNeeded against opening a second action mode; closeActionModeIfOpen
     * and onActionModeClosed clear it.
     */
    private var actionMode: ActionMode? = null
    /**
     * Kept so that a swipe made while the bar is shown or queued reuses the bar instead of
     * stacking a new one.
     */
    private var undoSnackbar: Snackbar? = null
    /**
     * Created on first use, which is the first interstitial check in showAds.
     */
    private val interstitialFactory by lazy { InterstitialFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because resolveAccountId reads preferences just below.
        ComponentProvider.getApplicationComponent().inject(this)
        viewModel = ViewModelProvider(this, MailListViewModelFactory())[MailListViewModel::class.java]

        // On first creation, ids come from the arguments, with NO_ACCOUNT and NO_FOLDER as
        // defaults when keys are missing; an absent arguments bundle behaves like an empty one.
        if (savedInstanceState == null) {
            val arguments = arguments ?: Bundle()
            val accountId = resolveAccountId(arguments.getLong(ACCOUNT_ID_KEY, NO_ACCOUNT))
            val folderId = arguments.getLong(FOLDER_ID_KEY, NO_FOLDER)
            selectAccountAndFolder(accountId, folderId)
        } else {
            // On recreation, missing keys fall back to the view model's own ids, which then count
            // as unchanged, so no reload happens.
            val accountId = savedInstanceState.getLong(ACCOUNT_ID_KEY, viewModel.accountId)
            val folderId = savedInstanceState.getLong(FOLDER_ID_KEY, viewModel.folderId)
            if (viewModel.accountId != accountId || viewModel.folderId != folderId) {
                selectAccountAndFolder(accountId, folderId)
            }
            // Restores the selection from the saved array; without that key the view model's
            // selection is left as it is.
            savedInstanceState.getLongArray(SELECTED_MAIL_IDS_KEY)?.let { viewModel.setSelectedMailIds(it) }
        }
    }

    /** -333 stands for "no account given": the last used account is shown then. */
    private fun resolveAccountId(accountId: Long): Long =
        if (accountId == NO_ACCOUNT) preferences.getLastUsedAccountId(preferences.defaultAccount?.id ?: NO_ACCOUNT) else accountId

    /**
     * Used both on creation and when the drawer picks an account or folder. NO_FOLDER lets the
     * view model choose the folder itself; any other id is preselected.
     */
    private fun selectAccountAndFolder(accountId: Long, folderId: Long) {
        if (folderId == NO_FOLDER) {
            viewModel.setAccountId(accountId)
        } else {
            viewModel.setAccountIdWithPreselectedFolderId(accountId, folderId)
        }
        // The limit is reset before reload, so the reload starts from the reset limit rather than
        // one grown by earlier endless scrolling.
        viewModel.resetVirtualFolderLimit()
        viewModel.reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.mail_list_fragment, container, false)
        recyclerView = view.findViewById(R.id.mail_list_recycler_view)
        emptyView = view.findViewById(R.id.mail_list_empty_view)
        swipeRefreshLayout = view.findViewById(R.id.mail_list_swipe_refresh)
        snackbarContainer = view.findViewById(R.id.mail_list_coordinator)
        categoriesHeader = view.findViewById(R.id.mail_list_categories_header)
        // The expand toggle only informs the view model; the isCategoriesHeaderLayoutVisible
        // observer then expands the header and shows or hides the category rows.
        categoriesHeader.setOnExpandClickListener(object : CategoriesHeaderLayout.ExpandClickListener {
            override fun onExpandClicked(isVisible: Boolean) = viewModel.setCategoriesHeaderLayoutIsVisible(isVisible)
        })
        view.findViewById<FloatingActionButton>(R.id.mail_list_compose_fab).setOnClickListener {
            // The account id is read at click time, so compose uses the account shown when the
            // button is tapped.
            mailComposeStarter.startCompose(requireActivity(), getCurrentAccountId())
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Actions from the adapter's PCL content run through the provider's executor; this
        // fragment is the callback that is told when that content closes (onPCLClosed).
        val pclActionDelegate = PCLActionDelegate(
            mailPclMessageProvider.pclProvider,
            mailPclMessageProvider.mailPclActionExecutor,
            this,
            UriBuilderWrapper()
        )
        val mailListAdapter = MailListAdapter(
            requireActivity(),
            this,
            contactBadgeHelper,
            pclActionDelegate,
            mailListActionProvider,
            attachmentsPreviewMailListPreferences,
            this,
            mailTimeFormatter
        )
        // Stored only after it is fully built, so observers registered below always find a usable
        // adapter.
        adapter = mailListAdapter

        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mailListAdapter
        recyclerView.itemAnimator = MailListItemAnimator()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Called on every scroll step, including upward ones (dy < 0). The view model gets
                // the last visible position, the item count and whether a refresh runs, and
                // decides from these whether more mails load.
                viewModel.listScrolled(dy, layoutManager.findLastVisibleItemPosition(), mailListAdapter.itemCount, swipeRefreshLayout.isRefreshing)
            }
        })

        // The handler reports swipes back to this fragment (onSwiped, swipeConfirmed and others).
        // The reference is kept so folder and upsell observers can switch it.
        swipeHandler = SwipeHandler(requireContext(), recyclerView, this).also {
            ItemTouchHelper(it).attachToRecyclerView(recyclerView)
        }
        swipeRefreshLayout.setOnRefreshListener(this)
        emptyView.onEmptyButtonItemClickedCallback = this
        // Bound to viewLifecycleOwner, so the listener goes away with the view. The spotlight
        // overlay's result opens the filter menu only when its filter icon was tapped.
        parentFragmentManager.setFragmentResultListener(MailSpotlightOverlay.REQUEST_KEY_MAIL_SPOTLIGHT_DIALOG, viewLifecycleOwner) { _, result ->
            if (result.getBoolean(MailSpotlightOverlay.IS_FILTER_ICON_CLICKED)) openFilterMenu()
        }

        // Called last, so the first emissions already find the adapter, the swipe handler and
        // every view bound.
        observeViewModel()
    }

    private fun observeViewModel() {
        // Handles each new list: loading ends, the rows update, and the empty view shows only when
        // no mail row is left.
        viewModel.mailListLiveData.observe(viewLifecycleOwner) { update ->
            val mailListAdapter = adapter ?: return@observe
            mailListAdapter.setLoading(false)
            mailListAdapter.updateMails(update)
            val isEmpty = mailListAdapter.isListEmptyOfMails()
            emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            if (isEmpty) {
                emptyView.configureEmptyLayout(update.folderUpdate.folderType, update.folderUpdate.folderExpiryDays, this)
            }
            // Refreshes the action mode's menu, which may depend on the mails still in the list.
            refreshActionMode()
            showCategoriesHeader(update)
        }
        viewModel.emptyStateContentLiveData.observe(viewLifecycleOwner) { emptyViewData ->
            emptyView.setEmptyViewData(emptyViewData)
        }
        // A null value counts as not refreshing, for both the pull indicator and the adapter's
        // loading row.
        viewModel.refreshStateLiveData.observe(viewLifecycleOwner) { refreshing ->
            swipeRefreshLayout.isRefreshing = refreshing == true
            adapter?.setLoading(refreshing == true)
        }
        viewModel.hasSelectionLiveData.observe(viewLifecycleOwner) { hasSelection ->
            if (hasSelection == true) startActionModeIfNeeded() else closeActionModeIfOpen(true)
        }
        viewModel.onFolderSelectedLiveData.observe(viewLifecycleOwner) { folderId ->
            Timber.d("Folder %s selected", folderId)
            // Swiping is enabled or disabled per folder, before the new folder's mails load.
            swipeHandler?.isEnabled = viewModel.isSwipeEnabledFolder
            viewModel.registerSyncObserver(requireContext())
            viewModel.updateLastSync()
            viewModel.loadMails()
            // After the local load, a background fetch without an error toast; only a pull to
            // refresh passes true.
            refreshSelectedFolder(false)
            // Rebuilds the options menu for the new folder.
            activity?.invalidateOptionsMenu()
        }
        viewModel.adConfigurationLiveData.observe(viewLifecycleOwner) { configuration ->
            if (configuration != null) showAds(configuration)
        }
        viewModel.swipeToUpsellEntryPointReadyLiveData.observe(viewLifecycleOwner) { ready ->
            swipeHandler?.isSwipeToUpsellEntryPointValid = ready == true
        }
        viewModel.lastSyncedLiveData.observe(viewLifecycleOwner) { lastSynced ->
            showFolderInToolbar(lastSynced)
        }
        viewModel.undoablesLiveData.observe(viewLifecycleOwner) { undoables ->
            if (undoables != null) {
                // An empty list of undoables shows nothing, because showUndoUi draws only for
                // counts above zero.
                showUndoUi(undoables.size)
            }
        }
        viewModel.undoableSwipeConfirmDialogLiveData.observe(viewLifecycleOwner) { mailId ->
            if (mailId != null) {
                // The dialog for a swipe that can't be undone carries the mail id; confirming it
                // comes back through swipeConfirmed.
                ConfirmNotUndoableSwipe2DeleteDialog.newInstance(requireContext(), mailId)
                    .show(childFragmentManager, ConfirmNotUndoableSwipe2DeleteDialog.TAG)
            }
        }
        viewModel.filterPopUpState.observe(viewLifecycleOwner) { open ->
            if (open == true) showFilterPopup() else filterPopup?.dismiss()
        }
        viewModel.filterSortState.observe(viewLifecycleOwner) { oneInboxChanged ->
            if (oneInboxChanged == true) onOneInboxChanged()
        }
        viewModel.isCategoriesHeaderLayoutVisible().observe(viewLifecycleOwner) { visible ->
            categoriesHeader.setExpanded(visible)
            // the header shows only in One Inbox; elsewhere the view model keeps the category rows hidden
            if (categoriesHeader.visibility == View.VISIBLE) adapter?.setOneInboxCategoriesVisibility(visible)
        }
        // the filters are cleared when the drawer switches the account
        (activity as? HostActivity)?.isAccountChange()?.observe(viewLifecycleOwner) { viewModel.onReceiveAccountChange(it) }
        viewModel.mailSentEventLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) ColoredSnackbar.make(snackbarContainer, event.message, Snackbar.LENGTH_LONG).show()
        }
        viewModel.appMessageLiveData.observe(viewLifecycleOwner) { message ->
            if (message != null) ColoredSnackbar.make(snackbarContainer, message.message, Snackbar.LENGTH_LONG).show()
        }
        // The outbox has no folder observer (registerSyncObserver): its list reloads as its send worker goes on
        viewModel.outboxWorkerLiveData.observe(viewLifecycleOwner) { viewModel.loadMails() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.startUpdateSyncStateTimer()
    }

    override fun onResume() {
        super.onResume()
        // Every resume marks the folder as visited, clears its notifications and reloads from
        // local data.
        viewModel.updateFolderLastVisitDate()
        viewModel.cancelActiveNotifications()
        viewModel.loadMails()
    }

    override fun onStop() {
        viewModel.stopUpdateSyncStateTimer()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The three keys written here are read back in onCreate's savedInstanceState branch.
        outState.putLongArray(SELECTED_MAIL_IDS_KEY, viewModel.selectedMailIds.toLongArray())
        outState.putLong(ACCOUNT_ID_KEY, viewModel.accountId)
        outState.putLong(FOLDER_ID_KEY, viewModel.folderId)
    }

    override fun onDestroyView() {
        // Popup and action mode are closed while the views still exist. Afterwards adapter and
        // swipeHandler are nulled, so callbacks that arrive later do nothing.
        filterPopup?.dismiss()
        closeActionModeIfOpen(true)
        adapter = null
        swipeHandler = null
        super.onDestroyView()
    }

    fun onFolderSelected(folderId: Long) {
        // Keeps the current account and changes only the folder.
        onAccountFolderSelected(viewModel.accountId, folderId)
    }

    fun onAccountFolderSelected(accountId: Long, folderId: Long) {
        // The action mode is finished before the switch, so a selection from the old folder can't
        // stay on screen over the new one.
        closeActionModeIfOpen(true)
        selectAccountAndFolder(accountId, folderId)
    }

    override fun getCurrentFolderId(): Long = viewModel.folderId

    override fun getCurrentAccountId(): Long = viewModel.accountId

    // ---- options menu (through MainFragment)

    override fun inflateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mail_list_options, menu)
    }

    override fun prepareOptionsMenu(menu: Menu) {
        // nothing depends on the folder yet
    }

    /**
     * Returns true for the items handled here; any other id returns false, so other menu owners
     * can handle it.
     */
    override fun optionItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.mail_list_search -> {
            startActivity(SearchMailActivity.newInstance(requireContext(), getCurrentAccountId()))
            true
        }
        R.id.mail_list_filter -> {
            openFilterMenu()
            true
        }
        R.id.mail_list_refresh -> {
            onRefresh()
            true
        }
        R.id.mail_list_folder_management -> {
            // This event is tracked through the application component's tracker, not through
            // trackerHelper.
            ComponentProvider.getApplicationComponent().tracker
                .callTracker(getCurrentAccountId(), MailTrackerSections.MAILLIST_FOLDER_MANAGEMENT_CLICK)
            startActivity(Intent(requireContext(), FolderManagementActivity::class.java)
                .putExtra(FolderManagementActivity.ACCOUNT_ID, getCurrentAccountId()))
            true
        }
        else -> false
    }

    // ---- filter and One Inbox

    private fun openFilterMenu() {
        trackerHelper.callTracker(getCurrentAccountId(), MailTrackerSections.OPEN_FILTER_MENU_EVENT)
        // The popup is not opened directly: setting the state makes the filterPopUpState observer
        // call showFilterPopup.
        viewModel.setFilterMenuStatus(true)
    }

    /**
     * The filter icon's popup: where One Inbox is offered, its switch and its feedback; then the mail filters and
     * clearing them. A filter changed or One Inbox switched closes it (the view model's popup state).
     */
    private fun showFilterPopup() {
        // Without the filter item in the activity there is no anchor and no popup. Any earlier
        // popup is dismissed first, so only one can show.
        val anchor = activity?.findViewById<View>(R.id.mail_list_filter) ?: return
        filterPopup?.dismiss()
        val content = layoutInflater.inflate(R.layout.mail_list_filter_popup, null)
        // The One Inbox switch and the feedback entry show only when the feature is enabled and
        // the view model reports One Inbox as configured.
        val isOneInboxOffered = featureManager.isFeatureEnabled(FeatureEnum.ONE_INBOX) && viewModel.isOneInboxPacsConfigured
        content.findViewById<CompoundButton>(R.id.mail_list_filter_one_inbox).apply {
            visibility = if (isOneInboxOffered) View.VISIBLE else View.GONE
            isChecked = viewModel.isFilterOneInbox
            setOnClickListener {
                // A CompoundButton toggles before its click listener runs, so isChecked here is
                // already the new state: a tap on an unchecked switch tracks the select event.
                trackerHelper.callTracker(
                    getCurrentAccountId(),
                    if (isChecked) MailTrackerSections.SELECT_ONEINBOX_FILTER_EVENT else MailTrackerSections.DESELECT_ONEINBOX_FILTER_EVENT
                )
                viewModel.onOneInboxChange(isChecked)
            }
        }
        content.findViewById<View>(R.id.mail_list_filter_feedback).apply {
            visibility = if (isOneInboxOffered) View.VISIBLE else View.GONE
            setOnClickListener {
                trackerHelper.callTracker(getCurrentAccountId(), MailTrackerSections.CLICK_GIVE_FEEDBACK_EVENT)
                // Closes the popup through the view model before handing over to the host.
                viewModel.setFilterMenuStatus(false)
                (activity as? HostActivity)?.onGiveFeedbackClicked()
            }
        }
        // Each filter box is bound the same way; see bindFilter for the click path.
        bindFilter(content.findViewById(R.id.mail_list_filter_unread), MailFilter.UNREAD, viewModel.isFilterUnread, viewModel::setFilterUnread,
            MailTrackerSections.SELECT_UNREAD_FILTER_EVENT, MailTrackerSections.DESELECT_UNREAD_FILTER_EVENT)
        bindFilter(content.findViewById(R.id.mail_list_filter_attachments), MailFilter.ATTACHMENTS, viewModel.isFilterAttachment,
            viewModel::setFilterAttachment, MailTrackerSections.SELECT_ATTACHMENT_FILTER_EVENT, MailTrackerSections.DESELECT_ATTACHMENT_FILTER_EVENT)
        bindFilter(content.findViewById(R.id.mail_list_filter_starred), MailFilter.STARRED, viewModel.isFilterFavorites, viewModel::setFilterFavorites,
            MailTrackerSections.SELECT_FAVORITES_FILTER_EVENT, MailTrackerSections.DESELECT_FAVORITES_FILTER_EVENT)
        content.findViewById<View>(R.id.mail_list_filter_clear).setOnClickListener {
            trackerHelper.callTracker(getCurrentAccountId(), MailTrackerSections.DESELECT_ALL_FILTERS_EVENT)
            // Filters are cleared before the popup closes through the view-model state.
            viewModel.clearAllFilters()
            viewModel.setFilterMenuStatus(false)
        }
        filterPopup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // Elevation is given in dp and converted to pixels: on a screen with density 2.0, 8 dp
            // becomes 16 px.
            elevation = POPUP_ELEVATION_DP * resources.displayMetrics.density
            setOnDismissListener {
                filterPopup = null
                // The state is reset only if it is still true. A dismissal caused by the observer
                // (state already false) therefore doesn't write it again, while a tap outside
                // does.
                if (viewModel.filterPopUpState.value == true) viewModel.setFilterMenuStatus(false)
            }
            showAsDropDown(anchor)
        }
    }

    /**
     * Shows the stored state, then on each click tracks, stores the box's new state and applies
     * the filter. Example: tapping an unchecked unread box tracks the select event, calls
     * setFilterUnread(true), then changeFilter(UNREAD, true).
     */
    private fun bindFilter(
        box: CompoundButton,
        filter: MailFilter,
        isChecked: Boolean,
        setChecked: (Boolean) -> Unit,
        selectSection: TrackerSection,
        deselectSection: TrackerSection
    ) {
        box.isChecked = isChecked
        box.setOnClickListener {
            trackerHelper.callTracker(getCurrentAccountId(), if (box.isChecked) selectSection else deselectSection)
            setChecked(box.isChecked)
            viewModel.changeFilter(filter, box.isChecked)
        }
    }

    /**
     * One Inbox was switched on or off: the boarding dialog, once each way, and the account's default folder, General
     * or the inbox, opened as the drawer opens a folder.
     */
    private fun onOneInboxChanged() {
        // The sort state is reset before the switch is handled.
        viewModel.setSortState(false)
        val accountId = viewModel.accountId
        val isOneInbox = viewModel.isFilterOneInbox
        preferences.getAccount(accountId)?.let { account ->
            if (if (isOneInbox) !account.isOneInboxOnBoardingDialogShown else !account.isOneInboxOffBoardingDialogShown) {
                OneInboxBoardingDialogFragment.newInstance(accountId, isOneInbox).show(childFragmentManager, OneInboxBoardingDialogFragment.TAG)
            }
        }
        // If the account has no folder of the default type, nothing is opened; otherwise the
        // folder opens through the parent's listener.
        val folder = folderProviderClient.getMailFolderByType(accountId, viewModel.defaultFolderTypeForAccount) ?: return
        (parentFragment as? FolderSelectedListenerProvider)?.getFolderSelectedListener()?.onFolderSelected(accountId, folder.id, folder.type)
    }

    /** The header above One Inbox's category rows, with the count of their new mails. */
    private fun showCategoriesHeader(update: MailListAdapterUpdate) {
        // The header shows only when the update carries One Inbox folders and the feature is
        // active for this account.
        val isOneInbox = update.oneInboxFolders.isNotEmpty() &&
            featureManager.isFeatureActivatedForAccount(viewModel.accountId, FeatureEnum.ONE_INBOX)
        categoriesHeader.visibility = if (isOneInbox) View.VISIBLE else View.GONE
        if (isOneInbox) {
            categoriesHeader.setNewOneInboxMails(update.newOneInboxMails())
            onOneInboxShown()
        }
    }

    /**
     * One Inbox shown for the first time: the feedback sheet counts its delay from now (MainFragmentViewModel), and the
     * spotlight points at the filter icon, where One Inbox is switched.
     */
    private fun onOneInboxShown() {
        val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Zero means the time was never stored. The time is written once, in the default
        // preferences (not per account), so the spotlight also shows only once.
        if (defaultPreferences.getLong(ONE_INBOX_FIRST_SHOWN_TIME, 0L) == 0L) {
            defaultPreferences.edit().putLong(ONE_INBOX_FIRST_SHOWN_TIME, System.currentTimeMillis()).apply()
            MailSpotlightOverlay.show(this)
        }
    }

    override fun onThisTabSelected() {
        // Selecting this tab reloads mails from local data.
        viewModel.loadMails()
    }

    override fun onDrawerOpening() {
        // An open drawer ends the selection's action mode.
        closeActionModeIfOpen(true)
    }

    override fun onDrawerClosed() {
        // nothing to restore
    }

    // ---- refresh

    override fun onRefresh() {
        // The refresh state is set before the fetch starts. This user-started refresh passes true,
        // so its errors show a toast.
        viewModel.setCurrentFolderIntoRefreshState()
        refreshSelectedFolder(true)
    }

    /** Fetches the selected folder's mails from the server, as pulling the list does. */
    private fun refreshSelectedFolder(showErrorToast: Boolean) {
        // Ids and folder type are read on the calling thread before the worker starts, so
        // switching folders meanwhile doesn't change which folder is fetched.
        val folderId = viewModel.folderId
        val accountId = viewModel.accountId
        val folderType = viewModel.selectedFolderType
        // The refresh runs on a new thread; an exception is only logged and never reaches the UI
        // from here.
        Thread {
            try {
                mailRefresherProvider.getRefresher(accountId, folderId, folderType, false, showErrorToast).refresh()
            } catch (e: Exception) {
                Timber.w(e, "Refreshing folder %d failed", folderId)
            }
        }.start()
    }

    /** The folder's name as the toolbar's title, the time of its last sync below it. */
    private fun showFolderInToolbar(lastSynced: Long?) {
        // Hosts without HostActivityApi get no toolbar update.
        val host = activity as? HostActivityApi ?: return
        // the title is the shown tab's
        if (host.currentMainFragment !== parentFragment) return
        val folderName = FolderHelper.getFolderName(viewModel.folderId)
        // Without a last-sync time only the folder name is shown.
        host.updateToolbarTitle(folderName, lastSynced?.let { mailTimeFormatter.getLastSyncText(it) })
    }

    /**
     * The folder's banner below the list, where the folder allows ads and holds no inbox ads, and the mail list's
     * interstitial, as far as its capping allows one.
     */
    private fun showAds(configuration: MailListAdConfiguration) {
        // Without the ad fragment, neither the banner nor the interstitial is handled.
        val adFragment = childFragmentManager.findFragmentById(R.id.mail_list_ad_fragment) as? AdFragment ?: return
        val accountId = viewModel.accountId
        val placement = adPlacementProvider.getAdPlacement(configuration.adPlacementLocation)
        // The banner is hidden when the folder holds inbox ads or the selected folder allows no
        // ads; otherwise it is built from the account's helper.
        if (configuration.areInboxAdsInFolder || !viewModel.areAdsAllowedForSelectedFolder()) {
            adFragment.hideAd()
        } else {
            // When no account is stored, a null uuid is passed on to the helper provider.
            val advertisementHelper = AdvertisementHelperProvider().provideAdvertisementHelper(preferences.getAccount(accountId)?.uuid)
            adFragment.displayAd(advertisementHelper.createAdConfiguration(requireActivity(), placement), advertisementHelper.getAdTargeting())
        }
        // The interstitial is tried only when the factory allows one for the account; a null
        // interstitial shows nothing.
        if (interstitialFactory.isInterstitialAllowed(accountId)) {
            interstitialFactory.getInterstitial()?.displayInterstitial(object : DoubleClickInterstitialCallback {
                override val activity: Activity
                    get() = requireActivity()

                override fun onInterstitialFailedToLoad() {
                    Timber.d("No interstitial for the mail list")
                }

                override fun onInterstitialDisplay() {
                    // Reports the display to InterstitialController, the shared place that records
                    // shown interstitials.
                    InterstitialController.interstitialShown()
                }

                override fun onInterstitialDismiss() {
                    // back to the list
                }
            }, placement, accountId)
        }
    }

    private fun showUndoUi(numberOfUndoableActions: Int) {
        // Example: two swipes in a row give count 2, so the plural text for two mails replaces the
        // text of the bar that is already showing.
        if (numberOfUndoableActions > 0) {
            val text = resources.getQuantityString(R.plurals.mail_list_swipe_deleted, numberOfUndoableActions, numberOfUndoableActions)
            // a further swipe while the bar shows only updates its count
            if (undoSnackbar?.isShownOrQueued != true) {
                undoSnackbar = ColoredSnackbar.make(snackbarContainer, text, Snackbar.LENGTH_LONG)
            }
            undoSnackbar?.apply {
                setText(text)
                setAction(R.string.mail_list_swipe_undo) {
                    // the bar's dismissal with DISMISS_EVENT_ACTION undoes the swipes
                }
                addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        // Only a tap on the action runs executeUndoableActions. Any other
                        // dismissal resets the undoables, but only while the fragment is still
                        // added.
                        if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
                            viewModel.executeUndoableActions()
                        } else if (this@MailListFragment.isAdded) {
                            viewModel.resetUndoableActions()
                        }
                    }
                })
                show()
            }
        }
    }

    // ---- rows

    override fun itemClicked(mailListItem: MailListItem, position: Int) {
        // While the action mode is open, tapping a mail toggles its selection instead of opening
        // it. Other rows fall through to their own handling.
        if (actionMode != null && mailListItem is MailListMailItem) {
            itemChecked(mailListItem, !viewModel.isMailSelected(mailListItem.id), position)
            return
        }
        // A folder row opens that folder in the current account.
        if (mailListItem is MailListFolderItem) {
            onFolderSelected(mailListItem.folderId)
            return
        }
        if (mailListItem is MailListContentItem) {
            // A content row that is not a mail is tracked as an inbox-ad click before the shared
            // click action runs.
            if (mailListItem !is MailListMailItem) {
                viewModel.trackInboxAd(mailListItem, com.meltarix.portal.android.mail.tracking.TrackerType.CLICK)
            }
            // The click action gets the folder type and the current filter, so it can act on the
            // mail the way the list shows it.
            mailListActionProvider.executeMailItemClickAction(
                mailListItem,
                viewModel.selectedFolderType,
                requireActivity(),
                snackbarContainer,
                viewModel.mailFilterLiveData.value
            )
        }
    }

    override fun itemLongPressed(mailListItem: MailListMailItem, position: Int) {
        // Toggles the long-pressed mail; the first selection opens the action mode through the
        // hasSelectionLiveData observer.
        itemChecked(mailListItem, !viewModel.isMailSelected(mailListItem.id), position)
    }

    override fun itemStarredClicked(mailListItem: MailListMailItem, isStarred: Boolean) {
        // The star change is queued as a command with the new state; the row is not changed here.
        persistentCommandEnqueuer.toggleStar(mailListItem.accountId, mailListItem.id, isStarred)
    }

    override fun itemChecked(mailListItem: MailListMailItem, checked: Boolean, position: Int) {
        // The badge animates first, then the selection is stored.
        adapter?.animateContactBadge(position, checked)
        setSelected(mailListItem, checked)
    }

    override fun emptyFolderItemClicked() {
        // The empty view's button and the row action open the same confirmation dialog for the
        // current account and folder type.
        EmptyFolderConfirmationDialog.newInstance(viewModel.accountId, viewModel.selectedFolderType)
            .show(childFragmentManager, EmptyFolderConfirmationDialog.TAG)
    }

    override fun onEmptyFolderItemClicked() {
        emptyFolderItemClicked()
    }

    override fun changeExpireDaysClicked() {
        Interactions.startFolderManagementForExpireDayChange(requireActivity(), viewModel.accountId, viewModel.folderId)
    }

    override fun loadMoreClicked() {
        // The loading row stays until the next list update calls setLoading(false).
        adapter?.setLoading(true)
        viewModel.loadMoreMails(true)
    }

    override fun inboxAdDisplayed(item: MailListItem) {
        viewModel.trackInboxAdDisplayed(item)
    }

    override fun inboxAdTrustedBrandClicked(inboxAdUiItem: MailListInboxAdItem) {
        // Sent through the normal row click with position -1, so a tap on the trusted brand takes
        // the same path as a tap on the ad row.
        itemClicked(inboxAdUiItem, -1)
    }

    override fun onAttachmentItemClicked(attachmentId: Long, mailId: Long) {
        // The gallery reads these keys; from the list the mail is always marked as not encrypted.
        val args = Bundle().apply {
            putLong("mail_id", mailId)
            putLong("account_id", getCurrentAccountId())
            putLong("selected_attachment_id", attachmentId)
            putBoolean("is_mail_encrypted", false)
        }
        startActivity(Intent(activity, AttachmentGalleryActivity::class.java).putExtras(args))
    }

    override fun onPCLClosed() {
        viewModel.onPclClosed()
    }

    // ---- selection

    override fun setSelected(mailItem: MailListMailItem, selected: Boolean) {
        // The view model is updated first, then the row's own flag used for drawing, then the
        // action-mode menu.
        viewModel.setMailSelected(mailItem, selected)
        mailItem.isSelected = selected
        refreshActionMode()
    }

    override fun isSelected(id: Long): Boolean = viewModel.isMailSelected(id)

    override fun noneSelected(): Boolean = viewModel.isNoneOfMailsSelected

    override fun allSelected(): Boolean = viewModel.areAllMailsSelected()

    override fun setAllSelected(selected: Boolean) {
        viewModel.setAllSelected(selected)
        // Redraws every row, since any number of check marks may have changed.
        adapter?.notifyDataSetChanged()
    }

    override fun getSelectedCount(): Int = viewModel.selectedMailsCount

    override fun getSelectedIds(): Set<Long> = viewModel.selectedMailIds

    override fun isSelectionUnread(): Boolean = viewModel.isAllSelectedMailsUnread

    override fun isSelectionStarred(): Boolean = viewModel.isAllSelectedMailsStarred

    override fun isEverySelectionInSpam(): Boolean = viewModel.isAllSelectedMailsSpam

    override fun deleteSelected() {
        if (confirmDeletePreferences.showDeleteConfirmation) {
            // With the confirmation on, the dialog gets a plural flag when more than one mail is
            // selected; its confirmation comes back as directlyDeleteSelectedMails.
            ConfirmDeleteMessageDialogFragment.newInstance(false, requireContext(), getSelectedCount() > 1)
                .show(childFragmentManager, ConfirmDeleteMessageDialogFragment::class.java.simpleName)
        } else {
            directlyDeleteSelectedMails()
        }
    }

    override fun directlyDeleteSelectedMails() {
        // The view model reads the selected ids when its deletion runs; they leave the selection, and the action
        // mode closes, once the deleted mails leave the list.
        viewModel.deleteMails()
    }

    override fun onFolderChosen(folderId: Long) {
        // The selected ids are passed before the selection is cleared, then the action mode
        // closes.
        persistentCommandEnqueuer.moveMessages(viewModel.selectedMailIds, folderId)
        setAllSelected(false)
        closeActionModeIfOpen(true)
    }

    // ---- action mode

    private fun startActionModeIfNeeded() {
        if (actionMode != null) return
        val activity = activity as? AppCompatActivity ?: return
        // The callback is told whether the folder type equals FOLDER_TYPE_SPAM.
        val isSpamFolder = viewModel.selectedFolderType == FOLDER_TYPE_SPAM
        actionMode = activity.startSupportActionMode(MailListActionModeCallback(activity, this, this, this, isSpamFolder))
        // Runs right after opening, so the first menu already matches the selection.
        refreshActionMode()
    }

    override fun closeActionModeIfOpen(finishActionMode: Boolean) {
        val mode = actionMode ?: return
        // The field is cleared before finish, so onActionModeClosed, reached through finish, finds
        // the mode already gone. With false, the caller ends the mode itself.
        actionMode = null
        if (finishActionMode) mode.finish()
    }

    override fun refreshActionMode() {
        val mode = actionMode ?: return
        // The menu is prepared for the current account and folder, then invalidate makes the
        // action mode draw it again.
        actionModeMenuActions.prepareMenu(this, viewModel.accountId, viewModel.folderId, mode.menu)
        mode.invalidate()
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // A null item is not handled and returns false.
        if (item == null) return false
        return actionModeMenuActions.onActionItemClicked(
            this, this, viewModel.accountId, viewModel.folderId, viewModel.selectedFolderType, item
        )
    }

    override fun onActionModeClosed() {
        // Reached when the action mode ends, for example through its done button; all rows redraw
        // without check marks.
        actionMode = null
        adapter?.notifyDataSetChanged()
    }

    // ---- swipe

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
        // An unbound holder gives a position of -1, and getOrNull then returns null, so the swipe
        // is ignored.
        val position = viewHolder.absoluteAdapterPosition
        val item = adapter?.getMailList()?.getOrNull(position) ?: return
        viewModel.mailListItemSwiped(item)
    }

    override fun swipeConfirmed(mailId: Long) {
        // Reached after the not-undoable swipe dialog is confirmed; deletes that one mail.
        viewModel.deleteMail(mailId)
    }

    /** The swiped row comes back. */
    override fun abortDeletion(mailId: Long) {
        // A full redraw brings back the row that was swiped away.
        adapter?.notifyDataSetChanged()
    }

    override fun onSwipeStarted() {
        // Locks pull to refresh while a row is swiped; onSwipeAbortedOrFinished releases the lock.
        swipeRefreshLayout.lockSwipeToRefreshUntilNextTouchEvent(1)
    }

    override fun onSwipeAbortedOrFinished() {
        swipeRefreshLayout.releaseLock()
    }

    override fun getUpsellConfig(viewType: Int): UpsellConfig {
        // A debug switch that is on overrides both the on/off flag and the swipe count. Example:
        // debug off, config on with 3 swipes and an upsell-capable view type give
        // UpsellConfig(true, 3); without a swipe handler the flag is false.
        val useDebug = swipe2UpsellDebugPreferences.isSwipe2UpsellEnabled
        val enabled = useDebug || swipe2UpsellConfigBlock.isSwipe2UpsellEnabled
        val swipes = if (useDebug) swipe2UpsellDebugPreferences.numberOfSwipes else swipe2UpsellConfigBlock.numberOfSwipes
        return UpsellConfig(enabled && swipeHandler?.isViewTypeUpsellCapable(viewType) == true, swipes)
    }

    /** The purchase for the swipe's entry point, or without in-app purchases the config's target address. */
    override fun onSwipeToUpsellBottomSheetAction() {
        // The tap is tracked before the account lookup, so it counts even when no account is
        // stored.
        viewModel.trackPixelsForUpsellBottomSheet(MailTrackerSections.INBOX_AD_UPSELL_CLICK, getString(R.string.iap_media_code))
        val account = preferences.getAccount(viewModel.accountId) ?: return
        // With in-app purchases enabled the purchase flow starts; otherwise the config's target
        // address opens. A host without the matching interface does nothing.
        if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
            (activity as? MailPCLActionExecutor.PCLActionExecutorCallback)
                ?.startInAppPurchaseActivity(EntryPoint.getEntryPointForAccount(account, EntryPoint.MAIL_SWIPE_TO_DELETE), "", "")
        } else {
            (activity as? UpsellingOttJump)?.ottJump(account, OTTJump(swipe2UpsellConfigBlock.targetUrl,
                MailListViewModel.CAMPAIGN_PREMIUM_IBA_SWIPE_2_UPSELL_BOTTOMSHEET, swipe2UpsellConfigBlock.variant))
        }
    }

    override fun onSwipeToUpsellBottomSheetUserCancel() {
        viewModel.trackPixelsForUpsellBottomSheet(MailTrackerSections.INBOX_AD_UPSELL_CANCEL, getString(R.string.iap_media_code))
    }

    override fun onSwipeToUpsellBottomSheetView() {
        viewModel.trackPixelsForUpsellBottomSheet(MailTrackerSections.INBOX_AD_UPSELL_VIEW, getString(R.string.iap_media_code))
    }

    override fun onSwipeToUpsellBottomSheetDismiss() {
        viewModel.trackPixelsForUpsellBottomSheet(MailTrackerSections.INBOX_AD_UPSELL_CANCEL, getString(R.string.iap_media_code))
    }

    /** Shows the swipe-to-upsell bottom sheet, unless it is already shown. */
    override fun showSwipeToUpsellBottomSheet() {
        // The tag check keeps a second tap from stacking another sheet.
        if (childFragmentManager.findFragmentByTag(SWIPE_TO_UPSELL_TAG) == null) {
            SwipeToUpsellBottomSheetDialogFragment.newInstance().show(childFragmentManager, SWIPE_TO_UPSELL_TAG)
        }
    }

    companion object {
        const val TAG = "MailListFragment"
        /**
         * Used both as argument keys for newInstance and as saved-state keys.
         */
        const val ACCOUNT_ID_KEY = "MailListFragment.AccountId"
        const val FOLDER_ID_KEY = "MailListFragment.FolderId"
        private const val SELECTED_MAIL_IDS_KEY = "MailListFragment.SelectedMailIds"
        private const val SWIPE_TO_UPSELL_TAG = "SwipeToUpsellBottomSheetDialogFragment"
        /**
         * NO_ACCOUNT and NO_FOLDER are the defaults read when an argument is missing;
         * selectAccountAndFolder and resolveAccountId compare against them.
         */
        private const val NO_ACCOUNT = -333L
        private const val NO_FOLDER = -300L
        /**
         * Compared with the view model's selectedFolderType when opening the action mode.
         */
        private const val FOLDER_TYPE_SPAM = 5
        /**
         * Default-preferences key that holds the time One Inbox first showed; a missing value
         * reads as 0.
         */
        private const val ONE_INBOX_FIRST_SHOWN_TIME = "ONE_INBOX_FIRST_SHOWN_TIME"
        private const val POPUP_ELEVATION_DP = 8f

        @JvmStatic
        fun newInstance(extras: Bundle): MailListFragment = MailListFragment().apply {
            // The extras are copied into a new Bundle, so later changes to the caller's bundle
            // don't change the fragment's arguments.
            arguments = Bundle(extras)
        }
    }
}
