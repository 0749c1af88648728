/*
 * Runs a paged, multi-step setup flow for one account. The view model supplies the LoginWizardStep
 * list, and a ViewPager2 shows one step per page with swiping turned off, so only code moves
 * between pages. The activate button first asks for any of the current step's required permissions
 * that are not yet granted; the result handler then tracks granted and denied names and either
 * explains the denied ones in a snackbar or asks the view model to activate the step. The view
 * model replies through LiveData events that toggle progress, show errors or advance the pager.
 * Finishing the last step, skipping it, or pressing back all lead to the host activity.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.lib.moduleintegrator.module.model.PermissionRequest
import com.meltarix.portal.android.mail.login.LoginModule
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.tracking.LoginTrackerSections
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.ui.ColoredSnackbar
import javax.inject.Inject

/**
 * Must be started with both extras that getIntent writes: onCreate throws when the account id is
 * missing.
 */
class LoginWizardActivity : AppCompatActivity() {

    private lateinit var source: Source

    private lateinit var accountUuid: String

    @Inject
    lateinit var loginWizardViewModelFactory: LoginWizardViewModelFactory

    private lateinit var adapter: LoginWizardFragmentStateAdapter

    private lateinit var viewModel: LoginWizardViewModel

    private lateinit var viewPager2: ViewPager2

    private lateinit var activateButton: Button

    private lateinit var skipButton: TextView

    private lateinit var progressView: View

    @Inject
    lateinit var tracker: Tracker

    private lateinit var indicatorLinearLayout: TabLayout

    /*
    Default snack bar callback. When it is passed, the snack bar shows no "ok" action button.
     */
    private val defaultSnackBarErrorAction: (View) -> Unit = { }

