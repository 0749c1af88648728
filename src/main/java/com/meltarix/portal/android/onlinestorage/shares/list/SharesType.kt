/*
 * Each constant carries a fixed id, 1 and 2, so reordering the constants leaves the ids unchanged.
 */
package com.meltarix.portal.android.onlinestorage.shares.list

/**
 * Section of a shares list. [intValue] is the section row's stable id.
 */
enum class SharesType(val intValue: Int) {
    ACTIVE(1),
    EXPIRED(2)
}
