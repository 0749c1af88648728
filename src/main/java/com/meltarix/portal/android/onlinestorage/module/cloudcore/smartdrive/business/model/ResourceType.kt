/*
 * Converts the type strings of server and database to the enum, reading unknown or null values as
 * FILE; getValue reaches Java as valueAlias because the property's own getter already has that
 * signature.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.meltarix.portal.android.lib.cursorutil.BetterCursor

/**
 * The kinds of resources of the cloud server; [value] is the server's and the database's form.
 */
enum class ResourceType(val value: String) {
    FILE("FILE"),
    CONTAINER("CONTAINER"),
    ALIASCONTAINER("ALIASCONTAINER");

    /** The callers read [value] both as a property and through its getter. */
    @JvmName("valueAlias")
    fun getValue(): String = value

    companion object {
        /**
         * The type of a server or database value; unknown values count as files.
         */
        @JvmStatic
        fun getEnum(value: String?): ResourceType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: FILE

        /**
         * Reads the resourceType column, so "container" gives CONTAINER and a null column gives
         * FILE.
         */
        @JvmStatic
        fun fromCursor(cursor: BetterCursor): ResourceType = getEnum(cursor.getString("resourceType"))
    }
}
