/*
 * Names one app activity; toString joins package and activity class with a slash.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

data class AppId(val packageName: String, val activityQualifiedClass: String) {

    override fun toString(): String {
        return "$packageName/$activityQualifiedClass"
    }
}
