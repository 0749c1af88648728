package com.meltarix.portal.android.mail.compose.helper

import java.io.File
import java.net.URI

/**
 * File access of the compose screen, as a class so that it can be replaced in tests.
 */
class FileWrapper {

    /**
     * The whole file at the "file:" uri as UTF-8 text.
     */
    fun readFileText(uri: URI): String = File(uri).readText(Charsets.UTF_8)
}
