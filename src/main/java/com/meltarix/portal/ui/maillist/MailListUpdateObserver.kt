/*
 * It is a fun interface, so a Kotlin lambda can be passed wherever an observer is needed.
 */
package com.meltarix.portal.ui.maillist

/**
 * Called when the content of the observed folder changed.
 */
fun interface MailListUpdateObserver {
    fun onFolderContentChanged()
}
