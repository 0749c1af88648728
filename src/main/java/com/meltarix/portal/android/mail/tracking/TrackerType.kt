/*
 * The three outcomes the tracking code can report for one tracked item.
 */
package com.meltarix.portal.android.mail.tracking

/**
 * What happened to a tracked item, e.g. an inbox ad: shown, clicked or deleted.
 */
enum class TrackerType {
    VIEW,
    CLICK,
    DELETE
}
