/*
 * Relies on Any's identity equals and hashCode by not overriding them; get returns the wrapped
 * value unchanged and toString shows it.
 */
package com.meltarix.portal.android.onlinestorage.utils

/**
 * Wraps a value so that each wrapping counts as a new event: two Uniques are equal only when they
 * are the same object, even for equal values.
 */
class Unique<T>(private val value: T) {
    fun get(): T = value

    override fun toString(): String = "Unique($value)"
}
