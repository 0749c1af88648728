/*
 * A fun interface, so a lambda returning the scope, possibly null, can implement it.
 */
package com.meltarix.portal.network

/**
 * Gives the OAuth scope of one service of the mobile context, resolved when a request needs it.
 */
fun interface ServiceScopeProvider {
    fun getOAuthScope(): String?
}
