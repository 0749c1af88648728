/*
 * Exposes the account's PGP service as blocking calls that return raw Retrofit responses, so
 * callers must check isSuccessful themselves. Every call may throw RequestException. The changelog
 * calls take an optional eTag for conditional reads and writes.
 */
package com.meltarix.android.pgp.trinity.rest

import com.meltarix.android.pgp.trinity.rest.data.PGPSettings
import com.meltarix.portal.android.lib.RequestException

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The account's PGP service: settings, private key safe and the encrypted key changelog.
 */
interface PgpServiceCommunicator {

    @Throws(RequestException::class)
    fun getPGPSettings(): Response<PGPSettings>

    @Throws(RequestException::class)
    fun getPrivateKeySafe(): Response<ResponseBody>

    @Throws(RequestException::class)
    fun getEncryptedChangelog(eTag: String?): Response<ResponseBody>

    @Throws(RequestException::class)
    fun putEncryptedChangelog(eTag: String?, typedFile: RequestBody): Response<ResponseBody>

    @Throws(RequestException::class)
    fun deleteEncryptedChangelog(): Response<ResponseBody>
}
