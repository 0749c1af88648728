/*
 * Reads a typed value from a JSON stream and turns a missing stream or a failed read into null.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectMapper

import java.io.IOException
import java.io.InputStream

import timber.log.Timber

/**
 * Reading JSON that may be missing or broken.
 */
object JacksonUtils {

    /**
     * The value read from the stream, or null for no stream or JSON that cannot be read.
     */
    @JvmStatic
    fun <T> readValueOrNull(mapper: ObjectMapper, stream: InputStream?, type: JavaType): T? {
        if (stream == null) {
            return null
        }
        // Only IOException is caught, which Jackson's parse and mapping errors extend; other
        // exceptions still propagate.
        return try {
            mapper.readValue<T>(stream, type)
        } catch (e: IOException) {
            Timber.w(e, "Could not read %s", type)
            null
        }
    }
}
