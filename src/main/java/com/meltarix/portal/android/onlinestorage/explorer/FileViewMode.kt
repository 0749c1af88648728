/*
 * Each mode pairs with one lowercase text, and fromValue turns that stored text back into a mode.
 */
package com.meltarix.portal.android.onlinestorage.explorer

/**
 * How a folder's content is shown; [value] is kept per folder in the database.
 */
enum class FileViewMode(val value: String) {
    LIST("list"),
    GRID("grid");

    companion object {
        @JvmField
        val DEFAULT_VIEW_MODE = LIST

        /**
         * Null or unknown text, e.g. "tile", yields LIST.
         */
        @JvmStatic
        fun fromValue(value: String?): FileViewMode = values().firstOrNull { it.value == value } ?: DEFAULT_VIEW_MODE
    }
}
