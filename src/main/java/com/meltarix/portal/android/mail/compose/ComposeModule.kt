package com.meltarix.portal.android.mail.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity

import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.database.entities.AttachmentEntity
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.compose.data.ComposeAccount
import com.meltarix.portal.android.mail.compose.data.ComposeIapEntryPoint
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.di.ComposeComponent
import com.meltarix.portal.android.mail.compose.di.ComposeInjectionComponent
import com.meltarix.portal.android.mail.compose.di.ComposeInjectionModule
import com.meltarix.portal.android.mail.compose.di.DaggerComposeInjectionComponent
import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent
import com.meltarix.portal.android.mail.compose.rest.ComposeServiceCommunicator
import com.meltarix.portal.android.mail.draftsync.DraftSyncModule
import com.meltarix.portal.android.mail.emig.EmigDomainsModule
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversModule
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModule
import com.meltarix.portal.android.mail.tracking.TrackingModule

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Glue code for the implementation of {@link ComposeModule}.
 * Users of {@link ComposeModule} must implement the interface {@link ComposeModulePlugin} and must call the method
 * init(Context, ComposeModulePlugin) before the compose component is used.
 *
 * @see com.meltarix.portal.android.database.DatabaseComponent
 * @see com.meltarix.portal.android.mail.draftsync.DraftSyncComponent
 * @see com.meltarix.portal.android.mail.outboxsync.OutboxSyncComponent
 * @see com.meltarix.portal.android.mail.emig.EmigDomainsComponent
 * @see com.meltarix.portal.android.mail.knownreceivers.KnownReceiversComponent
 * @see com.meltarix.portal.android.mail.tracking.TrackingComponent
 */

class ComposeModule {

    /**
     * Host-side callbacks the compose feature relies on for accounts, downloads, PGP, purchases
     * and navigation. One instance is passed to init and handed into the injection module, so
     * every compose screen shares it.
     */
    interface ComposeModulePlugin {
        companion object {
            /**
             * Constant exposed for the host and compose code to refer to; it is not used elsewhere
             * in this file.
             */
            const val MADE_IN_GERMANY_URL = "http://www.e-mail-made-in-germany.de/"
        }

        /**
         * Shows the pin lock screen if it is needed.
         *
         * @param activity Activity in which pin code activity will be launched
         */
        fun showPinLockIfNeeded(activity: Activity)

        /**
         * Saves the mail as a MIME message file.
         *
         * @return the saved file.
         */
        fun saveAndGetMimeMessageFile(
            accountId: Long,
            identity: ComposeIdentity?,
            attachments: MutableList<ComposeAttachmentRepresentation>,
            subject: String,
            bodyText: String,
            quotedContent: InsertableHtmlContent?
        ): String

        /**
         * Used when no specific account is given; the return value is treated as an account id by
         * the rest of the plugin calls.
         */
        fun getDefaultAccountId(): Long

        /**
         * Gets the intent data.
         *
         * @param accountId Account identifier.
         * @param entrypoint the entry point name.
         * @return the entry point intent values
         */
        fun getEntryPointIntentData(accountId: Long, entrypoint: String): EntryPointIntentData?

        /**
         * @param mailId Mail identifier.
         * @return {@code Observable} indicating the download was successful if true, false otherwise.
         */
        fun downloadBody(mailId: Long): Observable<Boolean>

        /**
         * @param attachmentId Attachment identifier.
         * @param accountId Account identifier.
         * @return {@code Single} of the Attachment Entity.
         */
        fun downloadAttachment(attachmentId: Long, accountId: Long): Single<AttachmentEntity>

        /**
         * @param attachmentId Attachment identifier.
         * @param accountId Account identifier.
         * @return {@code Observable} of the thumbnail Uri.
         */
        fun downloadAttachmentThumbnailUri(attachmentId: Long, accountId: Long): Observable<Uri>

        /**
         * Check if PGP is enabled for the account.
         *
         * @return True if PGP is enabled, false otherwise.
         */
        fun isPgpEnabled(accountId: Long): Boolean

        /**
         * Stores a flag on a mail.
         *
         * @param accountId active user account id.
         * @param mailId a mail id.
         * @param quotedMailAction describes the action that was executed on the mail. @see QuotedMailAction.
         */
        fun setMailFlag(accountId: Long, mailId: Long, quotedMailAction: QuotedMailAction)

        /**
         * Returns [ComposeAccount] object for the accountId.
         *
         * @param accountId accountId for the user account.
         */
        fun getComposeAccount(accountId: Long): ComposeAccount

        @Throws(RequestException::class)
        fun getComposeNetworkCommunicator(accountId: Long): ComposeServiceCommunicator

        /**
         * Syncs the keys.
         *
         * @param password user login password.
         * @param accountId active user account id.
         * @param requestFeedback whether feedback is requested.
         */
        fun syncKeys(password: String, accountId: Long, requestFeedback: Boolean)

        /**
         * @param accountId active user account id.
         *
         * @return whether this is first run for the account or not.
         */
        fun isFirstTimeRun(accountId: Long): Boolean

        /**
         * Sets for the accountId that it's not the first run.
         *
         * @param accountId active user account id.
         */
        fun setFirstTimeRunFalse(accountId: Long)

        /**
         * Applies the webview settings for day or night layout.
         *
         * @param resources [Resources] instance.
         * @param settings [WebSettings]
         */
        fun applyDayAndNightSetting(resources: Resources, settings: WebSettings)

