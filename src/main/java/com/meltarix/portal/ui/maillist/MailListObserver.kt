/*
 * Register starts the watching and unregister stops it. The observer set here receives each
 * change.
 */
package com.meltarix.portal.ui.maillist

/**
 * Watches the content of one folder and tells its [MailListUpdateObserver] when it changed.
 */
interface MailListObserver {
    fun register()

    fun unregister()

    fun setMailListUpdateObserver(mailListUpdateObserver: MailListUpdateObserver)
}