    /**
     * Runs whenever the selected page changes, including the code-driven advances in the skip
     * handler and the activated observer. On the last page it records the account-added event and
     * hides the dots instead of tracking a page view.
     */
    private val setActiveIndicatorCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val wizardStep = getCurrentWizardStep()
            updateWizardButtons(wizardStep)
            if (isLastStep()) {
                viewModel.trackAddAccountSuccessEvent(LoginTrackerSections.PI_MODULE_ACCOUNT_ADDED)
                hideIndicator()
            } else {
                viewModel.trackWizardPageEvent(LoginTrackerSections.PI_MODULE_IS_SHOWN, position)
            }
        }
    }

    /**
     * Every handler acts only on the content that getContentIfNotHandled returns and ignores a
     * null event or null content.
     */
    private fun observeViewModel() {
        viewModel.progressLiveData.observe(
            this,
            Observer { event ->
                event?.getContentIfNotHandled()?.let {
                    toggleProgress(it)
                }
            }
        )

        viewModel.errorMessageLiveData.observe(
            this, Observer { event ->
                event?.getContentIfNotHandled()?.let {
                    showErrorMessage(it)
                }
            }
        )

        viewModel.activatedLiveData.observe(
            this,
            Observer { event ->
                event?.getContentIfNotHandled()?.let { activated ->
                    toggleProgress(false)
                    if (activated) {
                        if (isLastStep()) {
                            goToHostActivity()
                        } else {
                            // Advancing one page fires setActiveIndicatorCallback, which updates
                            // the buttons and tracking for the new step.
                            viewPager2.currentItem += 1
                        }
                    } else {
                        val errorMessage = getString(R.string.login_wizard_error_login_generic)
                        showErrorMessage(errorMessage)
                    }
                }
            }
        )
    }

    private fun requestWizardStepPermissions(permissions: List<String>) {
        // The fixed request code is how onRequestPermissionsResult recognises replies to these
        // requests.
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_CODE_STEP_PERMISSIONS)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_wizard)

        LoginModule.loginInjectionComponent.inject(this)
        // A missing extra falls back to index 0, the first Source constant; an ordinal past the
        // enum's size would throw here.
        source = Source.values()[intent.getIntExtra(EXTRA_SOURCE_ORDINAL, 0)]
        accountUuid = intent.getStringExtra(EXTRA_ACCOUNT_UUID) ?: throw RuntimeException("AccountUuid can't be null")

        viewModel = ViewModelProvider(this, loginWizardViewModelFactory).get(LoginWizardViewModel::class.java)
        // init runs before loginWizardSteps is read below, and the adapter is built from that same
        // list, so page indexes match the steps.
        viewModel.init(source, accountUuid)

        val steps = viewModel.loginWizardSteps

        adapter = LoginWizardFragmentStateAdapter(this, steps)

        viewPager2 = findViewById<ViewPager2>(R.id.loginWizardViewPager2).apply {
            registerOnPageChangeCallback(setActiveIndicatorCallback)
            adapter = this@LoginWizardActivity.adapter
            // With user swiping off, pages change only through assignments to currentItem.
            isUserInputEnabled = false
        }

        activateButton = findViewById(R.id.loginWizardActiveButton)
        skipButton = findViewById(R.id.loginWizardSkipButton)
        setButtonClickListeners()
        progressView = findViewById(R.id.wizardProgressView)
        indicatorLinearLayout = findViewById(R.id.loginWizardIndicatorLinearLayout)

        // The empty configure lambda gives one untitled tab per adapter item, and these tabs act
        // as page dots.
        TabLayoutMediator(indicatorLinearLayout, viewPager2) { _, _ -> }.attach()
        // Disable touch on the Indicators
        val indicators: LinearLayout = indicatorLinearLayout.getChildAt(0) as LinearLayout
        // The tab strip is the TabLayout's first child. A touch listener that returns true
        // consumes every touch, so tapping a dot cannot jump pages.
        for (i in 0 until indicators.childCount) {
            indicators.getChildAt(i).setOnTouchListener { _, _ -> true }
        }

        observeViewModel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_STEP_PERMISSIONS) {
            val deniedPermissions = ArrayList<String>()
            val grantedPermissions = ArrayList<String>()
            permissions.forEachIndexed { index, permission ->
                val permissionAliased = permission.split(".").last()
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissionAliased)
                } else {
                    deniedPermissions.add(permissionAliased)
                }
            }

            if (grantedPermissions.isNotEmpty()) {
                viewModel.trackWizardPageEvent(
                    LoginTrackerSections.PERMISSION_GRANTED,
                    viewPager2.currentItem,
                    grantedPermissions.joinToString(",")
                )
            }
            if (deniedPermissions.isNotEmpty()) {
                viewModel.trackWizardPageEvent(
                    LoginTrackerSections.PERMISSION_DENIED,
                    viewPager2.currentItem,
                    deniedPermissions.joinToString(",")
                )
            }

            // Asks getDeniedPermissionRequests again, so the follow-up depends on the live
            // permission state of the current step, not only on this result array.
            if (!deniedPermissions.isEmpty()) {
                requestDeniedPermissions(getDeniedPermissionRequests())
            } else {
                viewModel.trackWizardPageEvent(LoginTrackerSections.EVENT_MODULE_ENABLE, viewPager2.currentItem)
                viewModel.activateFeature(getCurrentWizardStep())
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        goToHostActivity()
    }

    /**
     * If the system says a rationale should be shown for any denied permission, the first such
     * rationale appears with an OK action that requests that whole group again. Otherwise the
     * first request's rationale appears with no action. An empty list shows nothing.
     */
    private fun requestDeniedPermissions(permissionDataList: List<PermissionRequest>) {
        val shouldShowRequestPermissionRationale = ArrayList<PermissionRequest>()
        permissionDataList.forEach {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, it.permission)) {
                shouldShowRequestPermissionRationale.add(it)
            }
        }
        if (shouldShowRequestPermissionRationale.isNotEmpty()) {
            showErrorMessage(shouldShowRequestPermissionRationale[0].rationale) {
                requestWizardStepPermissions(shouldShowRequestPermissionRationale.map { it.permission })
            }
        } else {
            permissionDataList.firstOrNull()?.run {
                showErrorMessage(rationale)
            }
        }
    }

    /**
     * Uses the activity's content root as the snackbar anchor.
     */
    private fun showErrorMessage(message: String, actionButtonCallback: (View) -> Unit = defaultSnackBarErrorAction) {
        val coordinatorLayout = findViewById<View>(android.R.id.content)
        ColoredSnackbar.make(
            coordinatorLayout,
            message,
            Snackbar.LENGTH_LONG
        ).apply {
            // Kotlin lambdas compare by identity, so only the exact defaultSnackBarErrorAction
            // instance suppresses the OK button; any other callback adds it.
            if (actionButtonCallback != defaultSnackBarErrorAction) {
                setAction(android.R.string.ok, actionButtonCallback)
            }
            show()
        }
    }

    private fun hideIndicator() {
        // Hides each direct child of the TabLayout.
        indicatorLinearLayout.children.forEach {
            it.visibility = View.GONE
        }
    }

    private fun setButtonClickListeners() {
        activateButton.setOnClickListener {
            checkWizardStepPermissions()
        }

        skipButton.setOnClickListener {
            // The step hears about the skip before the pager moves or the activity leaves.
            getCurrentWizardStep().onSkipButtonClicked()

            if (isLastStep()) {
                goToHostActivity()
            } else {
                viewModel.trackWizardPageEvent(LoginTrackerSections.CLICK_MODULE_SKIP, viewPager2.currentItem)
                viewPager2.currentItem += 1
            }
        }
    }

    private fun checkWizardStepPermissions() {
        val deniedPermissions = getDeniedPermissionRequests()
        if (deniedPermissions.isNotEmpty()) {
            val deniedPermissionNames = deniedPermissions.map { it.permission }
            // request the denied permissions
            requestWizardStepPermissions(deniedPermissionNames)
        } else {
            // The empty branch keeps the success step out of the module-enable tracking, but
            // activation below still runs for it.
            if (getCurrentWizardStep() is SuccessWizardStep) {
                // The success step is not tracked as a module enable event.
            } else {
                viewModel.trackWizardPageEvent(LoginTrackerSections.EVENT_MODULE_ENABLE, viewPager2.currentItem)
            }
            viewModel.activateFeature(getCurrentWizardStep())
        }
    }

    private fun updateWizardButtons(wizardStep: LoginWizardStep) {
        // A blank skip text hides the skip button entirely.
        skipButton.visibility = if (wizardStep.skipButtonText.isNotBlank()) View.VISIBLE else View.GONE
        activateButton.text = wizardStep.activateButtonText
        skipButton.text = wizardStep.skipButtonText
    }

    private fun toggleProgress(showProgress: Boolean) {
        progressView.visibility = if (showProgress) View.VISIBLE else View.GONE
    }

    private fun goToHostActivity() {
        // The progress view is shown while leaving. If no host intent comes back, the activity
        // still finishes without starting anything.
        toggleProgress(true)
        viewModel.loginModuleAdapter.getHostActivityIntent(accountUuid)?.let { startActivity(it) }
        finish()
    }

    private fun isLastStep(): Boolean {
        // For example, with 3 steps and currentItem 2, 2 + 1 == 3, so this returns true.
        return viewPager2.currentItem + 1 == adapter.itemCount
    }

    /**
     * Indexes the view model's list by the current page; this relies on that list being the one
     * the adapter was built from.
     */
    private fun getCurrentWizardStep(): LoginWizardStep = viewModel.loginWizardSteps[viewPager2.currentItem]

    /**
     * Keeps only the current step's requests whose permission is not granted right now; a step
     * with no requirements yields an empty list.
     */
    private fun getDeniedPermissionRequests() = getCurrentWizardStep().requiredPermissions.filter {
        ContextCompat.checkSelfPermission(this, it.permission) != PackageManager.PERMISSION_GRANTED
    }

    companion object {
        const val EXTRA_FROM_NOTIFICATION = "FROM_NOTIFICATION"

        private const val REQUEST_CODE_STEP_PERMISSIONS = 231
        private const val EXTRA_SOURCE_ORDINAL = "source_ordinal"
        private const val EXTRA_ACCOUNT_UUID = "account_uuid"

        @JvmStatic
        fun getIntent(context: Context, source: Source, accountUuid: String): Intent {
            return Intent(context, LoginWizardActivity::class.java).apply {
                putExtra(EXTRA_SOURCE_ORDINAL, source.ordinal)
                putExtra(EXTRA_ACCOUNT_UUID, accountUuid)
            }
        }
    }
}
