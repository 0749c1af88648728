/*
 * Lists sort orders together with the string each one stands for. toString gives that string, and
 * fromString maps it back without regard to case. The predicates group the constants by sort key
 * and direction.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business

@Suppress("INAPPLICABLE_JVM_NAME", "SpellCheckingInspection")
enum class SortOrder(val value: String)
{
    NAME_ASC("name_ASC"),
    NAME_DESC("name_DESC"),
    MODIFICATION_DATE_ASC("modificationMillis_ASC"),
    MODIFICATION_DATE_DESC("modificationMillis_DESC"),
    SIZE_ASC("size_ASC"),
    SIZE_DESC("size_DESC"),
    TYPE_ASC("type_ASC"),
    TYPE_DESC("type_DESC"),
    CREATION_DATE_ASC("creationMillis_ASC"),
    CREATION_DATE_DESC("creationMillis_DESC"),
    /**
     * These three have no direction suffix, and isAscending counts them as ascending.
     */
    NAME("name"),
    MODIFICATION_DATE("modificationMillis"),
    SIZE("size");

    fun isByName(): Boolean {
        return this == NAME_ASC || this == NAME_DESC || this == NAME
    }

    fun isByModificationDate(): Boolean {
        return this == MODIFICATION_DATE_ASC || this == MODIFICATION_DATE_DESC
    }

    fun isBySize(): Boolean {
        return this == SIZE_ASC || this == SIZE_DESC || this == SIZE
    }

    fun isByType(): Boolean {
        return this == TYPE_ASC || this == TYPE_DESC
    }

    fun isByCreationDate(): Boolean {
        return this == CREATION_DATE_ASC || this == CREATION_DATE_DESC || this == MODIFICATION_DATE
    }

    fun isAscending(): Boolean {
        // The suffix check covers every _ASC value; for example "size_DESC" gives false.
        return this == NAME || this == SIZE || this == MODIFICATION_DATE || this.value.endsWith("ASC")
    }

    override fun toString(): String {
        return value
    }

    companion object {
        @JvmStatic
        val DEFAULT_SORT_ORDER = SortOrder.NAME_ASC

        @JvmStatic
        fun fromString(text: String?): SortOrder? = values().find {
            it.value.equals(text, ignoreCase = true) }
    }
}
