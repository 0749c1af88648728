/*
 * Runs a paged onboarding wizard that walks one account through a sequence of permission screens,
 * where the order and the state of each permission come from OnboardingViewModel. onCreate
 * resolves the account, builds the view model and keeps the root layout hidden. The view model's
 * LiveData events then drive the rest: once the screen order is ready the pager is built, errors
 * appear as snackbars, and a newly enabled permission triggers a success dialog and a timer before
 * the next page. A clickable bottom text swaps in a legal-detail panel, and back navigation
 * returns to the main scene first. Most user actions also send a tracking call that uses the
 * current page's permission type.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModel
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.maildetails.MailViewActivity
import com.meltarix.portal.ui.smartinbox.PermissionData
import com.meltarix.portal.ui.smartinbox.PermissionError
import com.meltarix.portal.ui.smartinbox.PermissionType
import com.meltarix.portal.ui.smartinbox.SmartInboxAccountProvider
import com.meltarix.portal.ui.smartinbox.SmartInboxPrivacyActivity
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsData
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsDialogFragment
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivityCallback
import com.meltarix.portal.ui.view.IndeterminateProgressButton
import com.meltarix.portal.util.viewmodel.Event
import de.web.mobile.android.mail.R
import timber.log.Timber
import javax.inject.Inject

/**
 * The activity is also its own page-change listener, attached in setupViewPager, so page selection
 * updates the skip button, the tracking and the legal texts.
 */
class OnboardingActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, OnboardingActivityListener, SmartInboxSettingsOverviewActivityCallback {

    /**
     * Every view delegate below looks up an id in activity_tnt_onboarding; onCreate reads none of
     * them before setContentView.
     */
    private val rootConstraintLayout by lazyBindView<ConstraintLayout>(R.id.onboarding_root_view)
    private val coordinatorLayout by lazyBindView<CoordinatorLayout>(R.id.onboarding_coordinator_layout)
    private val toolbar by lazyBindView<MaterialToolbar>(R.id.toolbar)
    private val pager by lazyBindView<ViewPager>(R.id.onboarding_viewpager)
    /**
     * The visibility of this text also decides which parent getViewForSnackbar returns.
     */
    private val showMoreLegalTextView by lazyBindView<TextView>(R.id.on_boarding_showMoreLegal_textView)
    private val moreLegalInfoScrollView by lazyBindView<ScrollView>(R.id.onboarding_more_legal_info_scrollView)
    private val legalTitleTextView by lazyBindView<TextView>(R.id.onboarding_more_legal_info_title_textView)
    private val legalTextTextView by lazyBindView<TextView>(R.id.onboarding_more_legal_info_text_textView)
    private val legalConsentTextView by lazyBindView<TextView>(R.id.onboarding_more_legal_info_consent)
    private val legalLinkTextView by lazyBindView<Button>(R.id.onboarding_more_legal_info_link)
    private val activateButton by lazyBindView<IndeterminateProgressButton>(R.id.onboarding_activate_button)
    private val nextButton by lazyBindView<Button>(R.id.onboarding_next_button)

    /**
     * This is assigned only after the account resolves. When it doesn't, onCreate returns before
     * the view model or the adapter that read it are created.
     */
    private lateinit var accountUuid: String
    /**
     * This comes from an optional intent extra and may be null; it is passed to the view model
     * factory and to every page fragment.
     */
    private var campaign: String? = null
    /**
     * Chooses the route in goBack: when true, navigation goes up to MailViewActivity instead of
     * the declared parent.
     */
    private var shouldFinishWithMailView = false
    /**
     * Holds the last error snackbar, so a later connected or network-enabled signal can dismiss
     * it; each new error replaces the reference.
     */
    private var errorSnackBar: Snackbar? = null

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes.
     */
    private lateinit var viewModel: OnboardingViewModel

    @Inject
    lateinit var smartInboxAccountProvider: SmartInboxAccountProvider

    @Inject
    lateinit var onboardingTrackerHelper: OnboardingTrackerHelper

