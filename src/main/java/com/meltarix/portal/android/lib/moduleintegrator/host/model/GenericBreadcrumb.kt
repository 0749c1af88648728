/*
 * Holds one crash-report breadcrumb. @JvmOverloads gives Java callers constructors that leave off
 * trailing arguments, which then take the defaults: an empty data map, DEBUG, DEFAULT and the time
 * of creation.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host.model

import java.util.Date

/**
 * A breadcrumb that a module hands to the host's crash reporter.
 */
data class GenericBreadcrumb @JvmOverloads constructor(
    val message: String,
    val category: String,
    val data: Map<String, String> = mapOf(),
    val level: Level = Level.DEBUG,
    val type: Type = Type.DEFAULT,
    val timestamp: Date = Date()
) {

    enum class Level {
        DEBUG,
        INFO,
        WARNING,
        ERROR,
        CRITICAL
    }

    enum class Type {
        DEFAULT,
        HTTP,
        NAVIGATION,
        USER
    }
}
