/*
 * Runs one blocking Retrofit request to the CoCos service, draft or regular, and hands the parsed
 * document or a CocosException to the callback. The body must come with HTTP 200, is deserialized
 * into the type given by cocosType, must report merge status SUCCESS, and is reduced to the first
 * lookup payload's document.
 */
package com.meltarix.portal.android.cocos

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.meltarix.portal.android.cocos.configurationtypes.ConfigurationType
import com.meltarix.portal.android.cocos.model.CocosRestResponse
import com.meltarix.portal.android.cocos.model.context.CocosContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

class CocosBackend<DOCUMENT> internal constructor(
    private val backendInterface: CocosRestInterface,
    private val configType: ConfigurationType,
    private val bundleId: String,
    private val useDraftCocos: Boolean,
    private val userAgent: String,
    private val xUiAppHeader: String,
    private val callback: CocosCallback<DOCUMENT>,
    private val cocosType: CocosType
) {

    /**
     * Unknown JSON fields are ignored, and unknown enum values fall back to the enum's default
     * instead of failing.
     */
    private val mapper: ObjectMapper = ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
        .registerKotlinModule()

    internal fun executeCocosRequest(cocosContext: CocosContext) {
        try {
            val call = when {
                useDraftCocos -> backendInterface.executeCocosRequestDraft(
                    userAgent,
                    xUiAppHeader,
                    configType.getTypeValue(),
                    bundleId,
                    cocosContext
                )
                else -> backendInterface.executeCocosRequest(userAgent, xUiAppHeader, configType.getTypeValue(), bundleId, cocosContext)
            }

            // execute() blocks the calling thread. Jackson parse errors are IOExceptions, so they
            // also reach onError wrapped in a CocosException.
            callback.onSuccess(parseResponse(call.execute()))
        } catch (cocosException: CocosException) {
            callback.onError(cocosException)
        } catch (e: IOException) {
            callback.onError(CocosException("Request to cocos failed", e))
        }
    }

    @Throws(CocosException::class, IOException::class)
    private fun parseResponse(response: Response<ResponseBody>): DOCUMENT {
        val responseText = if (response.code() == 200) {
            // Any status other than exactly 200, even 204, fails before the body is read.
            response.body()?.string() ?: throw CocosException("The CoCos request failed, BODY is null")
        } else {
            throw CocosException("The CoCos request failed, HTTP status: " + response.code())
        }

        return serializeResponse(responseText)
    }

    @Throws(CocosException::class, IOException::class)
    private fun serializeResponse(jsonResponse: String): DOCUMENT {
        // The generic type is erased, so the target type comes from cocosType.javaType and the
        // cast is unchecked.
        val cocosResponse = mapper.readValue(jsonResponse, cocosType.javaType) as CocosRestResponse<DOCUMENT>

        if (cocosResponse.mergeStatus != "SUCCESS") {
            throw CocosException("The CoCos request failed, merge status not SUCCESS")
        }

        // Only the first payload is used; an empty list or a null document fails.
        return cocosResponse.lookupPayload.firstOrNull()
            ?.document
            ?: throw CocosException("The CoCos request failed, invalid response")
    }
}
