package com.meltarix.portal.android.mail.login

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantException

/**
 * The purpose of this class is to isolate the module from the application
 * and avoid direct (build) dependencies
 * to the application in order to keep correct build dependency direction.
 * <p>
 * Add the missing glue code methods here as you find them.
 */
interface LoginModuleAdapter {

    /**
     * Implemented by the host application, so this module has no build dependency on it.
     */
    val isGermanUser: Boolean

    /**
     * Accounts are keyed by UUID here; this maps one to the application's numeric account id.
     */
    fun getAccountId(accountUuid: String): Long

    fun accountBrand(accountUuid: String): AccountBrand?

    fun getHostActivityIntent(accountUuid: String): Intent?

    fun getApplicationId(): String?

    /**
     * These run inside coroutines and may suspend while the host performs network work.
     */
    suspend fun synchronizeCalendar(accountUuid: String?)

    suspend fun synchronizeContacts(accountUuid: String?)

    suspend fun subscribeForNewsPush(accountUuid: String?)

    fun getLoginWizardSteps(accountUuid: String, loginWizardHostCallback: LoginWizardHostCallback): List<LoginWizardStep>

    fun startAuthorizationCodeGrant(email: String?, currentAccountBrand: String?)

    fun startLoginRedirect(email: String, brand: String, activity: Activity)

    /**
     * Returns a string from the redirect URI; failures are reported only through the declared
     * exceptions.
     */
    @Throws(CommandException::class, AuthorizationCodeGrantException::class)
    suspend fun startAuthCodeGrantFlow(uri: Uri?): String

    /**
     * True when a further account is being added rather than a first login.
     */
    val isAddAccount: Boolean

    fun accountListSize(): Int

    /**
     * Returns a string produced by the host for the new account; errors can be passed through
     * mapAccountSetupException.
     */
    suspend fun createAutomaticAccountSetup(username: String, password: String): String

    suspend fun downloadCocosConfigs()

    val registrationUri: String?

    fun mapAccountSetupException(exception: Exception): Exception

    val isScreenshotEnabled: Boolean

    /**
     * Decides whether the reach tracker passed into LoginInjectionModule is used.
     */
    fun useReachTracking(): Boolean
}
