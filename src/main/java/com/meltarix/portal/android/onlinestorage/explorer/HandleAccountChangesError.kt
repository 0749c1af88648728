/*
 * Reports a failure in handling account changes to the error log and as a handled crash, using the
 * same message.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo

import timber.log.Timber

fun handleAccountChangesError(e: Throwable) {
    Timber.e(e, "Error while account changes")
    CrashInfo.submitHandledCrash(e, "Error while account changes")
}
