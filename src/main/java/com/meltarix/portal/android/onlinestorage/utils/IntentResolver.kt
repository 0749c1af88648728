/*
 * Collects the URIs an Intent carries from exactly one source, checked in a fixed order: clip
 * data, a DataHelper list named by INTENT_EXTRA_CACHE_DATA_TYPE, the EXTRA_STREAM extra, then
 * intent.data. All results go into a single list that is returned even when empty.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.Intent
import android.net.Uri
import timber.log.Timber

object IntentResolver {
    /**
     * Returns a list of Android [Uri]'s provided by given Android [Intent], or an empty list if the Intent is null.
     */
    @JvmStatic
    fun getUris(intent: Intent?): List<Uri> {
        val urisResult = mutableListOf<Uri>()
        if (intent != null) {
            when {
                intent.clipData != null ->
                    handleClipData(intent, urisResult)
                intent.hasExtra("INTENT_EXTRA_CACHE_DATA_TYPE") ->
                    handleCacheData(urisResult, intent)
                intent.hasExtra(Intent.EXTRA_STREAM) ->
                    handleStream(intent, urisResult)
                else ->
                    urisResult += intent.data!!
            }
        }
        return urisResult
    }

    private fun handleStream(intent: Intent, urisResult: MutableList<Uri>) {
        // The list form is tried first; a single Uri in EXTRA_STREAM gives null here and is
        // wrapped instead.
        var streams: ArrayList<Uri>? = intent.extras!!.getParcelableArrayList<Uri>(Intent.EXTRA_STREAM)
        if (streams == null) {
            // Use simple Uri instead of ArrayList
            streams = arrayListOf(intent.extras!!.getParcelable(Intent.EXTRA_STREAM)!!)
        }
        urisResult += streams
    }

    private fun handleCacheData(urisResult: MutableList<Uri>, intent: Intent) {
        // removeUriList receives the serialized DataType; an empty answer is only logged, and the
        // empty list is returned.
        urisResult.clear()
        val dataTypeEnum = intent.extras!!.getSerializable("INTENT_EXTRA_CACHE_DATA_TYPE") as DataHelper.DataType
        urisResult += DataHelper.removeUriList(dataTypeEnum)
        if (urisResult.isEmpty()) {
            Timber.w("DataHelper.getParcelableList return empty result")
        }
    }

    private fun handleClipData(intent: Intent, urisResult: MutableList<Uri>) {
        val clipDataItemCount = intent.clipData!!.itemCount
        if (clipDataItemCount > 0) {
            for (counter in 0 until clipDataItemCount) {
                // Clip items that have no URI are skipped rather than added as null.
                intent.clipData!!.getItemAt(counter).uri?.let { urisResult += it }
            }
        }
    }
}
