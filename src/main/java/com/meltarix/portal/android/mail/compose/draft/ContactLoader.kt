package com.meltarix.portal.android.mail.compose.draft

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract

import com.meltarix.portal.android.mail.draftsync.helper.Address

import io.reactivex.Single

import timber.log.Timber

/**
 * This is used to retrieve the Email Addresses that were passed within the Compose Intent via ContentProvider.
 * Specifically we want to retrieve the addresses of the current Contact incase there are multiple mail addresses stored for one Contact.
 */
class ContactLoader(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver

    /**
     * Searches for Address Strings that are attached to a Contact using Androids [ContactsContract]
     */
    fun getEmailsFromIntentData(intent: Intent): Single<List<Address>> {
        return Single.fromCallable { loadEmailFromContentProvider(intent) }
    }

    private fun loadEmailFromContentProvider(intent: Intent): List<Address> {
        val addresses = mutableListOf<Address>()
        try {
            val contactUri = intent.data
            // With no URI or no last path segment, "-1" is used as the contact id; it matches no
            // rows, so an empty list comes back instead of a failure.
            val contactId = contactUri?.lastPathSegment ?: "-1"

            // Email rows are selected by contact id, so a contact with several addresses yields
            // one Address per stored email.
            val cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                arrayOf(contactId),
                null
            )

            cursor?.use {
                while (it.moveToNext()) {
                    val emailAddressColumnIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                    // A row with a null email still adds an Address whose email is null; callers
                    // must cope with that.
                    val emailAddress = if (it.isNull(emailAddressColumnIndex)) {
                        null
                    } else {
                        it.getString(emailAddressColumnIndex)
                    }

                    val displayNameColumnIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    // The display name is only read when there is an email, so an entry is never a
                    // name without an address.
                    val displayName = if (emailAddress != null && !it.isNull(displayNameColumnIndex)) {
                        it.getString(displayNameColumnIndex)
                    } else {
                        null
                    }

                    addresses.add(Address(emailAddress, displayName))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to get emails for intent %s", intent)
        }
        return addresses
    }
}
