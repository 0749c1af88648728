/*
 * Combines contact email rows and known-receiver rows into one sorted in-memory cursor.
 * CursorJoiner walks both inputs by address, and joinResultToArray turns each result into an
 * eight-value row. The rows are gathered in a TreeSet ordered by KnownReceiverComparator, then
 * copied into a MatrixCursor. Both input cursors are closed by the merge, even when joining
 * throws, so callers must not reuse them.
 */
package com.meltarix.portal.android.mail.knownreceivers

import android.database.Cursor
import android.database.CursorJoiner
import android.database.MatrixCursor
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Contacts
import com.meltarix.portal.android.lib.util.Io
import dagger.Reusable
import java.util.TreeSet
import javax.inject.Inject
import kotlin.math.max

@Reusable
class KnownReceiverMergerHelper @Inject constructor() {

    /**
     * Merges the results from two cursors and sorts them.
     * Duplicates are preferred from query results from the first argument.
     *
     * @param contactCursor   normal contact cursor
     * @param knownReceiversCursor known receiver cursor
     *
     * @return a cursor with the merged rows, sorted by [KnownReceiverComparator]
     */
    fun mergeContactsAndKnownReceivers(
        contactCursor: Cursor,
        knownReceiversCursor: Cursor,
        emailColumn: String,
        searchString: String,
    ): Cursor {
        val projection = PROJECTION
        // This is only the starting capacity; the result can hold up to the sum of both counts,
        // and MatrixCursor grows as needed.
        val maxCursorSize = max(contactCursor.count, knownReceiversCursor.count)
        val matrixCursor = MatrixCursor(projection, maxCursorSize)
        // The set keeps one row per comparator-equal group. Two rows with the same address, match
        // state, contact count and naming state collapse to the first added, even if their names
        // differ.
        val objectArrays = TreeSet(KnownReceiverComparator(searchString))
        try {
            val col1 = arrayOf(emailColumn)
            val col2 = arrayOf(CommonDataKinds.Email.ADDRESS)
            // CursorJoiner needs both cursors sorted ascending on these columns. A BOTH result
            // means the address exists on each side.
            for (joinerResult in CursorJoiner(contactCursor, col1, knownReceiversCursor, col2)) {
                objectArrays.add(joinResultToArray(joinerResult, contactCursor, knownReceiversCursor))
            }
        } finally {
            Io.closeQuietly(knownReceiversCursor)
            Io.closeQuietly(contactCursor)
        }

        // Rows are added in comparator order, which becomes the cursor's row order.
        for (objects in objectArrays) {
            // addRow needs one value per PROJECTION column, in the order joinResultToArray builds
            // them.
            matrixCursor.addRow(objects)
        }

        return matrixCursor
    }

    /**
     * For BOTH results only the contact cursor is read, so duplicates take contact values and a
     * times-contacted of 0. Known-receiver-only rows keep "" or 0 for the photo, entry and source
     * slots.
     */
    private fun joinResultToArray(joinerResult: CursorJoiner.Result, contactCursor: Cursor, knownReceiversCursor: Cursor): Array<Any?> {
        var contactId = 0L
        var displayName = ""
        var emailAddress = ""
        var timesContacted = 0
        var contactPhotoUri = ""
        var entryId = 0L
        var photoThumbnailUri = ""
        var displayNameSource = 0
        when (joinerResult) {
            CursorJoiner.Result.LEFT, CursorJoiner.Result.BOTH -> {
                contactId = contactCursor.getLong(contactCursor.getColumnIndex(CommonDataKinds.Email.CONTACT_ID))
                displayName = getOrDefault(contactCursor.getString(contactCursor.getColumnIndex(Contacts.DISPLAY_NAME)))
                emailAddress = getOrDefault(contactCursor.getString(contactCursor.getColumnIndex(CommonDataKinds.Email.ADDRESS)))
                contactPhotoUri = getOrDefault(contactCursor.getString(contactCursor.getColumnIndex(CommonDataKinds.Email.LABEL)))
                entryId = contactCursor.getLong(contactCursor.getColumnIndex(Contacts._ID))
                photoThumbnailUri = getOrDefault(contactCursor.getString(contactCursor.getColumnIndex(Contacts.PHOTO_THUMBNAIL_URI)))
                displayNameSource = contactCursor.getInt(contactCursor.getColumnIndex(Contacts.DISPLAY_NAME_SOURCE))
            }
            CursorJoiner.Result.RIGHT -> {
                contactId = knownReceiversCursor.getLong(knownReceiversCursor.getColumnIndex("_id"))
                // These reads are passed through getOrDefault, so a null name or address becomes
                // empty and the comparator treats it as empty.
                displayName = getOrDefault(knownReceiversCursor.getString(knownReceiversCursor.getColumnIndex("display_name")))
                emailAddress = getOrDefault(knownReceiversCursor.getString(knownReceiversCursor.getColumnIndex("data1")))
                timesContacted = knownReceiversCursor.getInt(knownReceiversCursor.getColumnIndex("times_contacted"))
            }
        }

        // Indices 0–2 are what KnownReceiverComparator reads, so this order must not change.
        return arrayOf(displayName, emailAddress, timesContacted, contactPhotoUri, contactId, entryId, photoThumbnailUri, displayNameSource)
    }

    /**
     * Null and "" both yield defaultValue.
     */
    private fun getOrDefault(value: String?, defaultValue: String = ""): String {
        return if (value.isNullOrEmpty()) {
            defaultValue
        } else {
            value
        }
    }
}
