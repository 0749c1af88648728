/*
 * All EmptyOrder instances are equal and share one hash, so any two count as the same entry.
 */
package com.meltarix.portal.android.mail.trackandtrace

/**
 * Stands for an order that is not (or no longer) stored.
 */
class EmptyOrder : Shippable {
    override fun equals(other: Any?): Boolean = other is EmptyOrder

    override fun hashCode(): Int = javaClass.hashCode()
}
