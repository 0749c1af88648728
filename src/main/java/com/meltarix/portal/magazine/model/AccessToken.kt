/*
 * Wraps a token string; isValid is false only for the empty string.
 */
package com.meltarix.portal.magazine.model

/**
 * An access token for the magazine's web pages; an empty [value] means no token could be had.
 */
data class AccessToken(val value: String) {
    fun isValid(): Boolean = value.isNotEmpty()
}
