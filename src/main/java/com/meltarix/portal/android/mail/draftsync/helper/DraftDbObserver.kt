/*
 * Listener with one callback for a change and one for a failure.
 */
package com.meltarix.portal.android.mail.draftsync.helper

/**
 * Told when the stored drafts change, e.g. to reload the drafts folder.
 */
interface DraftDbObserver {
    fun onChange()

    fun onError()
}
