package com.meltarix.portal.ads.inboxad

/**
 * An entry of the mail list that inbox ads are merged into, ordered by its date.
 */
abstract class Item(open val internalDate: Long)
