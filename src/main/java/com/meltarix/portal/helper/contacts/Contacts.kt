package com.meltarix.portal.helper.contacts

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.meltarix.portal.helper.AddressWrapper

/**
 * Access to the device's contacts: the photo of the contact with a mail address, and the data
 * for adding a sender as a new contact.
 */
class Contacts(
    private val context: Context,
    private val addressWrapper: AddressWrapper
) {

    /**
     * The extras for "add contact": the mail address and, when the sender has one, the name.
     */
    fun createNewContactBundle(from: String?): Bundle {
        val bundle = Bundle()
        val address = addressWrapper.parseUnencoded(from).firstOrNull()
        bundle.putString(ContactsContract.Intents.Insert.EMAIL, address?.address ?: from)
        address?.personal?.let { bundle.putString(ContactsContract.Intents.Insert.NAME, it) }
        return bundle
    }

    /**
     * The photo of the first contact with this mail address, or null without one (or without the
     * permission to read contacts).
     */
    fun findContactPhotoUri(emailAddress: String?): Uri? {
        if (emailAddress.isNullOrEmpty() ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_LOOKUP_URI, Uri.encode(emailAddress))
        context.contentResolver.query(
            uri,
            arrayOf(ContactsContract.CommonDataKinds.Email.PHOTO_URI),
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val photoUri = cursor.getString(0)
                if (!photoUri.isNullOrEmpty()) {
                    return Uri.parse(photoUri)
                }
            }
        }
        return null
    }
}
