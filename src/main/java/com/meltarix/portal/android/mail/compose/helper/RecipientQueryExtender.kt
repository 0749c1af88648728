/*
 * Rebuilds address-book suggestion rows. The input cursor is merged with known receivers, and each
 * merged row is copied into a new MatrixCursor with two flags added. One flag marks a public key
 * in the PGP keyring, the other a trusted domain. The input cursor is closed once it has been
 * read.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import com.meltarix.android.pgp.db.PGPProviderClient
import com.meltarix.portal.android.chips.QueryExtender
import com.meltarix.portal.android.mail.emig.DomainRepo
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo
import timber.log.Timber

/**
 * Extends an address book query by adding known receivers and checks for a pgp public key of the email.
 */
class RecipientQueryExtender(
    val context: Context,
    private val domainRepo: DomainRepo,
    private val knownReceiversRepo: KnownReceiversRepo
) : QueryExtender() {

    /**
     * Account whose keyring isPgpEmail searches. It starts at 0, so set it before queries run.
     */
    var accountId: Long = 0L

    override fun extendCursor(
        inputCursor: Cursor?,
        emailColumnName: String,
        searchedValue: CharSequence
    ): Cursor? {
        if (inputCursor == null) {
            return null
        }
        // 10 is only the starting capacity; the cursor grows as rows are added.
        val cursor = MatrixCursor(PROJECTION, 10)

        inputCursor.use {
            // Any failure, including a searchedValue that is not a String, is logged. The rows
            // copied so far are still returned, and there may be none.
            try {
                val cursor2 = knownReceiversRepo.mergeContactsAndKnownReceivers(
                    inputCursor,
                    "data1",
                    searchedValue as String
                )
                while (cursor2.moveToNext()) {
                    cursor.addRow(processCursorRow(cursor2))
                }
            } catch (e: Throwable) {
                Timber.e(e, "Cannot add known receivers to address-book query")
            }
        }
        return cursor
    }

    /**
     * Reads columns 0 to 7 by position, so the merged cursor's column order must match. The order
     * of the returned array must match PROJECTION.
     */
    private fun processCursorRow(cursor2: Cursor): Array<Any> {
        val name = cursor2.getString(0)
        val email = cursor2.getString(1)
        val type = cursor2.getInt(2)
        // Null label and thumbnail columns become "". The thumbnail value is what fills the
        // display-name slot.
        val label = if (cursor2.isNull(3)) "" else cursor2.getString(3) ?: ""
        val contactId = cursor2.getLong(4)
        val dataId = cursor2.getLong(5)
        val thumbnail = if (cursor2.isNull(6)) null else cursor2.getString(6)
        val displayNamePrimary = thumbnail ?: ""
        val displayNameSource = cursor2.getInt(7)
        val isPgpEmail = isPgpEmail(email)
        val isTrustedEmail = isTrustedEmail(email)
        return arrayOf<Any>(
            name,
            email,
            type,
            label,
            contactId,
            dataId,
            displayNamePrimary,
            displayNameSource,
            isPgpEmail,
            isTrustedEmail
        )
    }

    /**
     * Both flags are stored in the row as ints, 1 or 0.
     */
    private fun isTrustedEmail(email: String) = if (domainRepo.isEmailTrusted(email)) 1 else 0

    private fun isPgpEmail(email: String) =
        if (PGPProviderClient.isPublicKeyInKeyring(context, email, accountId)) 1 else 0
}
