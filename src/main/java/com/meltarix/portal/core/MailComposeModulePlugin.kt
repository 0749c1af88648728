/*
 * Adapts the host app's accounts, paid-mail manager, mail commands, attachment storage, PGP
 * service and networking to the plugin interface that the compose module calls. Many methods look
 * up the account for the given id in preferences, sometimes falling back to the default account,
 * and then hand off to a single collaborator. The attachment methods read the stored attachment,
 * stamp the caller's account id on it, run a download command, and then reload or unwrap the
 * result. The class keeps no state of its own beyond its injected collaborators, so its methods
 * can be called in any order.
 */
package com.meltarix.portal.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.webkit.WebSettings

import androidx.appcompat.app.AppCompatActivity

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.entities.AttachmentEntity
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.ott.OTTJump
import com.meltarix.portal.android.lib.ott.OTTJumpProgressFragment
import com.meltarix.portal.android.mail.compose.ComposeModule
import com.meltarix.portal.android.mail.compose.data.ComposeAccount
import com.meltarix.portal.android.mail.compose.data.ComposeIapEntryPoint
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent
import com.meltarix.portal.android.mail.compose.rest.ComposeServiceCommunicator
import com.meltarix.portal.android.mail.login.view.LoginActivity
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.cloud.SmartDriveActivityHelper
import com.meltarix.portal.cloud.SmartDriveCredentials
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.helper.EmailMadeInGermanyUtils
import com.meltarix.portal.helper.MessageHelper
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.iap.EntryPointProvider
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.service.pgp.PgpIntentService
import com.meltarix.portal.ui.attachment.Attachment
import com.meltarix.portal.ui.pinlock.PinLockManager
import com.meltarix.portal.ui.utils.WebviewDayNightHandler
import com.meltarix.portal.worker.PacsRequestWorker

import dagger.Lazy

import de.web.mobile.android.mail.R

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.OkHttpClient

import timber.log.Timber

/**
 * The attachment DAO is wrapped in dagger's Lazy, so it is only resolved on the first get(), which
 * happens inside downloadAttachment's map step.
 */
