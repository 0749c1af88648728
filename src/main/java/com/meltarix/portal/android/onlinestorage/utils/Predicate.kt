/*
 * A single-method interface, so Kotlin callers can pass a lambda for test.
 */
package com.meltarix.portal.android.onlinestorage.utils

/**
 * A test on an item.
 */
fun interface Predicate<T> {
    fun test(item: T): Boolean
}
