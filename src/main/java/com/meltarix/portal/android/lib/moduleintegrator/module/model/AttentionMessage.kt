/*
 * Holds one attention message: its priority, the tab type it targets, a numeric id and an
 * expiration time stored as a Long.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module.model

data class AttentionMessage(
    val priority: Priority,
    val type: Type,
    val id: Int,
    val expirationDate: Long
) {

    enum class Priority {
        LOW,
        MEDIUM,
        HIGH,
        CRITICAL
    }

    enum class Type {
        CLOUD_TAB,
        NEWS_TAB
    }
}
