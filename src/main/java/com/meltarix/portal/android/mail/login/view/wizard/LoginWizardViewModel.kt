/*
 * Holds the ordered list of login wizard steps, sends tracking events for them, and relays feature
 * activation results to the UI. init must run first, because the tracking methods read the
 * lateinit source and accountUuid. activateFeature raises the progress flag and hands off to the
 * step. The step reports back through the LoginWizardHostCallback methods onActivated or
 * showError. These clear progress and post one-shot Event values for the view to observe.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.util.viewmodel.Event
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class LoginWizardViewModel(
    context: Context,
    private val tracker: Tracker,
    val loginModuleAdapter: LoginModuleAdapter,
    private val loginWizardModulesHelper: LoginWizardModulesHelper,
    private val backgroundDispatcher: CoroutineContext
) : ViewModel(), LoginWizardHostCallback {
    private val resources: Resources = context.resources

    private val loginWizardStepList: MutableList<LoginWizardStep> = mutableListOf()
    val loginWizardSteps: List<LoginWizardStep>
        get() = loginWizardStepList

    lateinit var source: Source
    lateinit var accountUuid: String

    val progressLiveData = MutableLiveData<Event<Boolean>>()
    val activatedLiveData = MutableLiveData<Event<Boolean>>()
    val errorMessageLiveData = MutableLiveData<Event<String>>()

    fun init(source: Source, accountUuid: String) {
        this.source = source
        this.accountUuid = accountUuid

        // The list is filled only once, so calling init again on the same ViewModel does not
        // duplicate steps. Source and accountUuid are still replaced on every call.
        if (loginWizardStepList.isEmpty()) {
            loginWizardStepList.addAll(loginModuleAdapter.getLoginWizardSteps(accountUuid, this))
            loginWizardStepList.addAll(loginWizardModulesHelper.getMandatoryLoginWizardSteps(this))
            if (loginWizardStepList.size > 1) {
                // Steps are keyed by class simple name, and unlisted names get Int.MAX_VALUE - 1.
                // sortBy is stable, so equal keys keep insertion order, with adapter steps ahead
                // of mandatory ones. For example, [SuccessWizardStep, X, CardDavWizardStep] sorts
                // to [CardDavWizardStep, X, SuccessWizardStep].
                loginWizardStepList.sortBy { WIZARD_STEP_SORTING_MAP.getValue(it::class.simpleName) }
            }
        }
    }

    /**
     * Position is zero-based and step is one-based. With source label L, position 0 and tracking
     * label T, the labels read "L&uivariant=T&step=1". A non-blank permission adds "&state=" plus
     * that permission.
     */
    fun trackWizardPageEvent(trackerSection: TrackerSection, position: Int, permission: String = "") {
        viewModelScope.launch(backgroundDispatcher) {
            val accountId = loginModuleAdapter.getAccountId(accountUuid)
            val trackLabels = if (permission.isBlank()) combineLabels(source.label, "uivariant=${loginWizardSteps[position].trackingLabel}", "step=${position + 1}")
            else combineLabels(source.label, "uivariant=${loginWizardSteps[position].trackingLabel}", "step=${position + 1}", "state=$permission")
            tracker.callTracker(accountId, trackerSection, trackLabels)
        }
    }

    private fun combineLabels(vararg labels: String): String {
        return labels.joinToString("&") { it }
    }

    fun trackAddAccountSuccessEvent(trackerSection: TrackerSection) {
        viewModelScope.launch(backgroundDispatcher) {
            val accounts = loginModuleAdapter.accountListSize()
            val accountId = loginModuleAdapter.getAccountId(accountUuid)
            // With two accounts the added label reads "accountadded=r2".
            tracker.callTracker(accountId, trackerSection, combineLabels(source.label, ACCOUNT_ADDED_LABEL.format(accounts)))
        }
    }

    fun trackWizardPageEvent(trackerSection: TrackerSection) {
        viewModelScope.launch(backgroundDispatcher) {
            val accountId = loginModuleAdapter.getAccountId(accountUuid)
            tracker.callTracker(accountId, trackerSection)
        }
    }

    fun activateFeature(loginWizardStep: LoginWizardStep) {
        // This uses setValue, so activateFeature must be called on the main thread. The callbacks
        // below use postValue and may therefore arrive from any thread.
        progressLiveData.value = Event(true)
        try {
            loginWizardStep.onPositiveClickedAndPermissionsAreGranted()
        } catch (e: Exception) {
            Timber.d(e, "Error happened during contacts initialisation")
            showError(resources.getString(R.string.login_wizard_error_login_generic))
        }
    }

    override fun onActivated() {
        progressLiveData.postValue(Event(false))
        activatedLiveData.postValue(Event(true))
    }

    override fun showError(errorMessage: String) {
        progressLiveData.postValue(Event(false))
        errorMessageLiveData.postValue(Event(errorMessage))
    }

    companion object {
        private const val ACCOUNT_ADDED_LABEL = "accountadded=r%s"
        /**
         * Lower values sort earlier. SuccessWizardStep takes Int.MAX_VALUE, so it stays last even
         * behind unknown steps, which withDefault places just before it.
         */
        internal val WIZARD_STEP_SORTING_MAP = mapOf(
            CardDavWizardStep::class.simpleName to 0,
            CalDavWizardStep::class.simpleName to 1,
            "AutoUploadLoginWizardStep" to 2,
            NewsPushWizardStep::class.simpleName to 3,
            SuccessWizardStep::class.simpleName to Int.MAX_VALUE
        ).withDefault { Int.MAX_VALUE - 1 }
    }
}
