/*
 * Holds only the path-only Uri for the extended mail view.
 */
package com.meltarix.portal.android.database.room.contract

import android.net.Uri

internal object MailExtendedViewContract {
    internal val MAIL_EXTENDED_URI: Uri = Uri.parse("/mail_extended_view")
}
