/*
 * Delegates each overload unchanged to the shared ui ColoredSnackbar.
 */
package com.meltarix.portal.android.onlinestorage.utils.ui

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * The cloud screens' coloured [Snackbar], the same as the mail side's
 * [com.meltarix.portal.android.ui.ColoredSnackbar]. Some callers name the Snackbar type, as in
 * make<Snackbar>(view, resId, duration).
 */
object ColoredSnackbar {

    @JvmStatic
    fun make(view: View, text: CharSequence, duration: Int): Snackbar =
        com.meltarix.portal.android.ui.ColoredSnackbar.make(view, text, duration)

    @JvmStatic
    fun make(view: View, @StringRes resId: Int, duration: Int): Snackbar =
        com.meltarix.portal.android.ui.ColoredSnackbar.make(view, resId, duration)

    /**
     * The JVM name makeTyped avoids a clash with the Int overload, whose erased signature is the
     * same; the unchecked cast means a wrong T fails with ClassCastException at the caller.
     */
    @JvmStatic
    @JvmName("makeTyped")
    @Suppress("UNCHECKED_CAST")
    fun <T : Snackbar> make(view: View, @StringRes resId: Int, duration: Int): T =
        com.meltarix.portal.android.ui.ColoredSnackbar.make(view, resId, duration) as T
}
