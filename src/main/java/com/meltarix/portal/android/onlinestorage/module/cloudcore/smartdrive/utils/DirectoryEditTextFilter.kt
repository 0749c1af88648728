/*
 * Input filter for name fields: it drops every character that WinNameValidator rejects and shows a
 * short toast when anything was dropped.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.widget.Toast

import com.meltarix.portal.android.onlinestorage.module.cloudcore.R

/**
 * Keeps characters that names must not contain out of a name field, and tells the user when it
 * dropped some.
 */
class DirectoryEditTextFilter(private val context: Context?) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val filtered = StringBuilder()
        for (index in start until end) {
            val character = source[index]
            if (WinNameValidator.isValidCharacter(character)) {
                filtered.append(character)
            }
        }
        // Nothing was dropped, and null tells the framework to keep the input unchanged.
        if (filtered.length == end - start) {
            return null
        }
        // Without a context the characters are still dropped, just silently; the returned text
        // replaces the input range.
        context?.let { Toast.makeText(it, R.string.cloud_name_not_valid, Toast.LENGTH_SHORT).show() }
        return filtered
    }
}
