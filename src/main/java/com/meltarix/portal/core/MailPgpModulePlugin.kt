/*
 * Supplies the PGP module with account-specific network communicators and runs mail decryption
 * asynchronously, turning the outcome into callbacks. The two communicator getters resolve the
 * account from Preferences and ask its MailCommunicator for a directory or service communicator.
 * executeDecryptMail hands a new DecryptMailCommand to the RxCommandExecutor and returns the
 * resulting Disposable to the caller.
 */
package com.meltarix.portal.core

import com.meltarix.android.pgp.PgpModule
import com.meltarix.android.pgp.model.CryptoResult
import com.meltarix.android.pgp.trinity.rest.PgpDirectoryCommunicator
import com.meltarix.android.pgp.trinity.rest.PgpServiceCommunicator
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.ui.pgp.DecryptMailCommand

import io.reactivex.disposables.Disposable

import timber.log.Timber

class MailPgpModulePlugin(
    private val preferences: Preferences,
    private val rxCommandExecutor: RxCommandExecutor,
    private val mailCommunicatorProvider: MailCommunicatorProvider
) : PgpModule.PgpModulePlugin {

    @Throws(AccountUnavailableException::class, RequestException::class)
    override fun getDirectoryCommunicator(accountId: Long): PgpDirectoryCommunicator {

        val account = preferences.getAccount(accountId)
        // A missing account gives a null uuid, leaving the provider to decide what happens; the
        // service getter below behaves the same way.
        val mailCommunicator: MailCommunicator = mailCommunicatorProvider.getMailCommunicator(account?.uuid)
        return mailCommunicator.createPgpDirectoryNetworkCommunicator()
    }

    @Throws(AccountUnavailableException::class, RequestException::class)
    override fun getServiceCommunicator(accountId: Long): PgpServiceCommunicator {
        val account = preferences.getAccount(accountId)
        val mailCommunicator: MailCommunicator = mailCommunicatorProvider.getMailCommunicator(account?.uuid)
        return mailCommunicator.createPgpNetworkCommunicator()

    }

    override fun executeDecryptMail(
        mailId: Long,
        privateKeyPassword: String,
        onSuccess: (Long, String) -> Unit,
        onError: (Int) -> Unit
    ): Disposable {

        val decryptMailCommand = DecryptMailCommand(mailId, privateKeyPassword)

        return rxCommandExecutor.execute(
            decryptMailCommand,
            { decryptionResult ->
                decryptionResult.cryptoResult?.let { cryptoResult ->
                    if (cryptoResult.resultCode == CryptoResult.SUCCESS) {
                        // Only CryptoResult.SUCCESS reaches this call, and a null sanitized body
                        // is passed on as an empty string; any other result code is forwarded to
                        // onError unchanged.
                        onSuccess(mailId, decryptionResult.sanitizedBodyString ?: "")
                    } else {
                        onError(cryptoResult.resultCode)
                    }
                }
            },
            {
                // Errors on the stream are logged and reported with the generic CryptoResult.FAIL
                // code, because the thrown error itself is not passed to the caller.
                Timber.e(it, "An error occurred during the decryption of the mail")
                onError(CryptoResult.FAIL)
            }
        )
    }
}
