/*
 * Watches one recipient field, identified to the callback by textViewId. While enabled, edits mark
 * the message modified and every change clears that field's error. Reaching two characters
 * triggers one contacts-permission request per watcher.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

internal class ComposeRecipientEditTextTextWatcher(
    private val callback: RecipientEditTextCallback,
    private val textViewId: Int,
) : TextWatcher {

    var enabled = true

    private var askedForPermission = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Equal-length replacements are ignored. Here s is the text before the edit, so typing
        // into an empty field does not mark it modified.
        if (count != after && (count > 0 || after > 0)) {
            if (count >= 0 && enabled) {
                if (!TextUtils.isEmpty(s)) {
                    callback.setModified(true)
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (enabled) {
            callback.resetErrorMessage(textViewId)

            if (!TextUtils.isEmpty(s) && s.length >= 2 && !askedForPermission) {
                askedForPermission = true
                callback.requestContactsPermission(textViewId)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        // Do nothing
    }
}
