/*
 * Holds one breadcrumb; only message and category must be given, others default to DEBUG, current
 * time, DEFAULT type and empty data.
 */
package com.meltarix.portal.trackingcrashes

import java.util.Date

data class GenericBreadcrumb @JvmOverloads constructor(
        val level: Level = Level.DEBUG,
        val timestamp: Date = Date(),
        val type: Type = Type.DEFAULT,
        val message: String,
        val category: String,
        val data: Map<String, String> = mapOf()
)
