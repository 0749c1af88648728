/*
 * Resolves theme color attributes into packed color ints from an activity, fragment, view or plain
 * context. Each variant fills a TypedValue with reference resolution turned on and returns its raw
 * data field.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.meltarix.portal.android.onlinestorage.module.R

@ColorInt
fun Activity.resolveColorAttribute(@AttrRes attrRes: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attrRes, value, true)
    return value.data
}

@ColorInt
fun Fragment.resolveColorAttribute(@AttrRes attrRes: Int): Int {
    val value = TypedValue()
    // requireContext throws when the fragment is not attached, so call this only while it is
    // attached.
    requireContext().theme.resolveAttribute(attrRes, value, true)
    return value.data
}

@ColorInt
fun View.resolveColorAttribute(@AttrRes attrRes: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attrRes, value, true)
    return value.data
}

@Deprecated(
    message = "This method uses hardcoded theme. " +
        "Resolve Color attribute from activity or view instead"
)
@ColorInt
fun Context.resolveColorAttribute(@AttrRes attrRes: Int): Int {
    val value = TypedValue()
    // Wraps the context in a fixed app theme, so the result ignores whatever theme the caller's
    // context carries.
    val defaultContextWrapper = ContextThemeWrapper(this, R.style.Cloud_Theme_Android_File_Material)
    defaultContextWrapper.theme.resolveAttribute(attrRes, value, true)
    return value.data
}
