package com.meltarix.portal.model

import java.net.URI

/**
 * The credentials kept in an account's store URI: "scheme://login:token@host".
 */
class UserData(private val storeUri: URI) {

    val loginName: String?
        get() = storeUri.userInfo?.substringBefore(':')

    /**
     * The legacy login token, or null when the URI carries none.
     */
    val loginToken: String?
        get() = storeUri.userInfo?.takeIf { it.contains(':') }?.substringAfter(':')
}
