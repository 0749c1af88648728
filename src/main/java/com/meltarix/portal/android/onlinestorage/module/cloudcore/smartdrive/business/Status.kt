/*
 * Transfer states with the integer code stored per queued transfer; fromInteger maps a null or
 * unknown code back to QUEUED.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

/**
 * State of a queued transfer; [value] is kept in the transfer queue table.
 */
enum class Status(val value: Int) {
    QUEUED(0),
    RUNNING(1),
    FINISHED(2),
    FAILED(3),
    CANCELLED(4),
    PAUSED(5);

    companion object {
        @JvmStatic
        fun fromInteger(value: Int?): Status = values().firstOrNull { it.value == value } ?: QUEUED
    }
}
