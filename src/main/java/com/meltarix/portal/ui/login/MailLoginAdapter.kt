/*
 * Connects the shared login module to this mail app's accounts, commands and configuration by
 * implementing LoginModuleAdapter. Password setup goes through AccountSetupCommand, while the
 * authorization code grant is started in a Custom Tab with a fixed redirect URI and finished in
 * startAuthCodeGrantFlow with that same URI; both paths return the new account's uuid. Setup
 * failures are turned into AccountSetupException types by mapAccountSetupException. Wizard steps
 * are cached per account in wizardStepMap until getHostActivityIntent clears it, and the contact,
 * calendar and news-push helpers each look up the account by uuid and run on an IO dispatcher.
 */
package com.meltarix.portal.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.mail.login.AccountBrand
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.login.view.AccountSetupException
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.authorities.EnableAuthorityAsyncTask
import com.meltarix.portal.cocosconfig.ConfigUpdater
import com.meltarix.portal.commands.CocosCommandProvider
import com.meltarix.portal.commands.login.AccountSetupCommand
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand
import com.meltarix.portal.commands.login.AutomaticAccountSetupException
import com.meltarix.portal.commands.login.InitializeContactSyncCommand
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantException
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.coroutine.IdleDispatchers
import com.meltarix.portal.helper.FolderHelper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand
import com.meltarix.portal.magazine.push.SubscriptionType
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads accounts through preferences and hands them to commands and other modules, so the
 * account-based members below depend on accounts already saved there.
 */
