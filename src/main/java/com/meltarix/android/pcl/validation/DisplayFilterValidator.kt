/*
 * Parses raw JSON into the subclass's chosen type and passes the result to the subclass's isValid
 * check. Missing JSON, or JSON that fails to parse, is logged and counts as invalid rather than
 * being thrown.
 */
package com.meltarix.android.pcl.validation

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import java.io.IOException
import timber.log.Timber

abstract class DisplayFilterValidator<T : Any>(private val type: Class<T>) {

    private val objectMapper = ObjectMapper().apply {
        // Unknown JSON fields are ignored, so extra properties do not cause the parse to fail.
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        registerModule(KotlinModule())
    }

    suspend fun checkValid(rawJson: String?, displayCount: Int, tag: String?): Boolean = try {
        isValid(objectMapper.readValue(rawJson ?: throw IOException("Missing filter JSON"), type), displayCount, tag)
    } catch (e: IOException) {
        Timber.e(e, "Failed parsing filter")
        false
    }

    abstract suspend fun isValid(displayFilter: T, displayCount: Int, tag: String?): Boolean
}
