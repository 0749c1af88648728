/*
 * Hosts the mail navigation drawer. It nests an account list child fragment and one of two
 * folder-content child fragments, picked per account by the ONE_INBOX feature flag, above a footer
 * with premium and help rows and a pin-lock row. A view model, built from saved state or
 * arguments, holds the account id and selected folder. onResume, updateAccountAndFolder and reload
 * all go through initializeNavigationDrawerContentFragment, which either adds a fresh content
 * fragment or pushes the ids into the existing one. Upselling and in-app update state arrive as
 * LiveData observed in onViewCreated, and purchase results come back through a launcher registered
 * in onCreate.
 */
package com.meltarix.portal.navigationDrawer.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseActivityResult
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseActivityResultContract
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.module.NavigationDrawerFragmentApi
import com.meltarix.portal.android.lib.ott.OTTJump
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity
import com.meltarix.portal.helper.update.UpdateStalenessHelper
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.navigationDrawer.NavigationDrawerContent
import com.meltarix.portal.navigationDrawer.classic.NavigationDrawerClassicFragment
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModel
import com.meltarix.portal.navigationDrawer.viewmodel.NavigationDrawerViewModelFactory
import com.meltarix.portal.oneinbox.navigationDrawer.NavigationDrawerOneInboxFragment
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.inapppurchase.InAppPurchaseSuccessDialog
import com.meltarix.portal.ui.pinlock.PinLockManager
import com.meltarix.portal.ui.settings.SettingsActivity
import com.meltarix.portal.upselling.UpsellingOttJump
import com.meltarix.portal.worker.PacsRequestWorker

import de.web.mobile.android.mail.R

import javax.inject.Inject

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import timber.log.Timber

/**
 * Exposed to the host through NavigationDrawerFragmentApi. The injected managers are set only in
 * onAttach, so every member that reads them must run after attach.
 */
class NavigationDrawerFragment : Fragment(), NavigationDrawerFragmentApi {

    /**
     * Reused by tag from the child fragment manager after recreation, otherwise created once in
     * onCreateView; updateAccountAndFolder forwards account changes to it.
     */
    private var accountListFragment: DrawerAccountListFragment? = null

    @Inject
    lateinit var trackerHelper: MailModuleTracker

    @Inject
    lateinit var pinLockManager: PinLockManager

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var payMailManager: PayMailManager

    /**
     * Set either when initializeNavigationDrawerContentFragment adds a new child or in
     * onViewCreated from an already restored tagged child; while null, calls on it are skipped
     * through safe calls.
     */
    private var navigationDrawerContentFragment: NavigationDrawerContent? = null
    /**
     * Null when the hosting activity does not implement HostActivityApi, because of the safe cast
     * in onAttach.
     */
    private var hostActivityApi: HostActivityApi? = null

    private lateinit var viewModel: NavigationDrawerViewModel
    private lateinit var updateAvailableIndicator: ImageView
    private lateinit var premiumRowLayout: ViewGroup
    private lateinit var helpAndFeedbackRowLayout: ViewGroup

    private lateinit var drawerLockLayout: LinearLayout
    private lateinit var drawerLockShadowView: View
    /**
     * Reused on every scroll event as the output of getLocalVisibleRect, so no Rect is allocated
     * per event.
     */
    private val scrollBounds = Rect()
    /**
     * One-shot guard so the premium row is tracked as viewed only once until
     * resetPremiumLinkTrackingState clears it.
     */
    private var isPremiumLayoutTracked = false
    /**
     * Registered in onCreate, as the Activity Result API requires registration before the fragment
     * is started; launched only from onPremiumClick.
     */
    private lateinit var inAppPurchaseActivityLauncher: ActivityResultLauncher<EntryPointIntentData>

