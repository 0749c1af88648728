/*
 * With only one value, every message's location is MAIL_LIST.
 */
package com.meltarix.portal.event.stream

/**
 * Where in the app an [AppMessage] is shown.
 */
enum class AppMessageLocation {
    MAIL_LIST
}
