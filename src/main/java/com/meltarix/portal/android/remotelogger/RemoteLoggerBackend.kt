/*
 * Sends one document to the remote logger endpoint and turns the HTTP reply into a result.
 * preformRequest posts a String as a UTF-8 plain-text body and converts any other object to a map
 * through Jackson first. formatResponse then treats only a 201 reply whose body result is
 * "created" as success.
 */
package com.meltarix.portal.android.remotelogger

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Response
import java.net.HttpURLConnection

class RemoteLoggerBackend(private val backendInterface: RemoteLoggerRestInterface, private val endPointUrl: String) {
    private val mapper: ObjectMapper = ObjectMapper().apply {
        disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
    }.registerKotlinModule()

    fun <DOCUMENT> preformRequest(document: DOCUMENT): Response<RemoteLoggerResponse> {
        return if (document is String) {
            val requestBody =
                RequestBody.create("text/plain; charset=UTF-8".toMediaTypeOrNull(), document)
            backendInterface.preformRemoteLoggerRequest(endPointUrl, requestBody).execute()
        } else {
            @Suppress("UNCHECKED_CAST")
            val map = mapper.convertValue(document, MutableMap::class.java) as Map<String, Any>
            backendInterface.preformRemoteLoggerRequest(endPointUrl, map).execute()
        }
    }

    fun formatResponse(response: Response<RemoteLoggerResponse>): RemoteLoggerResult {
        // Stays as the message for any status other than 201, or a 201 without a body, such as a
        // 200 or 400 reply.
        var msg = "something went wrong: $response"
        if (response.code() == HttpURLConnection.HTTP_CREATED) {
            val body = response.body()
            if (body != null) {
                if (body.result == "created") {
                    return RemoteLoggerResult.Success(response)
                }
                msg = "Request executed successfully but the document was not written to the index"
            }
        }
        return RemoteLoggerResult.Error(RemoteLoggerException(msg))
    }
}
