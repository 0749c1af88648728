/*
 * Severity levels of a breadcrumb, ordered from DEBUG up to CRITICAL.
 */
package com.meltarix.portal.trackingcrashes

/**
 * The severity of a breadcrumb.
 */
enum class Level {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    CRITICAL
}
