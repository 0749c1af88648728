/*
 * startDecrypting is the entry point. It picks the password, runs the decrypt command through
 * RxCommandExecutor and reports each outcome on one of five PublishProcessors. PublishProcessors
 * replay nothing, so the mail view must subscribe before calling it. At most one decryption runs
 * per instance, and cancelDecryption drops its pending result.
 */
package com.meltarix.portal.ui.maildetails

import android.content.Context
import com.meltarix.android.pgp.model.CryptoResult
import com.meltarix.android.pgp.model.DecryptStreamResult
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.ui.maildetails.viewitem.AskForPasswordViewItem
import com.meltarix.portal.ui.maildetails.viewitem.DecryptionErrorViewItem
import com.meltarix.portal.ui.maildetails.viewitem.LoadingViewItem
import com.meltarix.portal.ui.maildetails.viewitem.MailBodyItem
import com.meltarix.portal.ui.maildetails.viewitem.PgpSignatureViewItem
import de.web.mobile.android.mail.R
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

/**
 * Decrypts the body of a PGP mail for the mail view: asks for the private key password when it is
 * not known, shows the loading row while decrypting, and hands on the decrypted body or the error.
 * A password the user asked to remember is kept for the account while the app runs.
 */
class PgpBodyDelegate(
    private val commandExecutor: RxCommandExecutor,
    private val commandFactory: CommandFactory,
    private val context: Context
) {
    val askForPasswordViewItemProcessor: PublishProcessor<AskForPasswordViewItem> = PublishProcessor.create()
    val decryptionErrorViewItemProcessor: PublishProcessor<DecryptionErrorViewItem> = PublishProcessor.create()
    val loadingViewItemProcessor: PublishProcessor<LoadingViewItem> = PublishProcessor.create()
    val mailBodyViewItemProcessor: PublishProcessor<MailBodyItem> = PublishProcessor.create()

    /**
     * The signature state of a decrypted mail; nothing is emitted for an unsigned mail.
     */
    val pgpSignatureViewItemProcessor: PublishProcessor<PgpSignatureViewItem> = PublishProcessor.create()

    /**
     * Non-null only while a decryption is pending. Both callbacks reset it, so after a failure
     * needsDecryption returns true again.
     */
    private var decryption: Disposable? = null
    private var decrypted = false

    /** False while a decryption runs and once the body was decrypted. */
    fun needsDecryption(): Boolean = !decrypted && decryption == null

    fun startDecrypting(mailId: Long, accountId: Long, password: String?, rememberPassword: Boolean) {
        // An explicit password wins over a remembered one. Example: with a password remembered for
        // account 7, a call with null uses it. Once that yields WRONG_PASSWORD the entry is
        // removed, and the next call with null asks for a password instead of retrying.
        val privateKeyPassword = password ?: rememberedPasswords[accountId]
        // With no password at all the delegate only asks and returns, leaving any running
        // decryption untouched.
        if (privateKeyPassword == null) {
            askForPasswordViewItemProcessor.onNext(AskForPasswordViewItem(false))
            return
        }
        // Disposing the earlier decryption first stops its callbacks, so only the newest request
        // reports a result.
        cancelDecryption()
        loadingViewItemProcessor.onNext(LoadingViewItem(true, 0))
        decryption = commandExecutor.execute(
            commandFactory.createDecryptMailCommand(mailId, privateKeyPassword),
            { result ->
                decryption = null
                loadingViewItemProcessor.onNext(LoadingViewItem(false, 0))
                // A result without a cryptoResult counts as FAIL and ends in the error branch.
                val resultCode = result.cryptoResult?.resultCode ?: CryptoResult.FAIL
                when (resultCode) {
                    CryptoResult.SUCCESS -> {
                        decrypted = true
                        // Stored only after success, so a password that failed is never
                        // remembered.
                        if (rememberPassword) rememberedPasswords[accountId] = privateKeyPassword
                        mailBodyViewItemProcessor.onNext(MailBodyItem(null, result.sanitizedBodyString.orEmpty(), BODY_DOWNLOADED))
                        // signatureViewItem returns null for unsigned mails and non-stream
                        // results, and then nothing is emitted.
                        signatureViewItem(result.cryptoResult)?.let { pgpSignatureViewItemProcessor.onNext(it) }
                    }
                    CryptoResult.WRONG_PASSWORD -> {
                        rememberedPasswords.remove(accountId)
                        askForPasswordViewItemProcessor.onNext(AskForPasswordViewItem(true))
                    }
                    else -> decryptionErrorViewItemProcessor.onNext(
                        DecryptionErrorViewItem(
                            context.getString(R.string.error_mail_body_loading),
                            result.sanitizedBodyString.orEmpty()
                        )
                    )
                }
            },
            { error ->
                decryption = null
                Timber.e(error, "Decrypting mail %d failed", mailId)
                loadingViewItemProcessor.onNext(LoadingViewItem(false, 0))
                // This failure has no result object, so unlike the error branch above there is no
                // body text to pass, and the second argument is empty.
                decryptionErrorViewItemProcessor.onNext(DecryptionErrorViewItem(context.getString(R.string.error_mail_body_loading), ""))
            }
        )
    }

    /**
     * Only a DecryptStreamResult carries a signature state. Any other CryptoResult, and any state
     * other than the three listed, maps to null.
     */
    private fun signatureViewItem(cryptoResult: CryptoResult?): PgpSignatureViewItem? =
        when ((cryptoResult as? DecryptStreamResult)?.signatureState) {
            DecryptStreamResult.SIGNATURE_VALID ->
                PgpSignatureViewItem(R.string.pgp_signature_valid_title, R.string.pgp_signature_valid_description)
            DecryptStreamResult.SIGNATURE_INVALID ->
                PgpSignatureViewItem(R.string.pgp_signature_invalid_title, R.string.pgp_signature_invalid_description)
            DecryptStreamResult.SIGNATURE_UNKNOWN_KEY ->
                PgpSignatureViewItem(R.string.pgp_signature_unknown_key_title, R.string.pgp_signature_unknown_key_description)
            else -> null
        }

    fun cancelDecryption() {
        decryption?.dispose()
        decryption = null
    }

    companion object {
        private const val BODY_DOWNLOADED = 2
        /**
         * Kept in the companion, so all delegates in the process share it, keyed by account id.
         * Remembering again for the same account replaces the earlier password.
         */
        private val rememberedPasswords = mutableMapOf<Long, String>()
    }
}
