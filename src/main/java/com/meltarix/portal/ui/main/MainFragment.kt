/*
 * Hosts the mail module's child fragment container and switches what it shows between a mail list
 * and an orders list. The view model drives navigation: account changes, folder-open events and
 * feedback eligibility arrive through LiveData observed from onCreate. Each ends in
 * navigateToMailListFragment, switchToOrdersFragment or the feedback dialog. The child back stack
 * keeps the first MailListFragment at its base, navigation pops down to that entry before acting,
 * and the drawer fragment found in the activity is updated after each switch. Menu, back,
 * activity-result and id queries are passed to whichever child currently fills the container.
 */
package com.meltarix.portal.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountUiEvents
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleActionBarDrawerToggle
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi
import com.meltarix.portal.android.mail.feedbackdialog.domain.FeedbackDialogConfig
import com.meltarix.portal.android.mail.feedbackdialog.ui.FeedbackBottomSheetDialog
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.modules.MailIntentResolver
import com.meltarix.portal.navigationDrawer.ui.NavigationDrawerFragment
import com.meltarix.portal.smartinbox.ui.SmartInboxHeaderFragment
import com.meltarix.portal.trackandtrace.ui.orders.ShoppingListFragment
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.folder.FolderSelectedListener
import com.meltarix.portal.ui.maillist.MainFragmentDrawerToggle
import com.meltarix.portal.ui.maillist.view.MailListFragment

import de.web.mobile.android.mail.R

import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * This fragment contains the fragment container and it handles the inflation and addition of different fragments to it.
 * On initializing the app we add MailListFragment to this fragment container
 */
