/*
 * Holds a response's numeric code together with its status text, compared by value as a data
 * class.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.network

data class ResponseStatus(val code: Int, val status: String)
