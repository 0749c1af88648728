/*
 * Lists the kinds of monitoring entries that can be stored.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.context

import com.fasterxml.jackson.annotation.JsonValue

/**
 * Kind of a monitoring entry; [value] names it in the sent document.
 */
enum class Category(@get:JsonValue val value: String) {
    /**
     * Each value is the string written into stored JSON, so changing one changes the data that is
     * sent.
     */
    USAGE("usage"),
    TIMELINE("timeline"),
    TIMELINE_INCONSISTENCY("timelineInconsistency")
}
