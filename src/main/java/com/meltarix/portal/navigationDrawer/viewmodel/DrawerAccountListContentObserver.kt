/*
 * Relays content changes on the mail provider's folder URI to a change listener, running each
 * callback on the main thread; register() starts delivery and unregister() stops it.
 */
package com.meltarix.portal.navigationDrawer.viewmodel

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.meltarix.portal.android.database.MailProvider

class DrawerAccountListContentObserver(
    private val context: Context,
    private val drawerAccountListChangeListener: DrawerAccountListChangeListener
) : ContentObserver(Handler(Looper.getMainLooper())) {

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        drawerAccountListChangeListener.onChanged()
    }

    fun register() {
        // Passing false means changes notified only on descendant URIs of the folder URI are not
        // reported.
        context.contentResolver.registerContentObserver(MailProvider.getFolderUri(context), false, this)
    }

    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
    }
}
