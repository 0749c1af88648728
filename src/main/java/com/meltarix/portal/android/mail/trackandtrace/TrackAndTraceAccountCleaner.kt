/*
 * Removes an account's order, order meta and shipment rows, keyed by the account uuid from the
 * cleaning data.
 */
package com.meltarix.portal.android.mail.trackandtrace

import android.content.Context

import com.meltarix.portal.android.mail.contracts.AccountCleaningData
import com.meltarix.portal.android.mail.contracts.AccountDataHolder
import com.meltarix.portal.android.mail.trackandtrace.database.TrackAndTraceDatabase

/**
 * Deletes the orders, shipments and order list rows of a removed account.
 */
class TrackAndTraceAccountCleaner(private val database: TrackAndTraceDatabase) : AccountDataHolder {
    override fun cleanAccountData(context: Context, cleaningData: AccountCleaningData) {
        // One Room transaction, so if any delete throws, all three are rolled back together.
        database.runInTransaction {
            database.genericOrderMetaDao().deleteAll(cleaningData.accountUuid)
            database.genericOrderDao().deleteAll(cleaningData.accountUuid)
            database.shipmentDao().deleteAll(cleaningData.accountUuid)
        }
    }
}
