/*
 * Maps any key to one of a fixed list of ARGB ints through the key's hashCode; only the
 * companion's MATERIAL instance can be built, because the constructor is private.
 */
package com.meltarix.portal.ui.contactview

import kotlin.math.abs

/**
 * Picks a colour for a key (e.g. a sender) from a palette; the same key always gets the same
 * colour.
 */
class ColorGenerator private constructor(private val colors: List<Int>) {

    /**
     * The remainder keeps the sign of the hash, so abs folds it into range. A hashCode of -20 with
     * 17 colours gives -20 % 17 = -3, so the index is 3.
     */
    fun getColor(key: Any): Int = colors[abs(key.hashCode() % colors.size)]

    companion object {
        /** Material colours, dark enough for white letters. */
        @JvmField
        val MATERIAL = ColorGenerator(
            listOf(
                0xFFE57373.toInt(), 0xFFF06292.toInt(), 0xFFBA68C8.toInt(), 0xFF9575CD.toInt(),
                0xFF7986CB.toInt(), 0xFF64B5F6.toInt(), 0xFF4FC3F7.toInt(), 0xFF4DD0E1.toInt(),
                0xFF4DB6AC.toInt(), 0xFF81C784.toInt(), 0xFFAED581.toInt(), 0xFFFF8A65.toInt(),
                0xFFD4E157.toInt(), 0xFFFFD54F.toInt(), 0xFFFFB74D.toInt(), 0xFFA1887F.toInt(),
                0xFF90A4AE.toInt()
            )
        )
    }
}
