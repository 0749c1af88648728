package com.meltarix.portal.helper.update

/**
 * The state of an in-app update, mapped from the store's install status.
 */
enum class UpdateStatus {
    IN_PROGRESS,
    DOWNLOADED,
    CANCELED,
    FAILED,
    IGNORED
}
