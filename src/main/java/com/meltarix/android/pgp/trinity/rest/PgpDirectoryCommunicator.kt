/*
 * Looks up a public key by email address and returns the raw HTTP response; eTag may be null.
 */
package com.meltarix.android.pgp.trinity.rest

import com.meltarix.portal.android.lib.RequestException

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The public key directory.
 */
interface PgpDirectoryCommunicator {

    @Throws(RequestException::class)
    fun getPublicKeyByEmail(email: String, eTag: String?): Response<ResponseBody>
}
