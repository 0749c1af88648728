/*
 * Kotlin receiver form of the Commons IO copy, so callers can write
 * file.copyInputStreamToFile(stream).
 */
package com.meltarix.portal.ui.attachment

import org.apache.commons.io.FileUtils

import java.io.File
import java.io.InputStream

/**
 * Writes the stream into this file (made anew, with its parent folders) and closes the stream.
 */
internal fun File.copyInputStreamToFile(inputStream: InputStream) {
    // The library takes the stream first and the file second, the reverse of the receiver style.
    FileUtils.copyInputStreamToFile(inputStream, this)
}