    companion object {
        @JvmField
        val TAG: String = NavigationDrawerFragment::class.java.canonicalName!!
        // Request code passed to startActivityForResult when settings are opened from the toolbar
        // button.
        const val REQUEST_CODE_SETTINGS: Int = 100
        const val NAV_DRAWER_ONBOARDING_CAMPAIGN = "onboarding_navdrawer"
        private const val PREMIUM_LINK_NAVDRAWER_CAMPAIGN = "premium_link_navdrawer"

        @JvmStatic
        fun newInstance(bundle: Bundle): NavigationDrawerFragment {
            return NavigationDrawerFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so after recreation the factory sees the account and
        // folder ids written in onSaveInstanceState rather than the ones the fragment was first
        // created with.
        val initialArguments = if (savedInstanceState != null) {
            savedInstanceState
        } else {
            arguments
        }
        val navigationDrawerViewModelFactory =
            NavigationDrawerViewModelFactory(this, initialArguments)
        // Scoped to this fragment, so the same view model survives configuration changes and the
        // factory's bundle only matters on first creation.
        viewModel = ViewModelProvider(
            this,
            navigationDrawerViewModelFactory
        )[NavigationDrawerViewModel::class.java]

        inAppPurchaseActivityLauncher =
            registerForActivityResult(InAppPurchaseActivityResultContract()) {
                Timber.d("Got result from InAppPurchaseActivityResultContract: %s", it)

                // A null result falls through to the else branch.
                when (it) {
                    InAppPurchaseActivityResult.PURCHASE_SUCCESS -> {
                        InAppPurchaseSuccessDialog.newInstance()
                            .show(childFragmentManager, InAppPurchaseSuccessDialog.TAG)
                        // After a successful purchase the success dialog is shown as a child and a
                        // worker is queued for the current account.
                        PacsRequestWorker.Enqueuer(requireContext())
                            .enqueue(viewModel.accountId, true)
                    }

                    InAppPurchaseActivityResult.ERROR_EXCEPTION_THROWN -> {
                        Timber.e("Exception thrown")
                    }

                    InAppPurchaseActivityResult.ERROR_NO_PRODUCTS -> {
                        Timber.w("No products found")
                    }

                    InAppPurchaseActivityResult.UNKNOWN_RESULT -> {
                        Timber.w("Unknown result")
                    }

                    else -> {
                        Timber.w("Result is null")
                    }
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivityApi = activity as? HostActivityApi
        // Runs before onCreate and onViewCreated, which read the lateinit managers injected here.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mail_drawer, container, false)

        // After recreation the child manager has already restored the account list, so looking it
        // up by tag keeps a second copy from being added.
        accountListFragment =
            childFragmentManager.findFragmentByTag(DrawerAccountListFragment.TAG) as DrawerAccountListFragment?

        if (accountListFragment == null) {
            accountListFragment = DrawerAccountListFragment.newInstance(true)
            accountListFragment?.let {
                // The commit is asynchronous, so the child is attached after onCreateView returns.
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.accountFragmentContainerFrameLayout,
                        it,
                        DrawerAccountListFragment.TAG
                    )
                    .commit()
            }
        }
        return view
    }

    private fun getNavigationDrawerOneInboxFragment(bundle: Bundle): NavigationDrawerContent =
        NavigationDrawerOneInboxFragment.newInstance(bundle)

    private fun getNavigationDrawerClassicFragment(bundle: Bundle): NavigationDrawerContent =
        NavigationDrawerClassicFragment.newInstance(bundle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every scroll rechecks whether the premium row is fully on screen; the guard inside
        // trackPremiumLinkIfNotTracked keeps this to one tracking call.
        view.findViewById<NestedScrollView>(R.id.navigationDrawerNestedScroll)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                if (isPremiumLinkFullyVisible()) {
                    trackPremiumLinkIfNotTracked()
                }
            })

        updateAvailableIndicator = view.findViewById(R.id.in_app_update_indicator)
        drawerLockShadowView = view.findViewById(R.id.drawerLockShadowView)
        drawerLockLayout = view.findViewById(R.id.drawerLockLayout)
        drawerLockLayout.setOnClickListener { onDrawerLockClicked() }

        view.findViewById<ImageButton>(R.id.toolbarSettingsImageButton).setOnClickListener {
            onSettingsClicked(it)
        }
        view.findViewById<TextView>(R.id.toolbarLogoTextView).setText(R.string.mail_navigation_drawer_title)

        observeViewModel()

        // Assigned after observeViewModel, which is fine because LiveData delivers values only
        // once the view lifecycle is started, after this method returns.
        premiumRowLayout = view.findViewById(R.id.premiumRowLayout)
        helpAndFeedbackRowLayout = view.findViewById(R.id.helpAndFeedbackRowLayout)

        // initial GONE state for first frame
        updateFooterView(false)

        // Recovers a restored content fragment by tag, with the tag chosen from the current
        // account's ONE_INBOX flag. If the flag no longer matches the restored child, the lookup
        // gives null and onResume adds the other variant.
        if (navigationDrawerContentFragment == null) {
            navigationDrawerContentFragment = if (featureManager.isFeatureActivatedForAccount(
                    viewModel.accountId,
                    FeatureEnum.ONE_INBOX
                )
            ) {
                childFragmentManager.findFragmentByTag("NavigationDrawerOneInboxFragment") as? NavigationDrawerOneInboxFragment
            } else {
                childFragmentManager.findFragmentByTag("NavigationDrawerClassicFragment") as? NavigationDrawerClassicFragment
            }
        }
    }