class MailComposeModulePlugin(
    private val attachmentDao: Lazy<AttachmentDao>,
    private val preferences: Preferences,
    private val commandFactory: CommandFactory,
    private val commandEnqueuer: PersistentCommandEnqueuer,
    private val attachmentProviderClient: AttachmentProviderClient,
    private val payMailManager: PayMailManager,
    private val pinLockManager: PinLockManager,
    private val applicationContext: Context,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val dayNightHandler: WebviewDayNightHandler,
    private val entryPointProvider: EntryPointProvider,
    private val okHttpClient: OkHttpClient,
    private val featureManager: FeatureManager,
) : ComposeModule.ComposeModulePlugin {

    /**
     * Returns null when no account exists for the id. Otherwise it first sets the advertisement
     * status to 2 as a side effect and then builds the data, with a missing email or IAP user id
     * replaced by an empty string.
     */
    override fun getEntryPointIntentData(accountId: Long, entrypoint: String): EntryPointIntentData? {
        val account = preferences.getAccount(accountId)
        return account?.let {
            payMailManager.setAdvertisementStatus(2, account)

            EntryPointIntentData(
                account.email ?: "",
                entrypoint,
                account.obfuscatedUserIdForIAP ?: "",
                applicationContext.getString(R.string.brand),
            )
        }
    }

    /**
     * Makes the same advertisement-status call as getEntryPointIntentData, and does nothing when
     * the id matches no account.
     */
    override fun disableAds(accountId: Long) {
        preferences.getAccount(accountId)?.let {
            payMailManager.setAdvertisementStatus(2, it)
        }
    }

    override fun isIapFeatureEnabled(): Boolean {
        return featureManager.isFeatureEnabled(FeatureEnum.IAP_UPSELLING)
    }

    /**
     * When the account exists, marks it as recently upselled and enqueues a PacsRequestWorker for
     * it with the flag set to true. An unknown id is ignored silently.
     */
    override fun onUpsellingSuccess(accountId: Long) {
        preferences.getAccount(accountId)?.let {
            it.setRecentlyUpselled()

            PacsRequestWorker
                .Enqueuer(applicationContext)
                .enqueue(accountId, true)
        }
    }

    /**
     * Falls back to the default account, and throws a NullPointerException if neither the id nor a
     * default account resolves.
     */
    override fun getComposeAccount(accountId: Long): ComposeAccount {
        val account = preferences.getAccount(accountId) ?: preferences.defaultAccount!!

        // The brand checks run in order and the first true one wins, so an account reporting both
        // isEue and isWEBDE maps to ONE_AND_ONE.
        return ComposeAccount(
            when {
                account.isEue -> ComposeModule.AccountBrand.ONE_AND_ONE
                account.isMailcom -> ComposeModule.AccountBrand.MAIL_COM
                account.isWEBDE -> ComposeModule.AccountBrand.WEB_DE
                account.isGMXNet -> ComposeModule.AccountBrand.GMX_NET
                account.isGMXCom -> ComposeModule.AccountBrand.GMX_COM
                else -> ComposeModule.AccountBrand.UNKNOWN
            },
        )
    }

    /**
     * Unlike getComposeAccount, this has no !!, so a null account is passed through to the manager
     * when there is no default account either.
     */
    override fun isUpSellingPossible(accountId: Long): Boolean {
        val account = preferences.getAccount(accountId) ?: preferences.defaultAccount
        return payMailManager.isUpsellingPossible(account)
    }

    override fun isAccountAvailable(): Boolean = preferences.accounts.isNotEmpty()

    override fun createLoginScreenIntent(context: Context): Intent {
        return Intent(context, LoginActivity::class.java).apply {
            // A freshly built Intent starts with flags 0, so the result is just
            // FLAG_ACTIVITY_CLEAR_TOP. This brings an existing LoginActivity forward and finishes
            // the activities above it.
            flags = flags + Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    }

    override fun showPinLockIfNeeded(activity: Activity) {
        pinLockManager.showPinLockIfNeeded(activity)
    }

    override fun isPayMailAccount(accountId: Long): Boolean {
        return payMailManager.isPayMailAccount(accountId)
    }

    /**
     * Yields 0 when there is no matching or default account, or when the account has no quota
     * data.
     */
    override fun getMailQuotaSizeInBytes(accountId: Long): Long {
        val account = preferences.getAccount(accountId) ?: preferences.defaultAccount
        return account?.mailaccountQuota?.maxMailSizeBytes ?: 0L
    }

    override fun downloadBody(mailId: Long): Observable<Boolean> {
        return commandFactory.createBodyDownloadCommand(mailId)
    }

    override fun isFirstTimeRun(accountId: Long): Boolean {
        return EmailMadeInGermanyUtils.isFirstTimeRun(applicationContext, preferences.getAccount(accountId))
    }

    override fun setFirstTimeRunFalse(accountId: Long) {
        EmailMadeInGermanyUtils.setFirstTimeRunFalse(applicationContext, preferences.getAccount(accountId))
    }

    /**
     * The !! throws if the id matches no account. The credentials are built from the account's
     * uuid, Android account and mobile context endpoint.
     */
    override fun startSmartDriveActivityInSelectMode(accountId: Long, activity: AppCompatActivity) {
        val account = preferences.getAccount(accountId)!!

        SmartDriveActivityHelper.startSmartDriveActivityInFileSelectMode(
            activity,
            SmartDriveCredentials(account.uuid, account.androidAccount, account.mobileContextEndpoint),
        )
    }

    /**
     * fromCallable defers reading the attachment until subscription. The account id is overwritten
     * so the download command runs against the caller's account rather than the stored one.
     */
    override fun downloadAttachment(attachmentId: Long, accountId: Long): Single<AttachmentEntity> {
        return Observable
            .fromCallable<Attachment> { attachmentProviderClient.getAttachment(attachmentId) }
            .flatMap { attachment ->
                attachment.accountId = accountId
                // The command's emission is discarded; each emission is replaced by a fresh DAO
                // read. A missing row becomes an IllegalArgumentException error from
                // requireNotNull. singleOrError fails if the command emits nothing or more than
                // one item.
                commandFactory.createDownloadAttachmentCommand(attachment)
            }
            .map {
                // The imap download command always returns an empty optional so we reload based on the provided attachmentId
                requireNotNull(attachmentDao.get().getAttachment(attachmentId))
            }
            .singleOrError()
    }

    override fun downloadAttachmentThumbnailUri(attachmentId: Long, accountId: Long): Observable<Uri> {
        return Observable
            .fromCallable<Attachment> { attachmentProviderClient.getAttachment(attachmentId) }
            .flatMap { attachment ->
                attachment.accountId = accountId
                // Requests a 100 by 100 thumbnail. An absent result is mapped to Uri.EMPTY, so
                // subscribers receive a Uri rather than an empty optional.
                commandFactory.createDownloadAttachmentThumbnailCommand(attachment, 100, 100)
            }
            .map { if (it.isPresent) it.value else Uri.EMPTY }
    }

    /**
     * Only ANSWERED and FORWARDED enqueue a persistent flag command. Every other action is logged
     * at debug level and otherwise ignored.
     */
    override fun setMailFlag(accountId: Long, mailId: Long, quotedMailAction: QuotedMailAction) {
        when (quotedMailAction) {
            QuotedMailAction.ANSWERED -> commandEnqueuer.markMailAsAnswered(accountId, mailId)
            QuotedMailAction.FORWARDED -> commandEnqueuer.markMailAsForwarded(accountId, mailId)
            else -> {
                Timber.d("The QuotedMailAction: $quotedMailAction has not been implemented")
            }
        }
    }

    /**
     * An unknown account counts as recently upselled (true), while isPgpEnabled below treats an
     * unknown account as false.
     */
    override fun hasRecentlyUpselled(accountId: Long): Boolean =
        preferences.getAccount(accountId)?.hasRecentlyUpselled() ?: true

    override fun isPgpEnabled(accountId: Long): Boolean = preferences.getAccount(accountId)?.isPgpEnabled ?: false

    @Throws(RequestException::class)
    override fun getComposeNetworkCommunicator(accountId: Long): ComposeServiceCommunicator {
        // The uuid is null when the id matches no account, and it is passed to the provider as is.
        // RequestException is declared as the failure path.
        val uuid = preferences.getAccount(accountId)?.uuid
        return mailCommunicatorProvider
            .getMailCommunicator(uuid)
            .createComposeServiceNetworkCommunicator()
    }

    /**
     * Builds a PGP message with an empty string as the fifth argument, writes it to a file for the
     * account, and returns the string that saveToFile gives back.
     */
    override fun saveAndGetMimeMessageFile(
        accountId: Long,
        identity: ComposeIdentity?,
        attachments: MutableList<ComposeAttachmentRepresentation>,
        subject: String,
        bodyText: String,
        quotedContent: InsertableHtmlContent?,
    ): String = MessageHelper.saveToFile(
        MessageHelper.buildPGPMessage(identity, attachments, subject, bodyText, "", quotedContent),
        applicationContext,
        accountId,
    )

    /**
     * Starts the PGP intent service's sync action, passing the password and the feedback flag
     * straight through.
     */
    override fun syncKeys(password: String, accountId: Long, requestFeedback: Boolean) {
        PgpIntentService.startActionSync(applicationContext, password, accountId, requestFeedback)
    }

    override fun isConnectedToInternet(): Boolean = connectivityManagerWrapper.isConnectedToInternet

    // -333 is returned when there is no default account
    override fun getDefaultAccountId(): Long = preferences.defaultAccount?.id ?: -333L

    /**
     * Delegates to the handler, which takes the day or night choice from the configuration carried
     * by the given resources.
     */
    override fun applyDayAndNightSetting(resources: Resources, settings: WebSettings) {
        dayNightHandler.applyDayAndNightSettingFromConfiguration(resources, settings)
    }

    /**
     * requireNotNull throws if the account is missing. The when has no else branch, so a new
     * ComposeIapEntryPoint value stops it from compiling until it is mapped.
     */
    override fun getIapEntryPointName(accountId: Long, composeIapEntryPoint: ComposeIapEntryPoint): String {
        val account = requireNotNull(preferences.getAccount(accountId))
        val portalIapEntryPoint: EntryPoint = when (composeIapEntryPoint) {
            ComposeIapEntryPoint.ATTACHMENT_SIZE -> EntryPoint.MAIL_COMPOSE_ATTACHMENT_SIZE
            ComposeIapEntryPoint.STORAGE_FULL -> EntryPoint.MAIL_COMPOSE_STORAGE_FULL
        }
        return entryPointProvider.getEntryPointForAccount(
            account,
            portalIapEntryPoint,
        )
    }

    override fun getMediaCodeForTracking(): String = applicationContext.getString(R.string.iap_media_code)

    /**
     * Falls back to the default account, and throws if neither resolves or if the account has no
     * OTT login URL. The progress fragment gets the toolbar colour resolved from the activity
     * theme, the same loading string for both of its text arguments, and the shared OkHttpClient.
     * It is shown under the tag "OTTJumpProgress".
     */
    override fun doOTTJump(accountId: Long, jumpUrl: String, campaign: String, activity: AppCompatActivity) {
        val account = preferences.getAccount(accountId) ?: preferences.defaultAccount!!
        val ottJump = OTTJump(jumpUrl, campaign, null)
        OTTJumpProgressFragment.newInstance(
            account.getAndroidAccount(activity),
            account.ottLoginUrl!!,
            ottJump,
            activity.resolveColorAttribute(R.attr.colorToolbar),
            R.string.txtLoading,
            R.string.txtLoading,
            okHttpClient,
        ).show(activity.supportFragmentManager, "OTTJumpProgress")
    }
}
