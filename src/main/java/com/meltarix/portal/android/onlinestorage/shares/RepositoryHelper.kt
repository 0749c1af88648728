/*
 * Wraps a content observer on the selected account's database URI in a Flowable that emits a
 * change event each time the resolver reports a change.
 */
package com.meltarix.portal.android.onlinestorage.shares

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Tells a repository when the selected account's database changed, so that it reads its data
 * again.
 */
class RepositoryHelper(
    private val context: Context,
    private val onlineStorageAccountManager: OnlineStorageAccountManager
) {

    /**
     * Emits on every change of the selected account's database while subscribed; nothing without a
     * selected account.
     */
    fun observeDatabaseChanges(): Flowable<DatabaseChangedEvent> =
        Flowable.create({ emitter ->
            val accountId = onlineStorageAccountManager.selectedAccountId
            // The account is read when a subscriber arrives, not when the Flowable is built; with
            // no account the stream completes at once.
            if (accountId == null) {
                emitter.onComplete()
                return@create
            }
            // Its handler runs on the main looper, so change callbacks, and with them the
            // emissions, arrive on the main thread.
            val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    emitter.onNext(DatabaseChangedEvent.next())
                }
            }
            // true also reports changes to URIs below the account's URI.
            context.contentResolver.registerContentObserver(Contract.getURI(accountId), true, observer)
            // Disposing unregisters the observer; with LATEST, a slow subscriber gets only the
            // newest pending event.
            emitter.setCancellable { context.contentResolver.unregisterContentObserver(observer) }
        }, BackpressureStrategy.LATEST)
}
