package com.meltarix.portal.android.mail.compose.helper

import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts

/**
 * The ten columns of the recipient suggestion cursor, in the order
 * RecipientQueryExtender.processCursorRow fills them: the chips library's email columns followed by
 * the PGP and trusted-sender flags (1 or 0).
 */
internal val PROJECTION: Array<String> = arrayOf(
    Contacts.DISPLAY_NAME,
    CommonDataKinds.Email.ADDRESS,
    CommonDataKinds.Email.TYPE,
    CommonDataKinds.Email.LABEL,
    CommonDataKinds.Email.CONTACT_ID,
    CommonDataKinds.Email._ID,
    Contacts.DISPLAY_NAME_PRIMARY,
    Contacts.DISPLAY_NAME_SOURCE,
    "is_pgp_email",
    "is_trusted_email"
)
