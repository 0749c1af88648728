/*
 * Maps an integer highlight type to its marker by scanning the constants: fromInt(1) gives DASH,
 * while 7 or -1 fall back to CHECKMARK.
 */
package com.meltarix.portal.android.inapppurchase.data

/**
 * How a product highlight is marked: included (checkmark) or not included (dash). Stored as its
 * value.
 */
enum class HighlightType(val value: Int) {
    CHECKMARK(0),
    DASH(1);

    companion object {
        /**
         * Unknown values count as [CHECKMARK].
         */
        @JvmStatic
        fun fromInt(value: Int): HighlightType = values().firstOrNull { it.value == value } ?: CHECKMARK
    }
}
