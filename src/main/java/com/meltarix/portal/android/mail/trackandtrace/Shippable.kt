package com.meltarix.portal.android.mail.trackandtrace

/**
 * An entry of the orders list: an order with its shipments, a single shopping mail, or the empty
 * entry.
 */
interface Shippable
