package com.meltarix.portal.android.mail.knownreceivers

import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts

/**
 * The columns of the merged contacts and known receivers cursor, in the order
 * KnownReceiverMergerHelper fills them: name, address, times contacted, label, contact id, entry
 * id, photo thumbnail and display name source.
 */
internal val PROJECTION: Array<String> = arrayOf(
    Contacts.DISPLAY_NAME,
    CommonDataKinds.Email.ADDRESS,
    Contacts.TIMES_CONTACTED,
    CommonDataKinds.Email.LABEL,
    CommonDataKinds.Email.CONTACT_ID,
    Contacts._ID,
    Contacts.PHOTO_THUMBNAIL_URI,
    Contacts.DISPLAY_NAME_SOURCE
)
