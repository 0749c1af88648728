/*
 * Plugs the magazine into the module integrator as a ModuleApi. The lateinit fields are set only
 * by the injection in onCreate, so getAccountEventsHandler and getAttentionMessage throw if the
 * host calls them before onCreate. Push handling, intent resolution, fragments and the settings
 * entry are each handed out as their own object. Whether the module shows at all is decided by the
 * config, not by any state kept here.
 */
package com.meltarix.portal.magazine

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountEvents
import com.meltarix.portal.android.lib.moduleintegrator.module.Fragments
import com.meltarix.portal.android.lib.moduleintegrator.module.IAPConfig
import com.meltarix.portal.android.lib.moduleintegrator.module.IntentResolver
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleApi
import com.meltarix.portal.android.lib.moduleintegrator.module.Push
import com.meltarix.portal.android.lib.moduleintegrator.module.Settings
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.preferences.MagazineSettingsActivity
import com.meltarix.portal.magazine.push.MagazinePushHandler
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.modules.AttentionMessageSharedPreferences
import javax.inject.Inject

/**
 * The news module for the module integrator: the news tab, breaking news pushes and the magazine
 * settings. It offers no login wizard steps of its own (the mail module adds the news push step)
 * and no in-app purchases.
 */
class MagazineModule : ModuleApi {

    @Inject
    lateinit var attentionMessageSharedPreferences: AttentionMessageSharedPreferences

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var accountEventHandler: AccountEventHandler

    /**
     * Created on the first getPush call and then reused, so every push the host routes here
     * reaches the same handler instance.
     */
    private val pushHandler: MagazinePushHandler by lazy { MagazinePushHandler() }

    override fun onCreate(context: Context, hostApi: HostApi, isDebugBuild: Boolean) {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Asks ConfigHandler on every call, so the answer follows the current config rather than its
     * state at onCreate.
     */
    override fun shouldModuleBeEnabled(context: Context): Boolean = ConfigHandler.isMagazineEnabled()

    override fun getPush(): Push = pushHandler

    /**
     * Builds a new resolver on every call.
     */
    override fun getIntentResolver(): IntentResolver = MagazineIntentResolver()

    override fun getFragments(): Fragments = MagazineModuleFragmentsProvider.getFragments()

    override fun getAccountEventsHandler(): AccountEvents = accountEventHandler

    override fun getLoginWizardSteps(
        moduleAccount: HostAccount?,
        callback: LoginWizardHostCallback
    ): List<LoginWizardStep> = emptyList()

    override fun onHostActivityCreated(activity: AppCompatActivity?) {
    }

    override fun isPushSupported(): Boolean = true

    /**
     * The settings entry is a lambda that builds the intent from the context the host passes in,
     * so the module keeps no context of its own.
     */
    override fun getSettings(): Settings =
        Settings { context -> Intent(context, MagazineSettingsActivity::class.java) }

    /**
     * The account is ignored: the message comes from the shared preferences store and is the same
     * for every account.
     */
    override fun getAttentionMessage(account: HostAccount): AttentionMessage? =
        attentionMessageSharedPreferences.getAttentionMessage()

    override fun onAttentionMessageDisplayed(attentionMessageId: Int) {
    }

    override fun getIAPConfig(): IAPConfig? = null
}
