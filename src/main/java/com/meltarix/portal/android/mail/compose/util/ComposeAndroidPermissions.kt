/*
 * Checks READ_CONTACTS against the given context on each call, so a grant or revoke after
 * construction is seen. The constant lets callers request exactly the permission that is checked.
 */
package com.meltarix.portal.android.mail.compose.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * The runtime permissions of the compose screen: the contacts for recipient suggestions.
 */
class ComposeAndroidPermissions(private val context: Context) {

    fun hasContactsPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, CONTACTS_PERMISSION) == PackageManager.PERMISSION_GRANTED

    companion object {
        const val CONTACTS_PERMISSION = Manifest.permission.READ_CONTACTS
    }
}