class MainFragment : Fragment(),
    ModuleFragmentApi,
    FolderIdProvider,
    AccountIdProvider,
    FolderSelectedListenerProvider,
    FeedbackProvider {

    /**
     * Set by the application component's inject call in onCreate, so it must not be read before
     * onCreate runs.
     */
    lateinit var mailIntentResolver: MailIntentResolver
    lateinit var mainFragmentViewModelFactory: MainFragmentViewModelFactory
    /**
     * Also used to send the index pixel on every account emission and the smart inbox teaser
     * event.
     */
    internal lateinit var tracker: MailModuleTracker
    private lateinit var viewModel: MainFragmentViewModel
    private lateinit var fragmentContainer: FrameLayout
    /**
     * Created on the first getActionBarDrawerToggle call; navigation keeps its account id current
     * while it exists.
     */
    private var mainFragmentDrawerToggle: MainFragmentDrawerToggle? = null
    /**
     * Only assigned when the attaching context implements HostActivityApi; onResume,
     * onTabSelected, onDestroy and trackSmartInboxTeaser read it unconditionally, so the host
     * activity is expected to implement that interface.
     */
    private lateinit var hostActivityApi: HostActivityApi

    companion object {

        /**
         * The bundle becomes the fragment arguments, which onResume passes to the first
         * MailListFragment, so it should carry the account and folder ids under the
         * MailListFragment keys.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): MainFragment {
            return MainFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun setupViewModel() {
        // The fragment itself, not its view, is the lifecycle owner for all three observers,
        // because this runs from onCreate before any view exists.
        viewModel = ViewModelProvider(this, mainFragmentViewModelFactory).get(MainFragmentViewModel::class.java)
        viewModel.accountChangeLiveData.observe(this, { accountFolderPair ->
            val newAccountId = accountFolderPair.first
            val newFolderId = accountFolderPair.second
            // Navigation happens when the account differs from the one currently shown, whatever
            // the folder id; a replayed emission for the shown account keeps its folder. The index
            // pixel below is sent on every emission either way.
            if (getCurrentAccountId() != newAccountId) {
                navigateToMailListFragment(newAccountId, newFolderId)
            }
            tracker.callIndexPixel(requireContext())
        })
        // Each emission is unwrapped with getContentIfNotHandled, and a null result is skipped, so
        // nothing is opened for it.
        viewModel.folderChangeLiveData.observe(this, { folderEvent ->
            folderEvent?.getContentIfNotHandled()?.let { folderToOpen ->
                handleFolderToOpen(folderToOpen)
            }
        })
        // Only a true value shows the dialog; false is consumed without effect.
        viewModel.canShowFeedbackLiveData.observe(this, { eventData ->
            eventData?.getContentIfNotHandled()?.let { shouldShow ->
                if (shouldShow) showOneInboxFeedbackDialog()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupViewModel, which reads the injected factory and tracker.
        ComponentProvider.getApplicationComponent().inject(this)
        setupViewModel()
    }

    private fun showOneInboxFeedbackDialog(isInitialDialog: Boolean = true) {
        val activity = activity
        // The tag lookup prevents stacking a second feedback dialog when one is already present.
        if (activity != null && activity.supportFragmentManager.findFragmentByTag("feedback_dialog") == null) {
            val bundle = Bundle().apply {
                putParcelable("feedback_dialog_ui_config", feedbackDialogConfig)
            }
            FeedbackBottomSheetDialog.showDialog(bundle, parentFragmentManager)
            // Running pending transactions right away lets the next tag lookup find this dialog.
            activity.supportFragmentManager.executePendingTransactions()
            // A dialog opened through onGiveFeedback passes false, so only the automatic one is
            // reported to the view model as shown.
            if (isInitialDialog) viewModel.setFeedbackDialogShown()
        }
    }

    /**
     * Built afresh on each read, so the account id is whatever the active child reports at that
     * moment.
     */
    private val feedbackDialogConfig: FeedbackDialogConfig
        get() = FeedbackDialogConfig(
            title = getString(R.string.feedback_dialog_title),
            subtitle = getString(R.string.feedback_dialog_subtitle),
            positiveButtonText = getString(R.string.feedback_dialog_positive_button_text),
            negativeButtonText = getString(R.string.feedback_dialog_negative_button_text),
            cancelText = getString(R.string.feedback_dialog_cancel_text),
            hintText = getString(R.string.feedback_dialog_textfield_label),
            warningText = getString(R.string.feedback_dialog_warning_text),
            flowName = "oneinbox",
            componentName = "appstart",
            accountId = getCurrentAccountId()
        )

    /**
     * Example: current folder 5, request for folder 7 without a special fragment leads to
     * navigateToMailListFragment(null, 7), which selects folder 7 in the current list. A request
     * for folder 5 does nothing, and a null folder id opens the account's default folder.
     */
    private fun handleFolderToOpen(folderToOpen: FolderToOpen) {
        val currentFolderId = getCurrentFolderId()
        val folderIdToOpen = folderToOpen.folderId

        if (folderIdToOpen == null || currentFolderId != folderIdToOpen) {
            if (folderToOpen.hasSpecialFragment && folderToOpen.folderId != null) {
                // 11 is the orders folder type
                if (folderToOpen.folderType == 11) {
                    switchToOrdersFragment(folderToOpen.accountId, checkNotNull(folderToOpen.folderId))
                } else {
                    Timber.e("Incorrect folder to open combination: %s", folderToOpen)
                }
            } else {
                // An account id is passed only when the folder id is null, which selects the
                // default-folder branch of navigateToMailListFragment; otherwise only the folder
                // changes within the current list.
                navigateToMailListFragment(
                    accountId = if (folderToOpen.folderId == null) folderToOpen.accountId else null,
                    folderId = folderToOpen.folderId
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HostActivityApi) {
            this.hostActivityApi = context
        } else {
            Timber.v("The fragment doesn't have access to HostActivityApi.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentContainer = view.findViewById(R.id.fragment_container)
        // Padding depends on whether the host is in multi-module mode, so it is applied as soon as
        // the container view exists.
        updateContainerPadding()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves only the items the child fragment inflates.
        menu.clear()
        // The first child implementing ChildFragmentWithMenu supplies the menu; with none, the
        // menu stays empty.
        val childFragmentWithMenu = childFragmentManager.fragments.filterIsInstance<ChildFragmentWithMenu>().firstOrNull()
        childFragmentWithMenu?.inflateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val childFragmentWithMenu = childFragmentManager.fragments.filterIsInstance<ChildFragmentWithMenu>().firstOrNull()
        childFragmentWithMenu?.prepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val childFragmentWithMenu = childFragmentManager.fragments.filterIsInstance<ChildFragmentWithMenu>().firstOrNull()
        // Returns false when no child handles menus, so the selection continues to other handlers.
        return childFragmentWithMenu?.optionItemSelected(item) ?: false
    }

    override fun onResume() {
        super.onResume()
        // The no-argument overload reads requireArguments and only adds a fragment when the
        // container is empty, so repeated resumes keep the current child.
        addInitialFragmentIfNeeded()
        if (hostActivityApi.getCurrentMainFragment() is MainFragment) {
            setHasOptionsMenu(true)
            // The answer comes back asynchronously through canShowFeedbackLiveData.
            viewModel.canShowOneInboxFeedbackDialog(getCurrentAccountId())
        }
    }

    private fun trackSmartInboxTeaser(accountId: Long) {
        val navigationDrawerFragment = navigationDrawerFragment
        // Tracked only when the drawer is open, its fragment has a view containing the teaser, and
        // the teaser is visible.
        if (hostActivityApi.isDrawerOpened() && navigationDrawerFragment != null) {
            val smartInboxTeaserTextView = navigationDrawerFragment.view
                ?.findViewById<View>(R.id.smartInboxTeaserTextView) ?: return

            if (smartInboxTeaserTextView.visibility == View.VISIBLE) {
                tracker.callTracker(
                    accountId, MailTrackerSections.SMART_INBOX_ONBOARDING_DRAWER_ENTRY_VIEW,
                    "campaign=onboarding_navdrawer"
                )
            }
        }
    }

    override fun getAccountEventListener(): AccountUiEvents {
        // The view model handles account UI events and folder selections for the host.
        return viewModel
    }

    override fun getFolderSelectedListener(): FolderSelectedListener {
        return viewModel
    }

    override fun onBackPressed(): Boolean {
        var wasEventHandled = false
        val currentFragment = getCurrentActiveFragment()

        // When the child consumes back, only the drawer's highlighted folder is reset to the
        // account's default folder.
        if (currentFragment is OnBackPressedListener && currentFragment.onBackPressed()) {
            // The default folder id is fetched inside a coroutine on lifecycleScope, started once
            // the lifecycle is at least CREATED, so the drawer update happens after this method
            // returns true.
            lifecycleScope.launchWhenCreated {
                navigationDrawerFragment?.updateFolder(viewModel.getDefaultFolderIdForAccount(getCurrentAccountId()))
            }
            wasEventHandled = true

        } else if (childFragmentManager.backStackEntryCount > 1) {
            lifecycleScope.launchWhenCreated {
                navigateToMailListFragment(folderId = viewModel.getDefaultFolderIdForAccount(getCurrentAccountId()))
            }
            wasEventHandled = true
        }

        // False means neither case applied, leaving back handling to the caller.
        return wasEventHandled
    }

    override fun handleIntent(activity: Activity?, intent: Intent): Boolean {
        var wasEventHandled = false

        if (mailIntentResolver.canHandleIntent(intent)) {
            val extras = intent.extras
            if (extras != null && requireContext() is HostActivity) {
                // Missing keys fall back to -333L and -300L, and the non-null folder id sends
                // navigation down the account-and-folder branch.
                val accountId = extras.getLong(MailListFragment.ACCOUNT_ID_KEY, -333L)
                val folderId = extras.getLong(MailListFragment.FOLDER_ID_KEY, -300L)

                navigateToMailListFragment(accountId, folderId)
            }
            // The intent counts as handled whenever the resolver accepts it, even if missing
            // extras or a different host mean nothing navigates.
            wasEventHandled = true
        }

        return wasEventHandled
    }

    override fun getActionBarDrawerToggle(
        activity: AppCompatActivity,
        drawerLayout: DrawerLayout,
        toolbar: Toolbar,
        openDrawerContentDescRes: Int,
        closeDrawerContentDescRes: Int
    ): ModuleActionBarDrawerToggle {

        // Only the first call builds the toggle; later calls return the cached one and ignore
        // their new activity, layout and toolbar arguments.
        if (mainFragmentDrawerToggle == null) {
            mainFragmentDrawerToggle = MainFragmentDrawerToggle(
                activity, drawerLayout, toolbar,
                openDrawerContentDescRes, closeDrawerContentDescRes,
                tracker, getCurrentActiveFragment()
            ).apply { setAccountId(getCurrentAccountId()) }
        }

        return mainFragmentDrawerToggle
                ?: throw UninitializedPropertyAccessException("mainFragmentDrawerToggle")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the smart inbox category overview
        if (requestCode == HostActivity.REQUEST_CODE_MAIL_VIEW && resultCode == SmartInboxHeaderFragment.SMART_INBOX_CATEGORY_CLICK_RESULT_CODE && data != null) {
            viewModel.openSmartInboxCategory(data)
        } else {
            val activeFragment = getCurrentActiveFragment()
            activeFragment?.onActivityResult(requestCode, resultCode, data)
        }
        // The superclass call runs for both branches.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onTabSelected() {
        setHasOptionsMenu(true)
        hostActivityApi.enableDrawer(true)
        val activeFragment = getCurrentActiveFragment()
        // Only children implementing TabSelectionListener are told that this tab became selected.
        if (activeFragment is TabSelectionListener) {
            (activeFragment as TabSelectionListener).onThisTabSelected()
        }
    }

    override fun onTabUnselected() {
        setHasOptionsMenu(false)
    }

    override fun onBottomNavigationHidden() {
        // With the bottom navigation hidden, the container drops all padding;
        // onBottomNavigationShown restores the computed base value.
        fragmentContainer.setPadding(0, 0, 0, 0)
    }

    override fun onBottomNavigationShown() {
        updateContainerPadding()
    }

    private fun updateContainerPadding() {
        // The isAdded check keeps the getter's requireActivity from running while the fragment is
        // detached.
        if (isAdded) {
            fragmentContainer.setPadding(0, 0, 0, baseBottomPadding)
        }
    }

    private val baseBottomPadding: Int
        private get() {
            val hostActivity = requireActivity() as HostActivity
            // getDimension returns a pixel value, truncated here by toInt; outside multi-module
            // mode no bottom padding is used.
            val paddingDp = if (hostActivity.isInMultiModuleMode()) {
                hostActivity.resources.getDimension(R.dimen.action_mode_toolbar_min_height).toInt()
            } else {
                0
            }
            return paddingDp
        }

    private fun switchToOrdersFragment(accountId: Long, folderId: Long) {
        val activeFragment = getCurrentActiveFragment()
        // Skipped when the orders list is already showing, so repeated requests add no back stack
        // entries.
        if (activeFragment !is ShoppingListFragment) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ShoppingListFragment.newInstance(accountId, folderId), "ShoppingListFragment")
                .addToBackStack("ShoppingListFragment")
                .commitAllowingStateLoss()
            // Executing at once makes the new child active before the drawer and menu are
            // refreshed.
            childFragmentManager.executePendingTransactions()
            val navigationDrawerFragment = navigationDrawerFragment
            navigationDrawerFragment?.updateFolder(folderId)
            // Invalidating makes onCreateOptionsMenu ask the new child for its menu.
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun getCurrentActiveFragment(): Fragment? {
        return childFragmentManager.findFragmentById(R.id.fragment_container)
    }

    private val navigationDrawerFragment: NavigationDrawerFragment?
        get() {
            var navigationDrawerFragment: NavigationDrawerFragment? = null
            val activity = activity
            if (activity != null) {
                // Looked up in the activity's fragment manager by tag; any other fragment type or
                // a missing activity yields null.
                val fragment = activity.supportFragmentManager.findFragmentByTag(NavigationDrawerFragment.TAG)
                if (fragment is NavigationDrawerFragment) {
                    navigationDrawerFragment = fragment
                }
            }
            return navigationDrawerFragment
        }

    private fun addInitialFragmentIfNeeded(accountId: Long, folderId: Long) {
        val bundle = Bundle()
        bundle.putLong(MailListFragment.ACCOUNT_ID_KEY, accountId)
        bundle.putLong(MailListFragment.FOLDER_ID_KEY, folderId)
        addInitialFragmentIfNeeded(bundle)
    }

    private fun addInitialFragmentIfNeeded(extras: Bundle = requireArguments()) {
        // An empty container is the only case that adds a fragment, and the new list becomes the
        // base back stack entry.
        if (getCurrentActiveFragment() == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MailListFragment.newInstance(extras), MailListFragment.TAG)
                .addToBackStack(MailListFragment.TAG)
                .commitAllowingStateLoss()
            childFragmentManager.executePendingTransactions()
            val navigationDrawerFragment = navigationDrawerFragment
            // The drawer gets the same ids as the new list, with -333L and -300L when a key is
            // missing.
            navigationDrawerFragment?.updateAccountAndFolder(
                extras.getLong(MailListFragment.ACCOUNT_ID_KEY, -333L),
                extras.getLong(MailListFragment.FOLDER_ID_KEY, -300L)
            )
        }
    }

    private fun navigateToMailListFragment(accountId: Long? = null, folderId: Long? = null) {
        viewModel.callPixelTrackHelper(accountId, folderId)

        // We will never navigate up to the inital fragment
        // the fragment that should be before the MailListFragment (in case it was shown)
        while (childFragmentManager.backStackEntryCount > 1) {
            childFragmentManager.popBackStackImmediate()
        }
        if (folderId == null) {
            // Callers must supply an account id whenever the folder id is null; otherwise this
            // assertion throws.
            accountId!!
            viewModel.openDefaultFolderForAccount(accountId)
            mainFragmentDrawerToggle?.setAccountId(accountId)
        } else if (accountId == null) {
            (getCurrentActiveFragment() as MailListFragment).onFolderSelected(folderId)
            navigationDrawerFragment?.updateFolder(folderId)
        } else {
            // An empty back stack means no list exists yet, so the list is created with these ids
            // instead of being updated.
            if (childFragmentManager.backStackEntryCount == 0) {
                addInitialFragmentIfNeeded(accountId, folderId)
            } else {
                (getCurrentActiveFragment() as MailListFragment).onAccountFolderSelected(accountId, folderId)
            }
            navigationDrawerFragment?.updateAccountAndFolder(accountId, folderId)
            trackSmartInboxTeaser(accountId)
            mainFragmentDrawerToggle?.setAccountId(accountId)
        }
    }

    override fun getCurrentFolderId(): Long {
        // An empty container gives -300L; a child that is not a FolderIdProvider makes the cast
        // throw.
        return (getCurrentActiveFragment() as FolderIdProvider?)?.getCurrentFolderId() ?: -300L
    }

    override fun getCurrentAccountId(): Long {
        // An empty container gives -333L; a child that is not an AccountIdProvider makes the cast
        // throw.
        return (getCurrentActiveFragment() as AccountIdProvider?)?.getCurrentAccountId() ?: -333L
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracker is told only when the host still reports a MainFragment as its current main
        // fragment.
        if (hostActivityApi.getCurrentMainFragment() is MainFragment) {
            tracker.onMainFragmentDestroyed()
        }
    }

    override fun onGiveFeedback() {
        showOneInboxFeedbackDialog(false)
    }

    /**
     * Gives the host this instance as its fragment for the module.
     */
    override fun getFragment() = this
}
