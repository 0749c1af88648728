/*
 * Retrofit request-body converter that serializes each value to bytes with the given Jackson
 * writer, so the writer's settings apply, and labels the result as UTF-8 JSON.
 */
package com.meltarix.portal.android.lib.retrofit.converter.converter

import com.fasterxml.jackson.databind.ObjectWriter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

/**
 * Writes a request body as JSON with Jackson.
 */
internal class JacksonRequestBodyConverter<T>(private val writer: ObjectWriter) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody =
        writer.writeValueAsBytes(value).toRequestBody(MEDIA_TYPE)

    private companion object {
        // Parsed once and shared by every body this converter creates.
        val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
