/*
 * Mail entry that carries only its internal date, passed to Item.
 */
package com.meltarix.portal.ads.inboxad

data class MailItem(
        override val internalDate: Long) : Item(internalDate)
