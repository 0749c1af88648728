/*
 * Wraps the static PGPProviderClient lookups in an instance that carries the Context. Callers use
 * it to ask, per account, which email addresses can or cannot be used for encryption.
 */
package com.meltarix.android.pgp.db

import android.content.Context

class PGPProviderClientHelper internal constructor(val context: Context) {

    fun getEmailAddressesValidForEncryption(accountId: Long): Set<String> {
        return PGPProviderClient.getEmailAddressesValidForEncryption(context, accountId)
    }

    fun getEmailAddressesInvalidForEncryption(accountId: Long, recipientEmailAddresses: HashSet<String>): Set<String> {
        return PGPProviderClient.getEmailAddressesInvalidForEncryption(context, accountId, recipientEmailAddresses)
    }
}