class MailLoginAdapter(

    private val context: Context,
    private val cocosCommandProvider: CocosCommandProvider,
    private val preferences: Preferences,
    internal val commandFactory: CommandFactory,
    private val authorizationCodeGrantHandler: AuthorizationCodeGrantHandler,
    private val configUpdater: ConfigUpdater,
    private val configHandler: ConfigHandler
) : LoginModuleAdapter {

    override val isScreenshotEnabled: Boolean
        get() = MailApplication.isScreenshotsEnabled()

    /**
     * The cast throws ClassCastException unless the injected context is the MailApplication
     * instance.
     */
    override fun useReachTracking(): Boolean = (context as MailApplication).useReachTracking()

    /**
     * Both downloads run one after the other on the IO dispatcher, and updateConfig(true) runs
     * only after both have finished; an exception from either command skips the update.
     */
    override suspend fun downloadCocosConfigs() {
        withContext(Dispatchers.IO) {
            cocosCommandProvider.getOnboardingUIConfigCommand().doCommand()
            cocosCommandProvider.getFAQConfigCommand().doCommand()
        }

        configUpdater.updateConfig(true)
    }

    /**
     * True when at least one saved account has either of the two brand flags set; a null account
     * list yields false.
     */
    override val isGermanUser: Boolean
        get() = preferences.accounts?.any { it.isGMXNet || it.isWEBDE } ?: false

    /**
     * A non-empty account list means the wizard is adding a further account, not setting up the
     * first one; a null list counts as false.
     */
    override val isAddAccount: Boolean
        get() = preferences.accounts?.let { !it.isEmpty() } ?: false

    /**
     * The cleanup call runs only after the setup command returns, so it is skipped when doCommand
     * throws.
     */
    override suspend fun createAutomaticAccountSetup(username: String, password: String): String {
        return withContext(IdleDispatchers.IO) {
            val account = AccountSetupCommand(username, password).doCommand()
            commandFactory.cleanAutomaticAccountSetupCommand()
            account.uuid
        }
    }

    @Throws(CommandException::class, AuthorizationCodeGrantException::class)
    override suspend fun startAuthCodeGrantFlow(
        uri: Uri?
    ): String {
        // Only URIs whose scheme matches the redirect scheme used in startAuthorizationCodeGrant
        // are accepted; anything else, or null, throws IllegalArgumentException.
        if (uri == null || "de.web.androidmail.redirect" != uri.scheme) {
            throw IllegalArgumentException("Uri is null or url scheme is not right")
        }

        // The redirect URI passed here must equal the one sent when the grant was started, so the
        // two string literals have to change together.
        val accountSetupWithAuthCodeContainer = authorizationCodeGrantHandler.parseRedirect(
            uri, "de.web.androidmail.redirect://authorization_code_grant"
        )

        val account = AccountSetupWithAuthCodeCommand(accountSetupWithAuthCodeContainer).doCommand()
        return account.uuid
    }

    /**
     * Does nothing when either argument is null, so no browser is opened and the caller gets no
     * signal.
     */
    override fun startAuthorizationCodeGrant(email: String?, currentAccountBrand: String?) {
        if (email != null && currentAccountBrand != null) {
            val uri = authorizationCodeGrantHandler.startAuthorizationCodeGrant(
                email,
                "de.web.androidmail.redirect://authorization_code_grant",
                currentAccountBrand
            )

            // The toolbar color is read from the current theme attribute, so the result depends on
            // the context's theme.
            val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(context.resolveColorAttribute(R.attr.colorCustomTabToolbar))
                .build()
            // Starting an activity from a context that isn't an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android throws at launch time.
            if (context !is Activity) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            customTabsIntent.launchUrl(context, uri)
        }
    }

    /**
     * Turns the integer errorType of an AutomaticAccountSetupException into a typed
     * AccountSetupException. For example, errorType 4 gives TYPE_USER_LOCKED, and any code outside
     * 0 to 10 falls back to TYPE_GENERIC_ERROR. Every other exception becomes a plain
     * Exception("unknown"), so its type and message are not kept.
     */
    override fun mapAccountSetupException(exception: Exception): Exception {
        if (exception is AutomaticAccountSetupException) {
            val e = exception
            return when (e.errorType) {
                0 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_WRONG_CREDENTIALS
                    )
                1 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_NETWORK_ERROR
                    )
                2 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_AUTOMATIC_SETUP_UNSUPPORTED
                    )
                3 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_GENERIC_ERROR
                    )
                4 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_USER_LOCKED
                    )
                5 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_ACCOUNT_ALREADY_EXISTS
                    )
                6 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_SSL_HANDSHAKE_ERROR
                    )
                7 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_SSL_DATE_ERROR
                    )
                // Only this case carries a brand; when eueBrand is null the string "unknown" is
                // passed instead.
                8 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_USE_AUTHORIZATION_CODE_GRANT,
                        e.eueBrand ?: "unknown"
                    )
                9 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_ACCOUNT_MISSMATCH
                    )
                10 ->
                    AccountSetupException(
                        AccountSetupException.ErrorType.TYPE_IP_BLOCKED
                    )
                else ->
                    AccountSetupException(AccountSetupException.ErrorType.TYPE_GENERIC_ERROR)
            }
        } else {
            return Exception("unknown")
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing redirect activity, and NO_HISTORY keeps the
     * redirect screen out of the back stack once the user leaves it.
     */
    override fun startLoginRedirect(email: String, brand: String, activity: Activity) {
        val intent = Intent(context, MfALoginRedirectActivity::class.java)
        intent.putExtra("email", email)
        intent.putExtra("brand", brand)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_HISTORY
        activity.startActivity(intent)
    }

    /**
     * Returns an empty string when the config has no registration URL.
     */
    override val registrationUri: String
        get() = configHandler.getRegistrationUrl(context).orEmpty()

    // Only the steps of the most recently requested account are kept.
    private val wizardStepMap = HashMap<String, List<LoginWizardStep>>()

    /**
     * Returns the cached list for a uuid that was requested before. Otherwise it collects the
     * steps of every enabled module in module order. If the account isn't found, an empty list is
     * cached and returned.
     */
    override fun getLoginWizardSteps(
        accountUuid: String,
        loginWizardHostCallback: LoginWizardHostCallback
    ): List<LoginWizardStep> {
        return if (wizardStepMap.containsKey(accountUuid)) {
            wizardStepMap.getValue(accountUuid)
        } else {
            val modulesAdapters = ComponentProvider.getApplicationComponent()
                .getMailApplication()
                .getModulesManager()
                .getOrderedEnabledModules()
            val pages = ArrayList<LoginWizardStep>()
            val account = preferences.getAccount(accountUuid)

            if (account != null) {
                for (adapter in modulesAdapters) {
                    pages.addAll(
                        adapter.getLoginWizardSteps(account, loginWizardHostCallback)
                    )
                }
            }
            // Clearing before storing keeps at most one entry, so requesting another uuid drops
            // the cached steps of the previous one.
            wizardStepMap.clear()
            wizardStepMap[accountUuid] = pages
            pages
        }
    }

    override fun accountListSize() = preferences.accounts.size

    /**
     * Clearing the cache here means a later wizard for the same uuid builds fresh steps.
     */
    override fun getHostActivityIntent(accountUuid: String): Intent? {
        wizardStepMap.clear()

        val intent = Intent(context, HostActivity::class.java)
        // NEW_TASK together with CLEAR_TASK starts the host activity in a new task and removes the
        // login screens beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.action = "open_mail_account"
        intent.putExtra("FROM_NOTIFICATION", false)
        // Throws IllegalArgumentException for an unknown uuid before any extras are added.
        val accountId = requireAccount(accountUuid).id
        intent.putExtra("MailListFragment.AccountId", accountId)
        // The folder id is taken from the numeric account id, not the uuid.
        intent.putExtra("MailListFragment.FolderId", FolderHelper.getDefaultFolderId(accountId))
        return intent
    }

    override fun accountBrand(accountUuid: String): AccountBrand? {
        // Several stored brand codes map to one enum value; for example codes 0, 5 and 6 all give
        // GMX, and any code not listed gives UNKNOWN.
        return when (requireAccount(accountUuid).brand) {
            0, 5, 6 -> AccountBrand.GMX
            1 -> AccountBrand.WEB_DE
            2 -> AccountBrand.MAIL_COM
            3 -> AccountBrand.ONE_AND_ONE
            else -> AccountBrand.UNKNOWN
        }
    }

    override fun getAccountId(accountUuid: String): Long {
        return requireAccount(accountUuid).id
    }

    override fun getApplicationId(): String? {
        return "de.web.mobile.android.mail"
    }

    private fun requireAccount(accountUuid: String): Account {
        return preferences.getAccount(accountUuid) ?: throw IllegalArgumentException(
            "Account with accountUuid $accountUuid can't be found"
        )
    }

    /**
     * The account is looked up with a nullable uuid, and the result is passed to the command even
     * when no account is found.
     */
    override suspend fun synchronizeContacts(accountUuid: String?) {
        withContext(Dispatchers.IO) {
            InitializeContactSyncCommand(
                preferences.getAccount(accountUuid), true
            ).doCommand()
        }
    }

    /**
     * Skips silently when no account matches; otherwise the async task is started for the calendar
     * authority and this function returns without waiting for it.
     */
    override suspend fun synchronizeCalendar(accountUuid: String?) {
        withContext(Dispatchers.IO) {
            preferences.getAccount(accountUuid)?.let {
                EnableAuthorityAsyncTask(
                    context,
                    it.getLazyAndroidAccount(context)
                ).execute("com.android.calendar")
            }
        }
    }

    /**
     * The magazine preferences are updated only after the subscription command reports success,
     * and the push account id is set to this account's numeric id.
     */
    override suspend fun subscribeForNewsPush(accountUuid: String?) {
        withContext(Dispatchers.IO) {
            preferences.getAccount(accountUuid)?.run {
                val subscriptionSuccess = RegisterNewsPushCommand(
                    this,
                    SubscriptionType.NOTIFICATION
                ).doCommand()

                if (subscriptionSuccess) {
                    val preferenceManager = MagazinePreferenceManager()
                    preferenceManager.setBreakingNewsNotificationEnabled(true)
                    preferenceManager.setPushUserAccountId(this.id)
                }
            }
        }
    }
}
