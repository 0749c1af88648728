/*
 * Three values; ordinals run SUCCESS 0, PARTIAL_SUCCESS 1, FAILURE 2.
 */
package com.meltarix.portal.commands.mail.rest

/**
 * The outcome of a mail command that works on several mails at once.
 */
enum class CommandResult {
    SUCCESS,
    PARTIAL_SUCCESS,
    FAILURE
}
