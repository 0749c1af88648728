/*
 * Logs a rename or create folder dialog throwable at error level, without a message.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import timber.log.Timber

fun logRenameOrCreateFolderDialogError(e: Throwable) {
    Timber.e(e)
}
