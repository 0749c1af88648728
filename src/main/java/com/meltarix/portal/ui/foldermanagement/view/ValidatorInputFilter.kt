/*
 * An InputFilter that lets an edit through only when the validator accepts the text the field
 * would hold afterwards.
 */
package com.meltarix.portal.ui.foldermanagement.view

import android.text.InputFilter
import android.text.Spanned

class ValidatorInputFilter(val validator: (input: CharSequence) -> Boolean) : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {

        if (dest != null && source != null) {
            // Example: dest "abc", dstart 1, dend 2 and source "X" give "aXc". Returning null
            // keeps the edit, and returning "" drops it.
            val resultingTxt = dest.replaceRange(dstart until dend, source)

            return if (validator(resultingTxt)) {
                null
            } else {
                ""
            }
        }

        return null
    }
}
