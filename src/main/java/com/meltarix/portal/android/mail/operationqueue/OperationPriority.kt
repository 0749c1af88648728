/*
 * Constant order is the scheduling order; reordering the constants changes which operations run
 * first.
 */
package com.meltarix.portal.android.mail.operationqueue

/**
 * Order in which ready operations are taken: all FIRST before NORMAL before LAST.
 */
enum class OperationPriority {
    FIRST,
    NORMAL,
    LAST
}
