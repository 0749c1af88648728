/*
 * Mail-list entry carrying an inbox ad and the date that places it.
 */
package com.meltarix.portal.ads.inboxad

data class InboxAdItem @JvmOverloads constructor(override val internalDate: Long, val inboxAdResponse: InboxAdData? = null) : Item(internalDate)