    private fun observeViewModel() {
        // The pair carries availability and staleness; the indicator is shown only when an update
        // exists and is then tinted with the color picked for that staleness.
        viewModel.inAppUpdateIndicator.observe(viewLifecycleOwner) { (isUpdateAvailable, staleness) ->
            updateAvailableIndicator.isVisible = isUpdateAvailable
            if (isUpdateAvailable) {
                updateAvailableIndicator.drawable?.let { drawable ->
                    DrawableCompat.setTint(
                        drawable,
                        ContextCompat.getColor(
                            requireContext(),
                            UpdateStalenessHelper.getColorForStaleness(staleness)
                        )
                    )
                }
            }
        }
        // The observer is a property initialized at construction, so it already exists when this
        // runs.
        viewModel.shouldShowUpSellingLiveData.observe(viewLifecycleOwner, shouldShowUpSellingObserver)
    }

    /**
     * Needs the whole row visible, not just part of it. Example: a 120px row with 80px showing
     * gives a visible rect height of 80, below 120, so the result is false. A row clipped entirely
     * makes getLocalVisibleRect return false.
     */
    fun isPremiumLinkFullyVisible(): Boolean {
        return premiumRowLayout.visibility == View.VISIBLE &&
            premiumRowLayout.getLocalVisibleRect(scrollBounds) &&
            scrollBounds.height() >= premiumRowLayout.height
    }

