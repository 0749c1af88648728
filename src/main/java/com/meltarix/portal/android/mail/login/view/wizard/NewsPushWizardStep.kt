/*
 * Login wizard step that offers to subscribe one account, named by accountUuid, to news push. The
 * host reads its animation and texts from resources, and the step asks for no permissions. On a
 * positive click it starts the subscription on a scope built from the injected background
 * dispatcher. When that finishes, it reports activation or a generic error back through the host
 * callback. Dependencies are injected in the init block, so construction must come first.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.content.Context
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.lib.moduleintegrator.module.model.PermissionRequest
import com.meltarix.portal.android.mail.login.LoginModule
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.login.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Wizard step which subscribes the account for news push.
 */
class NewsPushWizardStep(
    private val context: Context,
    private val loginWizardHostCallback: LoginWizardHostCallback,
    private val accountUuid: String
) : LoginWizardStep {
    /**
     * Kotlin runs init blocks and property initializers in the order they are declared, so
     * injection runs before coroutineScope below reads backgroundDispatcher.
     */
    init {
        LoginModule.loginInjectionComponent.inject(this)
    }

    @Inject
    lateinit var loginModuleAdapter: LoginModuleAdapter

    @Inject
    lateinit var backgroundDispatcher: CoroutineContext

    /**
     * Reading backgroundDispatcher here before the init block has run would throw
     * UninitializedPropertyAccessException. The init block must stay above this line.
     */
    private val coroutineScope = CoroutineScope(backgroundDispatcher)

    override fun getAnimationResource(): Int =
        R.raw.login_wizard_news_step

    override fun getSubline(): String =
        context.getString(R.string.login_wizard_module_news_push_subline)

    override fun getActivateButtonText(): String =
        context.getString(R.string.login_wizard_module_news_push_activate_button)

    override fun getSkipButtonText(): String =
        context.getString(R.string.login_wizard_module_skip_button)

    override fun getRequiredPermissions(): List<PermissionRequest> =
        emptyList()

    override fun getHeadline(): String =
        context.getString(R.string.login_wizard_module_news_push_headline)

    override fun onPositiveClickedAndPermissionsAreGranted() {
        // The coroutine runs on the background dispatcher, so both host callbacks are called from
        // that context and not from the caller's thread.
        coroutineScope.launch {
            try {
                loginModuleAdapter.subscribeForNewsPush(accountUuid)
                // onActivated is reached only if subscribeForNewsPush returns without throwing.
                loginWizardHostCallback.onActivated()
            } catch (e: Exception) {
                Timber.e(e, "Unable to activate news push")
                loginWizardHostCallback.showError(context.getString(R.string.login_wizard_error_login_generic))
            }
        }
    }

    override fun getDisclaimer(): String =
        ""

    /**
     * Skipping starts no work and sends no callback.
     */
    override fun onSkipButtonClicked() {
    }

    override fun getTrackingLabel(): String =
        "news_newspush"
}
