/*
 * Builds java.io.File objects from a directory and a name, from a path, or from a file URI.
 */
package com.meltarix.portal.android.mail.draftsync.file

import java.io.File
import java.net.URI

/**
 * File access of the draft sync module, as a class so that it can be replaced in tests.
 */
class FileWrapper {
    fun file(directory: File, name: String): File = File(directory, name)

    fun fileFromPath(path: String): File = File(path)

    /**
     * File(URI) throws IllegalArgumentException unless the uri is an absolute file: uri.
     */
    fun fileFromURI(uri: URI): File = File(uri)
}
