/*
 * Gives the device a random bucket value that is created once, then stored in private shared
 * preferences and reused.
 */
package com.meltarix.portal.cocosconfig

import android.content.Context
import androidx.core.content.edit

class CocosBucketProvider(context: Context) {

    private val preferences =
        context.getSharedPreferences(COCOS_BUCKET_SHARED_PREFS, Context.MODE_PRIVATE)

    fun getBucket(): Float {
        // -1 marks a missing value, since every stored bucket is at least 0.
        var bucket = preferences.getFloat(PREF_BUCKET, -1f)
        if (bucket < 0) {
            // A random integer from 0 to 99999 is scaled down, so 42317 becomes 42.317.
            bucket = (Math.random() * 100000).toInt() / COCOS_BUCKET_SCALE
            preferences.edit {
                putFloat(PREF_BUCKET, bucket)
            }
        }
        return bucket
    }

    companion object {
        const val COCOS_BUCKET_SHARED_PREFS = "CocosBucketPreferences"
        const val PREF_BUCKET = "CocosBucket"
        // Bucket lies between 0 and 99.999 with three decimal places.
        private const val COCOS_BUCKET_SCALE = 1000f
    }
}
