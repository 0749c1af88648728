/*
 * Callback contract for outbox changes; only onChange has to be implemented, and onError does
 * nothing by default.
 */
package com.meltarix.portal.android.mail.outboxsync

/**
 * Told when the outbox changed, e.g. to reload the outbox folder.
 */
interface OutboxDbObserver {
    fun onChange()

    /** The updates stopped with an error; an observer may subscribe again. */
    fun onError() {}
}
