/*
 * Identifies one changed item and the resource it sits under.
 */
package com.meltarix.portal.android.onlinestorage.push

data class WritableShareChangedChild(
    val resourceId: String,
    val parentResourceId: String
)
