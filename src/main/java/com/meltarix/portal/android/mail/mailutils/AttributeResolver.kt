/*
 * Reads theme attributes of a context as a colour int or as a resource id, each in a plain, an
 * extension and a lazily cached form, all going through resolveAttribute.
 */
package com.meltarix.portal.android.mail.mailutils

import android.content.Context
import android.util.TypedValue

import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Resolves a colour attribute against the theme of the given context; an unknown attribute gives 0.
 */
@ColorInt
fun resolveColorAttribute(context: Context, @AttrRes attrRes: Int): Int {
    val value = TypedValue()
    // true follows chained references to the final value; the boolean result is ignored, so a
    // missing attribute leaves the fresh TypedValue at its zero defaults.
    context.theme.resolveAttribute(attrRes, value, true)
    return value.data
}

@ColorInt
@JvmName("resolveColorAttributeOf")
fun Context.resolveColorAttribute(@AttrRes attrRes: Int): Int = resolveColorAttribute(this, attrRes)

/**
 * Resolves the colour on first use, when the theme of the context is set.
 */
fun Context.lazyResolveColorAttribute(@AttrRes attrRes: Int): Lazy<Int> = lazyUnsync {
    // The theme is read once, on first access; later theme changes are not seen.
    resolveColorAttribute(this, attrRes)
}

/**
 * Returns the resource id (a drawable, string, ...) that the theme attribute points at; 0 when the
 * attribute is not set.
 */
@AnyRes
fun resolveAttributeRes(context: Context, @AttrRes attrRes: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attrRes, value, true)
    return value.resourceId
}

@AnyRes
@JvmName("resolveAttributeResOf")
fun Context.resolveAttributeRes(@AttrRes attrRes: Int): Int = resolveAttributeRes(this, attrRes)

/**
 * Resolves the resource id on first use, when the theme of the context is set.
 */
fun Context.lazyResolveAttributeRes(@AttrRes attrRes: Int): Lazy<Int> = lazyUnsync {
    resolveAttributeRes(this, attrRes)
}