    /**
     * The flag is set before tracking, so a call that fails is not retried. With IAP_UPSELLING on,
     * tracking goes through the view model with the media code; otherwise the campaign parameter
     * is sent directly.
     */
    fun trackPremiumLinkIfNotTracked() {
        if (!isPremiumLayoutTracked) {
            isPremiumLayoutTracked = true
            if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
                viewModel.trackIapEntryPoint(
                    MailTrackerSections.NAVIGATION_DRAWER_UP_SELLING_VIEW,
                    getString(R.string.iap_media_code)
                )
            } else {
                trackerHelper.callTracker(
                    viewModel.accountId,
                    MailTrackerSections.NAVIGATION_DRAWER_UP_SELLING_VIEW,
                    "campaign=$PREMIUM_LINK_NAVDRAWER_CAMPAIGN"
                )
            }
        }
    }

    fun resetPremiumLinkTrackingState() {
        isPremiumLayoutTracked = false
    }

    /**
     * Rebuilds the footer each time the view model emits whether upselling should be shown.
     */
    private val shouldShowUpSellingObserver = Observer<Boolean> { shouldShowUpSelling ->
        updateFooterView(shouldShowUpSelling)
    }

    /**
     * Example: upselling false and an empty feedback link hide both rows and the divider. The
     * divider is only ever hidden here, never made visible again.
     */
    private fun updateFooterView(shouldShowUpSelling: Boolean) {
        val hasAtLeastOneFooter: Boolean
        if (shouldShowUpSelling) {
            setUpFooterView(
                premiumRowLayout,
                R.drawable.ic_upselling,
                R.string.navigation_drawer_upselling_title
            ) { onPremiumClick() }
            hasAtLeastOneFooter = true
        } else {
            hideFooterView(premiumRowLayout)
            hasAtLeastOneFooter = false
        }

        // Help and feedback is treated as enabled exactly when the feedback link string resource
        // is non-empty.
        val isFeedbackEnabled =
            !StringUtils.isEmpty(requireActivity().getString(R.string.feedback_link_faq))
        if (isFeedbackEnabled) {
            setUpFooterView(
                helpAndFeedbackRowLayout,
                R.drawable.ic_help_drawer,
                R.string.help_and_feedback
            ) { helpAndFeedbackClick() }
        } else {
            hideFooterView(helpAndFeedbackRowLayout)
        }
        // hide footer divider line if no footer layouts are present
        if (!(hasAtLeastOneFooter || isFeedbackEnabled)) {
            requireView().findViewById<View>(R.id.footersDivider).visibility = View.GONE
        }
    }

    /**
     * The footer rows reuse the folder row layout, so the same view ids are filled in and the
     * count label is hidden.
     */
    private fun setUpFooterView(
        rowLayout: ViewGroup,
        @DrawableRes iconRes: Int,
        @StringRes textRes: Int,
        onClickListener: (View) -> Unit
    ) {
        rowLayout.visibility = View.VISIBLE
        rowLayout.setOnClickListener { onClickListener(it) }
        rowLayout.findViewById<ImageView>(R.id.navigationDrawerFolderImageView)
            .setImageResource(iconRes)
        rowLayout.findViewById<TextView>(R.id.navigationDrawerFolderNameTextView)
            .setText(textRes)
        // we shouldn't show unread label in these layouts
        rowLayout.findViewById<View>(R.id.navigationDrawerCountTextView).visibility = View.GONE
    }

    /**
     * Pin-lock visibility is reread on every resume because it can change while another screen
     * such as settings is open. The update and upselling state are refreshed, then the content
     * fragment is brought in line with the current account.
     */
    override fun onResume() {
        super.onResume()
        val isPinLockEnabled = pinLockManager.isLockingEnabled
        drawerLockLayout.isVisible = isPinLockEnabled
        drawerLockShadowView.isVisible = isPinLockEnabled
        viewModel.checkIfFlexibleUpdateIsAvailable()
        viewModel.getShouldShowUpSelling()
        initializeNavigationDrawerContentFragment(
            viewModel.accountId,
            viewModel.selectedFolderId,
            arguments ?: Bundle()
        )
    }

    // region navigation drawer footer clicks
    private fun hideFooterView(rowLayoutRes: ViewGroup) {
        rowLayoutRes.visibility = View.GONE
    }

    /**
     * Plays the icon animation when its drawable is Animatable, then opens settings.
     */
    private fun onSettingsClicked(settingsImageButton: View) {
        (settingsImageButton as ImageButton).drawable.let {
            it as? Animatable
        }?.start()
        startActivityForResult(Intent(activity, SettingsActivity::class.java), REQUEST_CODE_SETTINGS)
    }

    private fun onPremiumClick() {
        if (featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)) {
            // Without a loaded account the click does nothing in the purchase flow.
            val account = viewModel.account ?: return
            payMailManager.setAdvertisementStatus(2, account)
            inAppPurchaseActivityLauncher.launch(
                EntryPointIntentData(
                    displayName = account.loginName,
                    entryPointId = EntryPoint.getEntryPointForAccount(
                        account,
                        EntryPoint.MAIL_NAV_DRAWER
                    ),
                    obfuscatedAccountId = account.obfuscatedUserIdForIAP ?: "",
                    brandName = getString(R.string.brand),
                    activeProductId = "freeMail"
                )
            )
            // The click is tracked after the launch request, using the same media code as the view
            // tracking.
            viewModel.trackIapEntryPoint(
                MailTrackerSections.NAVIGATION_DRAWER_UP_SELLING_CLICK,
                getString(R.string.iap_media_code)
            )
        } else {
            try {
                val upsellingUrl = requireContext().getString(R.string.upselling_url)
                // The external jump happens only when the activity implements UpsellingOttJump and
                // the URL resource is non-empty; otherwise the click is ignored.
                if (activity is UpsellingOttJump && upsellingUrl.isNotEmpty()) {
                    (activity as UpsellingOttJump).ottJump(
                        viewModel.account,
                        OTTJump(upsellingUrl, PREMIUM_LINK_NAVDRAWER_CAMPAIGN, null)
                    )
                    trackerHelper.callTracker(
                        viewModel.accountId,
                        MailTrackerSections.NAVIGATION_DRAWER_UP_SELLING_CLICK,
                        "campaign=$PREMIUM_LINK_NAVDRAWER_CAMPAIGN"
                    )
                }
            } catch (e: IllegalArgumentException) {
                // An IllegalArgumentException from building or starting the jump is only logged at
                // verbose level.
                Timber.v(e, "Error while initiating OTTJump")
            }
        }
    }

    private fun helpAndFeedbackClick() {
        startActivity(Intent(requireContext(), HelpAndFeedbackActivity::class.java))
    }

    private fun onDrawerLockClicked() {
        // The app is marked locked before showPinLockIfNeeded runs with the current activity, with
        // the lock tracked in between.
        pinLockManager.setLocked()
        trackerHelper.callTracker(
            viewModel.accountId,
            MailTrackerSections.MAILVIEW_LOCK_APP
        )
        pinLockManager.showPinLockIfNeeded(activity)
    }

    // endregion

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys as the bundle built in updateAccountAndFolder; on recreation this
        // bundle is what onCreate hands to the view model factory.
        outState.putLong("NavigationDrawerFragment.AccountId", viewModel.accountId)
        outState.putLong("NavigationDrawerFragment.FolderId", viewModel.selectedFolderId)
        // Calls Fragment's implementation explicitly.
        super<Fragment>.onSaveInstanceState(outState)
    }

    /**
     * The content fragment is switched to the new account before the view model is updated. The
     * bundle is used only if a new content fragment is created.
     */
    fun updateAccountAndFolder(newAccountId: Long, folderId: Long) {
        val bundle = Bundle()
        bundle.putLong("NavigationDrawerFragment.AccountId", newAccountId)
        bundle.putLong("NavigationDrawerFragment.FolderId", folderId)
        initializeNavigationDrawerContentFragment(newAccountId, folderId, bundle)
        viewModel.updateAfterAccountChange(newAccountId)
        viewModel.selectedFolderId = folderId
        accountListFragment?.update(newAccountId)
    }

    /**
     * Stores the folder and forwards it to the current content fragment, if there is one.
     */
    fun updateFolder(folderId: Long) {
        viewModel.selectedFolderId = folderId
        navigationDrawerContentFragment?.updateFolder(folderId)
    }

    private fun initializeNavigationDrawerContentFragment(
        newAccountId: Long,
        folderId: Long,
        bundle: Bundle
    ) {
        // Holds the commit id when a new content fragment was created and committed, or null when
        // a fragment of the needed variant already exists under its tag.
        val transaction: Int? = if (featureManager.isFeatureActivatedForAccount(
                newAccountId,
                FeatureEnum.ONE_INBOX
            )
        ) {
            if (childFragmentManager.findFragmentByTag("NavigationDrawerOneInboxFragment") as NavigationDrawerOneInboxFragment? == null) {
                getNavigationDrawerOneInboxFragment(bundle)
            } else {
                null
            }
        } else {
            if (childFragmentManager.findFragmentByTag("NavigationDrawerClassicFragment") as NavigationDrawerClassicFragment? == null) {
                getNavigationDrawerClassicFragment(bundle)
            } else {
                null
            }
        }?.let { fragment ->
            navigationDrawerContentFragment = fragment
            // Replacing the container removes the other variant, so only one content fragment is
            // attached at a time.
            childFragmentManager.beginTransaction().replace(
                R.id.folderNavigationContainerFrameLayout,
                fragment as Fragment,
                fragment.getFragmentTag()
            ).commit()
        }
        // An existing fragment does not get the new bundle, so the account and folder are pushed
        // into it directly; a newly created one gets them through its bundle.
        if (transaction == null) {
            navigationDrawerContentFragment?.updateAccount(newAccountId)
            navigationDrawerContentFragment?.updateFolder(folderId)
        }
    }

    fun reload() {
        // Rebuilds from the view model's ids with the fragment's arguments as the bundle, and does
        // nothing when there are no arguments.
        arguments?.let {
            initializeNavigationDrawerContentFragment(
                viewModel.accountId,
                viewModel.selectedFolderId,
                it
            )
        }
    }
}