    @Inject
    lateinit var onboardingFlowRepository: OnboardingFlowRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        setContentView(R.layout.activity_tnt_onboarding)
        val intent: Intent = getIntent()
        val accountUuidString = intent.getStringExtra(ACCOUNT_UUID)
        // When the provider returns no account or an account without a uuid, the wizard navigates
        // back, finishes, and returns without setting up anything else.
        val account =
            smartInboxAccountProvider.getAccountToSetupSmartInbox(accountUuidString)?.uuid ?: run {
            closeOnboarding()
            return
        }
        accountUuid = account
        shouldFinishWithMailView = intent.getBooleanExtra(FINISH_WITH_MAILVIEW, false)
        campaign = intent.getStringExtra("info.layer.pcl.campaign")
        setUpViewModel()
        // On a fresh start areScreensReady is presumably false, so the root stays INVISIBLE until
        // onScreenOrderReady runs.
        setUpRootLayoutVisibility(viewModel.areScreensReady)
        // Observers are registered after the view model exists; LiveData replays the latest value,
        // so an order that was ready before a configuration change still sets up this instance's
        // pager.
        setupLiveData()
        // The toolbar and the two buttons are wired after the observers; their click handlers read
        // pager.currentItem at click time, not now.
        setupToolbar()
        setupActivateButton()
        setUpNextButton()
    }

    private fun inject() {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    private fun setUpViewModel() {
        // The factory is used only when the provider has no view model stored for this activity;
        // after a rotation the existing instance, with its original account and campaign, is
        // returned.
        val factory = OnboardingViewModelFactory(accountUuid, campaign)
        viewModel = ViewModelProvider(this, factory).get(OnboardingViewModel::class.java)
    }

    /**
     * goBack starts the navigation and finish then removes this activity.
     */
    private fun closeOnboarding() {
        goBack()
        finish()
    }

    /**
     * A disconnect builds and shows a new long snackbar; a reconnect only dismisses whatever
     * errorSnackBar currently refers to.
     */
    private fun onNetworkConnected(): (Boolean) -> Unit =
        { connected: Boolean ->
            if (connected) {
                errorSnackBar?.dismiss()
            } else {
                errorSnackBar = makeNetworkDisabledSnackbar()
                errorSnackBar?.show()
            }
        }

    private fun makeNetworkDisabledSnackbar(): Snackbar =
        ColoredSnackbar.make(
            getViewForSnackbar(),
            R.string.smart_inbox_settings_network_disabled,
            Snackbar.LENGTH_LONG
        )

    /**
     * Any permission error ends the activate button's loading state. If the network was enabled
     * the old snackbar is only dismissed; otherwise the error's own string is shown.
     */
    private fun onPermissionError(): (PermissionError) -> Unit =
        { permissionError: PermissionError ->
            if (permissionError.wasNetworkEnabled) {
                errorSnackBar?.dismiss()
            } else {
                errorSnackBar =
                    ColoredSnackbar.make(
                        getViewForSnackbar(),
                        permissionError.stringRes,
                        Snackbar.LENGTH_LONG
                    )
                errorSnackBar?.show()
            }
            activateButton.hideLoading()
        }

    /**
     * The data is checked against the page that is shown now. For example, on a SI_TRACK_AND_TRACE
     * page, data with package tracking enabled advances with the success screen. If the feature is
     * still off, nothing happens here and the button keeps loading.
     */
    private fun onPermissionSet(): (SmartInboxSettingsData) -> Unit =
        { data: SmartInboxSettingsData ->
            val pagerPosition = pager.currentItem
            when (val permissionType = viewModel.permissionTypeAt(pagerPosition)) {
                PermissionType.SI_SMART_INBOX -> {
                    ifTrue(data.isSmartInboxFeatureEnabled()) { moveToNextPage(true) }
                }
                PermissionType.SI_TRACK_AND_TRACE -> {
                    ifTrue(data.isPackageTrackingFeatureEnabled()) { moveToNextPage(true) }
                }
                PermissionType.SI_MANUAL -> {
                    ifTrue(data.isQualityOptimizationFeatureEnabled()) { moveToNextPage(true) }
                }
                PermissionType.SI_INTEREST_BASED_ADS -> {
                    ifTrue(data.isSmartAdsFeatureEnabled()) { moveToNextPage(true) }
                }
                else -> {
                    Timber.d("Unexpected Permission Set: $permissionType")
                }
            }
        }

    /**
     * Runs when the success timer started in moveToNextPage ends. It finds the dialog by the same
     * tag used to show it, dismisses it, and then advances.
     */
    private fun onSuccessCountdownEnd(): (Any) -> Unit =
        { _ ->
            activateButton.hideLoading()
            val fragment = supportFragmentManager.findFragmentByTag("FullscreenSuccessDialog") as? DialogFragment
            fragment?.dismiss()
            setNextPage()
        }

    /**
     * First handling of a ready order. onPageSelected(0) is called directly so the first page gets
     * its skip button, page-view tracking and legal texts. incrementShownCount runs once per
     * unhandled order event.
     */
    private fun onScreenOrderReady(): (Any) -> Unit =
        { _ ->
            setupViewPager()
            setUpBottomText()
            onPageSelected(0)
            setCurrentPermissionNameAsToolbarTitle(0)
            setUpRootLayoutVisibility(viewModel.areScreensReady)
            viewModel.incrementShownCount()
        }

    /**
     * Each eventObserver passes content on only once, so replayed events after a rotation do not
     * repeat errors, advances or countdown ends.
     */
    private fun setupLiveData() {
        viewModel.permissionErrorLiveData.observe(this, eventObserver(onPermissionError()))
        viewModel.newDataReceivedLiveData.observe(this, eventObserver(onPermissionSet()))
        viewModel.networkConnectedLiveData.observe(this, eventObserver(onNetworkConnected()))
        viewModel.countDownLiveData.observe(this, eventObserver(onSuccessCountdownEnd()))
        // A new order runs the full first-time setup. An order already consumed, for example by
        // the instance before a rotation, only rebuilds the views for the current pager position,
        // without tracking or counting. A null event does nothing.
        viewModel.screenOrderReadyLiveData.observe(this, Observer { event ->
            val content = event?.getContentIfNotHandled()
            if (content != null) {
                onScreenOrderReady()(content)
            } else if (event != null) {
                // An order already handled by an earlier instance only rebuilds this instance's views.
                setupViewPager()
                setUpBottomText()
                setNextButtonVisibility(pager.currentItem)
                setPageInfoFor(viewModel.permissionTypeAt(pager.currentItem))
                setCurrentPermissionNameAsToolbarTitle(pager.currentItem)
                setUpRootLayoutVisibility(viewModel.areScreensReady)
            }
        })
        // Only an unhandled true value closes the wizard; false or an already-handled event is
        // ignored.
        viewModel.wizardDisabledLiveData.observe(this, Observer {
            val closeOnboarding = it?.getContentIfNotHandled() ?: return@Observer
            if (closeOnboarding) {
                closeOnboarding()
            }
        })
    }

    /**
     * While the main scene is shown the snackbar goes into coordinatorLayout; in the legal scene
     * that layout is GONE, so the root is used.
     */
    private fun getViewForSnackbar(): ViewGroup =
        if (showMoreLegalTextView.visibility == View.VISIBLE) {
            coordinatorLayout
        } else {
            rootConstraintLayout
        }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // The non-null assertions rely on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupActivateButton() {
        activateButton.setOnClickListener {
            // Loading stays visible until onPermissionError or onSuccessCountdownEnd hides it.
            activateButton.showLoading()
            // Requests activation (true) of the permission on the page shown when the button is
            // clicked.
            viewModel.activatePermission(viewModel.permissionTypeAt(pager.currentItem), true)
            onboardingTrackerHelper.callTracker(
                viewModel.accountId,
                viewModel.permissionTypeAt(pager.currentItem),
                "event.smartinbox.wizard.%s.activate.click",
                viewModel.getCampaignTrackerLabel()
            )
        }
    }

    private fun setUpNextButton() {
        nextButton.setOnClickListener {
            onboardingTrackerHelper.callTracker(
                viewModel.accountId,
                viewModel.permissionTypeAt(pager.currentItem),
                "event.smartinbox.wizard.%s.skip.click",
                viewModel.getCampaignTrackerLabel()
            )
            // Skipping advances without the success dialog or the timer.
            moveToNextPage(false)
        }
    }

    private fun setupViewPager() {
        val fragmentManager = supportFragmentManager
        // The adapter reads page count and types from the view model, so it is built only after
        // the screen order is ready.
        pager.adapter = OnboardingPagerAdapter(fragmentManager)
        pager.addOnPageChangeListener(this)
    }

    /**
     * Builds bottom text, a space, the clickable text and a trailing space, and puts the span only
     * on the clickable part. For example, "Info" and "More" give "Info More " (length 10), with
     * the span from 5 to 9. The smart-inbox page uses its own leading text.
     */
    private fun setUpBottomText() {
        val pagerPosition = pager.currentItem
        val permissionType = viewModel.permissionTypeAt(pagerPosition)
        val resId = if (permissionType == PermissionType.SI_SMART_INBOX) {
            R.string.smart_inbox_onboarding_more_legal_bottom_text_smart_inbox
        } else {
            R.string.smart_inbox_onboarding_more_legal_bottom_text_normal
        }
        var bottomInfoText = getString(resId)
        bottomInfoText += " "
        val evenMoreInfoText = getString(R.string.smart_inbox_onboarding_more_legal_bottom_text_clickable)
        val totalText = "$bottomInfoText$evenMoreInfoText "
        val textClickableSpan = object : ClickableSpan() {
            // A tap only opens the legal scene when it isn't already visible.
            override fun onClick(showMoreLegalTextView: View) {
                if (moreLegalInfoScrollView.visibility != View.VISIBLE) {
                    showMoreLegalScene()
                }
            }
        }
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        showMoreLegalTextView.movementMethod = LinkMovementMethod.getInstance()
        val textSpannable = SpannableString(totalText)
        textSpannable.setSpan(
            textClickableSpan,
            bottomInfoText.length,
            totalText.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        showMoreLegalTextView.text = textSpannable
    }

    private fun showMoreLegalScene() {
        // The transition animates the visibility changes below: the legal panel slides in from the
        // bottom, and the bottom text slides up and fades out.
        TransitionManager.beginDelayedTransition(
            rootConstraintLayout,
            TransitionSet()
                .addTransition(
                    Slide(Gravity.BOTTOM)
                        .addTarget(moreLegalInfoScrollView)
                )
                .addTransition(
                    Slide(Gravity.TOP)
                        .addTarget(showMoreLegalTextView)
                )
                .addTransition(
                    Fade(Fade.OUT)
                        .addTarget(showMoreLegalTextView)
                )
        )
        moreLegalInfoScrollView.visibility = View.VISIBLE
        // coordinatorLayout is hidden here and getViewForSnackbar then returns the root.
        coordinatorLayout.visibility = View.GONE
        showMoreLegalTextView.visibility = View.GONE
        toolbar.title = getString(R.string.smart_inbox_onboarding_legal_view_toolbar_title)
        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_action_close)
        // Tracks that the permission detail was opened for the current page.
        onboardingTrackerHelper.callTracker(
            viewModel.accountId,
            viewModel.permissionTypeAt(pager.currentItem),
            "pi.smartinbox.wizard.%s.permissiondetail.view",
            viewModel.getCampaignTrackerLabel()
        )
    }

    /**
     * Reverses showMoreLegalScene without a transition. moveToNextPage calls it, so each advance
     * starts in the main scene.
     */
    private fun hideMoreLegalScene() {
        moreLegalInfoScrollView.visibility = View.GONE
        coordinatorLayout.visibility = View.VISIBLE
        showMoreLegalTextView.visibility = View.VISIBLE
        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_arrow_back)
        setCurrentPermissionNameAsToolbarTitle(pager.currentItem)
    }

    private fun setUpRootLayoutVisibility(areScreensReady: Boolean) {
        // INVISIBLE rather than GONE keeps the views laid out while they are hidden.
        rootConstraintLayout.visibility = when (areScreensReady) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    /**
     * Positions at or past numberOfPermissions are ignored. With 3 permissions, position 3 leaves
     * the title unchanged, as does a type that maps to -1.
     */
    private fun setCurrentPermissionNameAsToolbarTitle(pagerPosition: Int) {
        if (viewModel.numberOfPermissions > pagerPosition) {
            val permission = viewModel.permissionTypeAt(pagerPosition)
            getToolbarTitleByPermissionType(permission)
                .takeIf { it != -1 }
                ?.let { permissionNameText ->
                    toolbar.title = getString(permissionNameText)
                }
        }
    }

    /**
     * Only the fragment whose permission matches the current page may update the legal panel, so
     * pages other than the one shown cannot overwrite it.
     */
    override fun registerBottomScrollListener(
        smartInboxPermission: PermissionData,
        onboardingPermissionFragmentInterface: OnboardingPermissionFragmentInterface
    ) {
        val pagerPosition = pager.currentItem
        val permission = viewModel.permissionTypeAt(pagerPosition)
        if (permission == onboardingPermissionFragmentInterface.permissionType) {
            setPageInfoFor(permission)
        }
    }

    override fun onBackPressed() {
        // Back is handled in this order: close the legal scene; otherwise leave when no permission
        // is in an illegal state; otherwise the warning dialog shows and only its display is
        // tracked.
        when {
            moreLegalInfoScrollView.visibility == View.VISIBLE -> hideMoreLegalScene()
            // The call in this condition shows the warning dialog as a side effect when it returns
            // true.
            showMissingPermissionWarningDialog().not() -> {
                viewModel.resetMandatoryPermissionsIfNecessary()
                onboardingTrackerHelper.callTracker(
                    viewModel.accountId,
                    viewModel.permissionTypeAt(pager.currentItem),
                    "event.smartinbox.wizard.%s.exit.click",
                    viewModel.getCampaignTrackerLabel()
                )
                goBack()
            }
            else -> onboardingTrackerHelper.callTracker(
                viewModel.accountId,
                MailTrackerSections.SMART_INBOX_ONBOARDING_DISPLAY_WARNING_DIALOG,
                viewModel.getCampaignTrackerLabel()
            )
        }
    }

    /**
     * INVISIBLE keeps the button's space, so the layout doesn't shift between skippable and
     * mandatory pages.
     */
    private fun setNextButtonVisibility(pagerPosition: Int) {
        val permission = viewModel.permissionTypeAt(pagerPosition)
        nextButton.visibility = when (viewModel.canBeSkipped(permission)) {
            true -> View.VISIBLE
            false -> View.INVISIBLE
        }
    }

    /**
     * Returns early while finishing, so callbacks that arrive after closeOnboarding do not open
     * dialogs or move pages.
     */
    fun moveToNextPage(shouldShowSuccessScreen: Boolean) {
        if (isFinishing) {
            return
        }
        hideMoreLegalScene()
        // With the success screen, the page change is deferred to onSuccessCountdownEnd when the
        // view model's timer ends.
        if (shouldShowSuccessScreen) {
            FullscreenSuccessDialog()
                .show(supportFragmentManager.beginTransaction(), "FullscreenSuccessDialog")
            viewModel.startSuccessTimer()
        } else {
            setNextPage()
        }
    }

    /**
     * With an empty order this compares against -1, so it is false.
     */
    private fun pagerIsOnLastPosition() = pager.currentItem == viewModel.numberOfPermissions - 1

    /**
     * On the last page, goUp replaces the wizard's place with the parent stack instead of
     * advancing. The bottom text is rebuilt because its wording depends on the page type.
     */
    private fun setNextPage() {
        if (!pagerIsOnLastPosition()) {
            pager.setCurrentItem(pager.currentItem + 1, true)
        } else {
            goUp()
        }
        setUpBottomText()
    }

    /**
     * Only records that the warning dialog was dismissed; navigation is unaffected.
     */
    override fun discardDialog() {
        onboardingTrackerHelper.callTracker(
            viewModel.accountId,
            MailTrackerSections.SMART_INBOX_ONBOARDING_DISMISS_WARNING_DIALOG,
            viewModel.getCampaignTrackerLabel()
        )
    }

    /**
     * Tracks the deactivate-all choice, then resets the mandatory permissions through the view
     * model.
     */
    override fun resetPermissions() {
        onboardingTrackerHelper.callTracker(
            viewModel.accountId,
            MailTrackerSections.SMART_INBOX_ONBOARDING_DEACTIVATE_ALL,
            viewModel.getCampaignTrackerLabel()
        )
        viewModel.resetMandatoryPermissionsIfNecessary()
    }

    /**
     * There are three routes: straight up to MailViewActivity, a synthesized parent stack when a
     * new task is needed or this is the task root, or a plain navigateUpTo. The `!!` requires a
     * declared parent activity.
     */
    override fun goBack() {
        if (shouldFinishWithMailView) {
            val mailViewIntent = Intent(this, MailViewActivity::class.java)
            navigateUpTo(mailViewIntent)
        } else {
            val upIntent = parentActivityIntent
            if (shouldUpRecreateTask(upIntent) || isTaskRoot) {
                TaskStackBuilder
                    .create(this)
                    .addNextIntentWithParentStack(upIntent!!)
                    .startActivities()
            } else {
                navigateUpTo(upIntent)
            }
        }
    }

    /**
     * Unlike goBack, this always builds a fresh parent stack, whatever the task state.
     */
    private fun goUp() {
        val upIntent = parentActivityIntent
        TaskStackBuilder
            .create(this)
            .addNextIntentWithParentStack(upIntent!!)
            .startActivities()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // The toolbar's home button follows exactly the same rules as the system back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun showMissingPermissionWarningDialog(): Boolean {
        // True means a smart-inbox permission is in an illegal state. The dialog is shown and the
        // caller then stays in the wizard.
        val missingPermissions = viewModel.isSmartInboxPermissionInIllegalState()

        if (missingPermissions) {
            val dialog = SmartInboxSettingsDialogFragment.newInstance(
                R.string.smart_inbox_settings_packet_track_dialog_message,
                null,
                applicationContext
            )
            dialog.show(supportFragmentManager, "SmartInboxSettingsDialogFragment")
        }

        return missingPermissions
    }

    // region ViewPager.OnPageChangeListener Implementation

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Also called directly from onScreenOrderReady for position 0.
     */
    override fun onPageSelected(position: Int) {
        setNextButtonVisibility(position)
        val permission = viewModel.permissionTypeAt(position)
        onboardingTrackerHelper.callTracker(
            viewModel.accountId,
            permission,
            "pi.smartinbox.wizard.%s.view",
            viewModel.getCampaignTrackerLabel()
        )
        setPageInfoFor(permission)
    }

    // endregion

    private fun setPageInfoFor(smartInboxPermission: PermissionType) {
        // Sets both the activity title and the legal panel texts. The link URL is a string
        // resource formatted with the view model's country ISO when it is tapped.
        val permissionPageData = extractPermissionPageData(smartInboxPermission)
        title = permissionPageData.toolbarTitle
        legalTitleTextView.text = permissionPageData.toolbarTitle
        legalTextTextView.text = permissionPageData.legalText
        legalConsentTextView.text = permissionPageData.consentText
        legalLinkTextView.setText(permissionPageData.linkTextRes)
        legalLinkTextView.setOnClickListener {
            val linkUrl = getString(permissionPageData.linkUrl, viewModel.countryIso)
            openBrowser(linkUrl, smartInboxPermission)
        }
    }

    /**
     * Only the four wizard permission types are supported; any other type throws
     * IllegalArgumentException, so pages must only carry these types.
     */
    @Suppress("LongMethod")
    private fun extractPermissionPageData(smartInboxPermission: PermissionType): PermissionPageData =
        when (smartInboxPermission) {
            PermissionType.SI_SMART_INBOX -> {
                PermissionPageData(
                    toolbarTitle = getString(getToolbarTitleByPermissionType(smartInboxPermission)),
                    legalText = getString(R.string.smart_inbox_settings_message_v1_2),
                    consentText = getString(R.string.smart_inbox_onboarding_smart_inbox_consent),
                    linkTextRes = R.string.smart_inbox_settings_link_text,
                    linkUrl = viewModel.smartInboxSettingsHelper.getSmartInboxUrl()
                )
            }
            PermissionType.SI_TRACK_AND_TRACE -> {
                PermissionPageData(
                    toolbarTitle = getString(getToolbarTitleByPermissionType(smartInboxPermission)),
                    legalText = getString(
                        R.string.smart_inbox_settings_package_tracking_message_v1_0_3,
                        viewModel.smartInboxSettingsHelper.getBrandString()
                    ),
                    consentText = getString(
                        R.string.smart_inbox_onboarding_tracking_consent,
                        viewModel.smartInboxSettingsHelper.getBrandString()
                    ),
                    linkTextRes = R.string.smart_inbox_settings_package_tracking_link_text,
                    linkUrl = viewModel.smartInboxSettingsHelper.privacyUrl
                )
            }
            PermissionType.SI_MANUAL -> {
                PermissionPageData(
                    toolbarTitle = getString(getToolbarTitleByPermissionType(smartInboxPermission)),
                    legalText = getString(
                        R.string.smart_inbox_settings_quality_message_v1_0_3,
                        viewModel.smartInboxSettingsHelper.getBrandString()
                    ),
                    consentText = getString(R.string.smart_inbox_onboarding_quality_consent),
                    linkTextRes = R.string.smart_inbox_settings_quality_link_text,
                    linkUrl = viewModel.smartInboxSettingsHelper.getQualityUrl()
                )
            }
            PermissionType.SI_INTEREST_BASED_ADS -> {
                PermissionPageData(
                    toolbarTitle = getString(getToolbarTitleByPermissionType(smartInboxPermission)),
                    legalText = getString(
                        R.string.smart_inbox_smart_ad_message_v1_1_0,
                        viewModel.smartInboxSettingsHelper.getBrandString()
                    ),
                    consentText = getString(R.string.smart_inbox_onboarding_smart_ads_consent),
                    linkTextRes = R.string.smart_inbox_smart_ad_link_text,
                    linkUrl = viewModel.smartInboxSettingsHelper.getSmartAdUrl()
                )
            }
            else -> throw IllegalArgumentException("$smartInboxPermission is not usable here")
        }

    /**
     * Returns -1 for unsupported types; setCurrentPermissionNameAsToolbarTitle filters that value,
     * and extractPermissionPageData throws before it would use it.
     */
    @StringRes
    private fun getToolbarTitleByPermissionType(permissionType: PermissionType): Int = when (permissionType) {
        PermissionType.SI_SMART_INBOX -> R.string.smart_inbox_onboarding_smart_inbox_title
        PermissionType.SI_TRACK_AND_TRACE -> R.string.smart_inbox_onboarding_tracking_title
        PermissionType.SI_MANUAL -> R.string.smart_inbox_onboarding_quality_title
        PermissionType.SI_INTEREST_BASED_ADS -> R.string.smart_inbox_onboarding_smart_ads_title
        else -> -1
    }

    /**
     * Tracks the privacy click for the given page type, then opens the URL in
     * SmartInboxPrivacyActivity with a fixed title.
     */
    private fun openBrowser(url: String, permissionType: PermissionType) {
        onboardingTrackerHelper.callTracker(
            viewModel.accountId,
            permissionType,
            "event.smartinbox.wizard.%s.privacy.click",
            viewModel.getCampaignTrackerLabel()
        )
        startActivity(Intent(this, SmartInboxPrivacyActivity::class.java)
            .putExtra("PRIVACY_URL", url)
            .putExtra("PRIVACY_TITLE", getString(R.string.smart_inbox_settings_datenschutzhinweis)))
    }

    // region OnboardingPagerAdapter Implementation

    inner class OnboardingPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Builds a fresh fragment for each position, flagged as first only at position 0. Because
         * the adapter uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page's fragment
         * is resumed.
         */
        override fun getItem(pagerPosition: Int): OnboardingPermissionFragment =
            OnboardingPermissionFragment.newInstance(
                accountUuid,
                campaign,
                viewModel.permissionTypeAt(pagerPosition),
                pagerPosition == 0
            )

        /**
         * The page count must match the range that permissionTypeAt accepts.
         */
        override fun getCount(): Int = viewModel.numberOfPermissions
    }

    // endregion

    companion object {
        /**
         * These extra keys are shared between getIntent and onCreate.
         */
        private const val ACCOUNT_UUID = "ACCOUNT_UUID"
        private const val FINISH_WITH_MAILVIEW = "FINISH_WITH_MAILVIEW"

        /**
         * Create an Intent for starting the on-boarding.
         *
         * @param context                  the context for this intent.
         * @param accountUuid              uuid of the account to set up smart-inbox for.
         * @param shouldFinishWithMailView if set on back a mail-view will be created.
         * @return the created intent.
         */
        @JvmOverloads
        @JvmStatic
        fun getIntent(context: Context, accountUuid: String, shouldFinishWithMailView: Boolean = false): Intent =
            Intent(context, OnboardingActivity::class.java).apply {
                // onCreate reads FINISH_WITH_MAILVIEW with a default of false, so intents built
                // elsewhere without it behave like the default here.
                putExtra(ACCOUNT_UUID, accountUuid)
                putExtra(FINISH_WITH_MAILVIEW, shouldFinishWithMailView)
            }
    }
}

/**
 * Wraps [onEventUnhandledContent] in an observer that only passes on content not yet handled.
 */
private fun <T> eventObserver(onEventUnhandledContent: (T) -> Unit): Observer<Event<out T>> =
    Observer { event ->
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }

/**
 * Runs the action only when the condition holds; onPermissionSet uses it to advance only when a
 * feature is enabled.
 */
fun ifTrue(condition: Boolean, action: () -> Unit) {
    if (condition) {
        action()
    }
}
