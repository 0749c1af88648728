/*
 * Five constants; CommandsProvider.getSetFlagCommand passes one, or null, to SetFlagRestCommand.
 */
package com.meltarix.portal.core

/**
 * The flags a mail can carry on the server.
 */
enum class Flag {
    SEEN,
    ANSWERED,
    FORWARDED,
    FLAGGED,
    EINEUNDEINS_SPAM
}
