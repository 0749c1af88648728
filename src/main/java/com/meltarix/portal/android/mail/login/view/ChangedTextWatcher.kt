/*
 * Adapts TextWatcher to a single callback: each onTextChanged passes the whole current text to
 * onChanged, and the before and after hooks do nothing.
 */
package com.meltarix.portal.android.mail.login.view

import android.text.Editable
import android.text.TextWatcher

class ChangedTextWatcher(private val onChanged: (CharSequence) -> Unit) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        /* Unused */
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        /* Unused */
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onChanged(s)
    }
}
