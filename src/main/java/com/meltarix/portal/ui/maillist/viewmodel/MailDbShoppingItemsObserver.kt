/*
 * Turns content resolver notifications about the shopping mail view into a flow of Unit signals;
 * register must be called before signals arrive, and unregister stops them.
 */
package com.meltarix.portal.ui.maillist.viewmodel

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.meltarix.portal.android.database.MailProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Watches the shopping mails of the mail database and emits on [observeUpdates] on each change.
 */
class MailDbShoppingItemsObserver(private val context: Context) : ContentObserver(Handler(Looper.getMainLooper())) {

    /**
     * One extra slot with DROP_OLDEST lets tryEmit always succeed, so a burst of changes leaves at
     * most one pending signal, and nothing is replayed to late collectors.
     */
    private val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun onChange(selfChange: Boolean) {
        updates.tryEmit(Unit)
    }

    fun register() {
        context.contentResolver.registerContentObserver(MailProvider.getShoppingMailViewUri(context), true, this)
    }

    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
    }

    fun observeUpdates(): Flow<Unit> = updates.asSharedFlow()
}
