/*
 * Validates file and folder names before they are sent to the server. The checks are ordered so
 * that length is tested before any character or reserved-name rule.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

/**
 * Checks names of files and folders against what the server (like Windows) accepts.
 */
object WinNameValidator {
    /**
     * Length is counted in UTF-16 chars of the Kotlin string.
     */
    const val MAX_NAME_LENGTH = 255

    /**
     * Rejects backslash, slash, colon, star, question mark, quote, angle brackets, pipe and
     * control characters U+0000 to U+001F.
     */
    private val INVALID_CHARACTERS = Regex("[\\\\/:*?\"<>|\\u0000-\\u001F]")
    /**
     * This pattern is used with matches(), so it must cover the whole name. "con" and "COM1.txt"
     * match, but "console" does not.
     */
    private val RESERVED_NAMES = Regex("(?i)(CON|PRN|AUX|NUL|COM[1-9]|LPT[1-9])(\\..*)?")

    enum class FileNameValidation {
        VALID,
        INVALID_CHARACTERS,
        TOO_LONG
    }

    @JvmStatic
    fun getFileNameValidation(name: String): FileNameValidation = when {
        // A name over 255 chars returns TOO_LONG even if it also holds invalid characters.
        name.length > MAX_NAME_LENGTH -> FileNameValidation.TOO_LONG
        // Trailing dots or spaces are rejected, so "a." and "a " are both invalid. An empty name
        // passes every check and returns VALID.
        INVALID_CHARACTERS.containsMatchIn(name) || RESERVED_NAMES.matches(name) ||
            name.endsWith(".") || name.endsWith(" ") || name == "." || name == ".." -> FileNameValidation.INVALID_CHARACTERS
        else -> FileNameValidation.VALID
    }

    /**
     * True when [character] may appear in a name.
     */
    @JvmStatic
    fun isValidCharacter(character: Char): Boolean = !INVALID_CHARACTERS.matches(character.toString())
}
