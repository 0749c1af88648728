/*
 * Retrofit response-body converter that reads the body's character stream with the given Jackson
 * reader, and closes the body through use even when parsing throws.
 */
package com.meltarix.portal.android.lib.retrofit.converter.converter

import com.fasterxml.jackson.databind.ObjectReader

import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * Reads a response body with Jackson; the body is closed afterwards.
 */
internal class JacksonResponseBodyConverter<T>(private val reader: ObjectReader) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T = value.use { reader.readValue(it.charStream()) }
}
