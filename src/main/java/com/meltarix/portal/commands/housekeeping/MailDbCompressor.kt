/*
 * Runs VACUUM on the mail database through the in-process MailProvider, after leaving a crash
 * breadcrumb. It skips the work when no account is configured.
 */
package com.meltarix.portal.commands.housekeeping

import android.content.Context
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import timber.log.Timber

/**
 * Compacts the mail database (VACUUM), which gives back the space of deleted mails.
 */
class MailDbCompressor(
    private val context: Context,
    private val preferences: Preferences,
    private val crashManager: CrashManager
) {

    fun executeVacuum() {
        if (preferences.accounts.isEmpty()) {
            Timber.d("No accounts, nothing to compact")
            return
        }
        crashManager.addBreadcrumb(GenericBreadcrumb(message = "Compacting the mail database", category = "Housekeeping"))
        // getLocalContentProvider is non-null only when the provider runs in this process.
        // Otherwise, or when no client is found, only a warning is logged.
        val client = context.contentResolver.acquireContentProviderClient(MailProvider.getAuthority(context))
        try {
            (client?.localContentProvider as? MailProvider)?.vacuum()
                ?: Timber.w("Mail database provider not reachable")
        } finally {
            // Closing in finally releases the client even when vacuum throws.
            client?.close()
        }
    }
}