        /**
         * Reports connectivity as seen by the host, so compose code does not query the network
         * state itself.
         */
        fun isConnectedToInternet(): Boolean

        /**
         * Creates the intent for the login screen.
         */
        fun createLoginScreenIntent(context: Context): Intent?

        /**
         * Disable ads for the given user.
         *
         * @param accountId active user account id.
         */
        fun disableAds(accountId: Long)

        /**
         * Performs an OTT jump.
         *
         * @param accountId Account identifier.
         * @param jumpUrl Jump url
         * @param campaign Campaign
         * @param activity AppCompatActivity from which the jump is started.
         */
        fun doOTTJump(accountId: Long, jumpUrl: String, campaign: String, activity: AppCompatActivity)

        /**
         * Returns the user account quota size in bytes.
         *
         * @param accountId active user account id.
         * @return Mail quota size in bytes.
         */
        fun getMailQuotaSizeInBytes(accountId: Long): Long

        /**
         * @return whether active user account is available.
         */
        fun isAccountAvailable(): Boolean

        /**
         * @param accountId Account identifier.
         * @param composeIapEntryPoint IAP Entry point.
         * @return Name of entry point.
         */
        fun getIapEntryPointName(accountId: Long, composeIapEntryPoint: ComposeIapEntryPoint): String

        /**
         * @return true if the IAP feature is enabled.
         */
        fun isIapFeatureEnabled(): Boolean


        /**
         * Provides the media code required for tracking events.
         *
         * @return media code.
         */
        fun getMediaCodeForTracking(): String?

        /**
         * @param accountId Account identifier.
         * @return true if the account has recently been upselled, false otherwise.
         */
        fun hasRecentlyUpselled(accountId: Long): Boolean

        /**
         *
         * @param accountId Account identifier.
         * @return true if upselling is possible, false otherwise.
         */
        fun isUpSellingPossible(accountId: Long): Boolean

        /**
         * Called when upselling is successful
         */
        fun onUpsellingSuccess(accountId: Long)

        /**
         * Returns whether is PayMail associated with the given user account id.
         *
         * @param accountId Account identifier.
         * @return true if user is paying otherwise false.
         */
        fun isPayMailAccount(accountId: Long): Boolean

        /**
         * Start smartdrive activity in select mode.
         *
         * @param accountId user account Id.
         * @param activity Activity on top of which smartdrive activity is launched.
         */
        fun startSmartDriveActivityInSelectMode(accountId: Long, activity: AppCompatActivity)
    }

    /**
     * UNKNOWN covers accounts whose brand matches none of the listed values.
     */
    enum class AccountBrand {
        GMX_NET, WEB_DE, GMX_COM, MAIL_COM, ONE_AND_ONE, UNKNOWN
    }

    /**
     * Static holder for the single compose dependency graph, shared by all callers in the process.
     */
    companion object {

        /**
         * Assigned only by init; reading it through either getter before init has run throws
         * UninitializedPropertyAccessException. A second call to init replaces the component, and
         * callers holding the old one keep using it.
         */
        private lateinit var composeInjectionComponent: ComposeInjectionComponent

        /**
         *
         * @param context Application context
         * @param composeModulePlugin The [ComposeModulePlugin] instance.
         */
        @JvmStatic
        fun init(context: Context, composeModulePlugin: ComposeModulePlugin) {
            // These module getters are called eagerly here, so their components must be available
            // before init is called. The resulting repositories and DAOs are captured once and
            // shared by every graph built from this component.
            val databaseComponent = DatabaseModule.getDatabaseComponent()
            val knownReceiversComponent = KnownReceiversModule.getKnownReceiversComponent()
            val draftSyncComponent = DraftSyncModule.getDraftSyncComponent()
            val outboxSyncComponent = OutboxSyncModule.getOutboxSyncComponent()

            // The arguments are positional and must match the constructor order of
            // ComposeInjectionModule; the context is stored for the component's lifetime, which is
            // why an application context is expected rather than an activity.
            val composeInjectionModule: ComposeInjectionModule = ComposeInjectionModule(
                databaseComponent.getMailDao(),
                EmigDomainsModule.getEmigDomainsComponent().getDomainRepo(),
                databaseComponent.getFolderDao(),
                databaseComponent.getAttachmentDao(),
                knownReceiversComponent.getKnownReceiversRepo(),
                TrackingModule.getTrackingComponent().getTracker(),
                draftSyncComponent.getDraftRepo(),
                draftSyncComponent.getAddressParser(),
                context,
                outboxSyncComponent.getOutboxRepo(),
                composeModulePlugin
            )

            // The component is built synchronously on the calling thread, and the backing field is
            // not marked volatile, so init should complete before other threads ask for the
            // component.
            composeInjectionComponent = DaggerComposeInjectionComponent
                .builder()
                .composeInjectionModule(composeInjectionModule)
                .build()
        }

        /**
         * Returns the same instance as getComposeComponent, typed as the injection component so
         * that code inside this module can reach injection entry points that the public
         * ComposeComponent type does not expose.
         */
        internal fun getComposeInjectionComponent(): ComposeInjectionComponent = composeInjectionComponent

        /**
         * Public view of the component for code outside this module; it is only valid after init,
         * with the same failure as the internal getter otherwise.
         */
        @JvmStatic
        val composeComponent: ComposeComponent
            get() = composeInjectionComponent
    }
}
