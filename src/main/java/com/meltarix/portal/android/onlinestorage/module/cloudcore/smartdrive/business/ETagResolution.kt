/*
 * Only these two cases exist; the cloud picker's list request uses ETAG_FROM_DB_AS_FALLBACK.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

/**
 * Where a list request takes the eTag it sends: only the one it was given (NONE), or the one
 * stored in the database when it was given none.
 */
enum class ETagResolution {
    NONE,
    ETAG_FROM_DB_AS_FALLBACK
}
