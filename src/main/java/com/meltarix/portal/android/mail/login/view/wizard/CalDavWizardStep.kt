/*
 * Shows the calendar-sync offer of the login wizard for one account and starts the sync when the
 * user accepts. The getters give the host the headline, subline, disclaimer, button texts,
 * animation, tracking label and permissions for this step.
 * onPositiveClickedAndPermissionsAreGranted launches synchronizeCalendar on a scope built from the
 * injected background context. It reports the result back through loginWizardHostCallback.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.Manifest
import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.lib.moduleintegrator.module.model.PermissionRequest
import com.meltarix.portal.android.mail.login.LoginModule
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.login.R

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class CalDavWizardStep(
    private val context: Context,
    private val loginWizardHostCallback: LoginWizardHostCallback,
    private val accountUuid: String
) : LoginWizardStep {

    @Inject
    lateinit var loginModuleAdapter: LoginModuleAdapter

    @Inject
    lateinit var backgroundDispatcher: CoroutineContext

    /**
     * This block must stay above coroutineScope because initializers run in declaration order. The
     * scope reads backgroundDispatcher, a lateinit field that would throw until this injection has
     * filled it.
     */
    init {
        LoginModule.loginInjectionComponent.inject(this)
    }

    private val coroutineScope = CoroutineScope(backgroundDispatcher)

    override fun getAnimationResource(): Int {
        return R.raw.login_wizard_calender_step
    }

    override fun getDisclaimer(): String {
        // The brand for accountUuid is fetched from the adapter on every call and inserted into
        // the legal text; getHeadline does the same.
        return context.getString(R.string.login_wizard_module_cal_dav_legal_text, loginModuleAdapter.accountBrand(accountUuid))
    }

    override fun getSubline(): String {
        return context.getString(R.string.login_wizard_module_cal_dav_subline)
    }

    override fun getActivateButtonText(): String {
        return context.getString(R.string.login_wizard_module_cal_dav_activate_button)
    }

    override fun getSkipButtonText(): String {
        return context.getString(R.string.login_wizard_module_skip_button)
    }

    /**
     * Both read and write calendar access are requested, and both share the same explanation and
     * denial texts.
     */
    override fun getRequiredPermissions(): List<PermissionRequest> = listOf(
        PermissionRequest(
            Manifest.permission.READ_CALENDAR,
            explanation = context.getString(R.string.login_wizard_calendar_permission_rational),
            rationale = context.getString(R.string.login_wizard_calendar_permission_not_granted)
        ),
        PermissionRequest(
            Manifest.permission.WRITE_CALENDAR,
            explanation = context.getString(R.string.login_wizard_calendar_permission_rational),
            rationale = context.getString(R.string.login_wizard_calendar_permission_not_granted)
        )
    )

    override fun getHeadline(): String {
        return context.getString(R.string.login_wizard_module_cal_dav_headline, loginModuleAdapter.accountBrand(accountUuid))
    }

    override fun getTrackingLabel(): String {
        return "mail_calendarsync"
    }

    /**
     * The method returns at once. The sync and both host callbacks run inside the launched
     * coroutine, so the host is called on the background context.
     */
    override fun onPositiveClickedAndPermissionsAreGranted() {
        coroutineScope.launch {
            try {
                loginModuleAdapter.synchronizeCalendar(accountUuid)
                // Reached only if synchronizeCalendar returns normally. A thrown exception skips the
                // callback and goes to the error path below.
                loginWizardHostCallback.onActivated()
            } catch (e: Exception) {
                // Any Exception ends here. It is logged with its stack trace, and the user sees
                // only the generic login error text, not the specific cause.
                Timber.e(e, "Unable to activate caldav")
                loginWizardHostCallback.showError(context.getString(R.string.login_wizard_error_login_generic))
            }
        }
    }

    override fun onSkipButtonClicked() {
    }
}
