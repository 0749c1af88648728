/*
 * Declares the single callback through which database code reports that the data behind a uri has
 * changed.
 */
package com.meltarix.portal.android.database

import android.net.Uri

/**
 * What the database module needs from the app: to be told when the data behind a uri changed.
 */
interface DatabaseModuleAdapter {
    fun notifyUri(uri: Uri)
}
