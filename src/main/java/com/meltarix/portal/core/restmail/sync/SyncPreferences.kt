/*
 * Reads the sync debug values from a private shared preferences file each time a property is read,
 * so a change to the file takes effect at the next read without a new instance. Each value falls
 * back to a default when its key is absent: override off, page size 25, sync point 100.
 */
package com.meltarix.portal.core.restmail.sync

import android.content.Context

/**
 * Debug overrides of the mail sync: the page size and the number of mails kept in sync. They
 * apply only while the override is switched on; no release setting switches it on.
 */
class SyncPreferences(context: Context) {

    private val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val isDebugOverrideEnabled: Boolean
        get() = preferences.getBoolean(DEBUG_OVERRIDE_ENABLED, false)

    val debugPageSize: Int
        get() = preferences.getInt(DEBUG_PAGE_SIZE, DEFAULT_DEBUG_PAGE_SIZE)

    val debugSyncPoint: Int
        get() = preferences.getInt(DEBUG_SYNC_POINT, DEFAULT_DEBUG_SYNC_POINT)

    companion object {
        private const val PREFS = "SyncDebugPreferences"
        private const val DEBUG_OVERRIDE_ENABLED = "sync.debug.override.enabled"
        private const val DEBUG_PAGE_SIZE = "sync.debug.page.size"
        private const val DEBUG_SYNC_POINT = "sync.debug.sync.point"
        private const val DEFAULT_DEBUG_PAGE_SIZE = 25
        private const val DEFAULT_DEBUG_SYNC_POINT = 100
    }
}
