/*
 * Shows the contact-sync offer of the login wizard for one account and starts the sync when the
 * user accepts. The host reads texts, animation, tracking label and the permissions to request
 * from the getters. The headline, subline and disclaimer embed the account brand from the adapter.
 * onPositiveClickedAndPermissionsAreGranted runs synchronizeContacts in a coroutine on the
 * injected background context and reports success or failure through loginWizardHostCallback.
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

class CardDavWizardStep(
    private val context: Context,
    private val loginWizardHostCallback: LoginWizardHostCallback,
    private val accountUuid: String
) : LoginWizardStep {

    @Inject
    lateinit var loginModuleAdapter: LoginModuleAdapter

    @Inject
    lateinit var backgroundDispatcher: CoroutineContext

    /**
     * The injection has to run before the coroutineScope initializer below, which reads the
     * lateinit backgroundDispatcher; moving the scope above this block would make construction
     * throw.
     */
    init {
        LoginModule.loginInjectionComponent.inject(this)
    }

    private val coroutineScope = CoroutineScope(backgroundDispatcher)

    override fun getAnimationResource(): Int {
        return R.raw.login_wizard_contact_step
    }

    override fun getDisclaimer(): String {
        return context.getString(R.string.login_wizard_module_card_dav_legal_text, loginModuleAdapter.accountBrand(accountUuid))
    }

    override fun getSubline(): String {
        // The brand for accountUuid is looked up again on each call, as in the headline and
        // disclaimer.
        return context.getString(R.string.login_wizard_module_card_dav_subline, loginModuleAdapter.accountBrand(accountUuid))
    }

    override fun getActivateButtonText(): String {
        return context.getString(R.string.login_wizard_module_card_dav_activate_button)
    }

    override fun getSkipButtonText(): String {
        return context.getString(R.string.login_wizard_module_skip_button)
    }

    /**
     * Read and write contact access are requested as two entries that share the same explanation
     * and denial texts.
     */
    override fun getRequiredPermissions(): List<PermissionRequest> = listOf(
        PermissionRequest(
            Manifest.permission.READ_CONTACTS,
            explanation = context.getString(R.string.login_wizard_contacts_permission_rational),
            rationale = context.getString(R.string.login_wizard_contacts_permission_not_granted)
        ),
        PermissionRequest(
            Manifest.permission.WRITE_CONTACTS,
            explanation = context.getString(R.string.login_wizard_contacts_permission_rational),
            rationale = context.getString(R.string.login_wizard_contacts_permission_not_granted)
        )
    )

    override fun getHeadline(): String {
        return context.getString(R.string.login_wizard_module_card_dav_headline, loginModuleAdapter.accountBrand(accountUuid))
    }

    override fun getTrackingLabel(): String {
        return "mail_contactsync"
    }

    /**
     * onActivated is called only when synchronizeContacts returns without throwing. Any Exception
     * is logged and shown to the user as the generic login error. Either callback runs inside the
     * coroutine, not on the caller's thread.
     */
    override fun onPositiveClickedAndPermissionsAreGranted() {
        coroutineScope.launch {
            try {
                loginModuleAdapter.synchronizeContacts(accountUuid)
                loginWizardHostCallback.onActivated()
            } catch (any: Exception) {
                Timber.e(any, "unable to activate carddav")
                loginWizardHostCallback.showError(context.getString(R.string.login_wizard_error_login_generic))
            }
        }
    }

    override fun onSkipButtonClicked() {
    }
}
