/*
 * The result is nullable: a locally built message may have no display rule JSON.
 */
package com.meltarix.android.pcl.local

/**
 * Gives a locally built PCL message its display rule, as the JSON that the display filter
 * validators read.
 */
public interface LocalPclDisplayFilterProvider {

    public fun getDisplayFilterJson(): String?
}
