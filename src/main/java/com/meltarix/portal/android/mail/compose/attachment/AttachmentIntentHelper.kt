/*
 * Builds picker intents for choosing local files or images, hands cloud-drive selection to the
 * injected compose module plugin, and reads the chosen URIs back out of a result or share intent.
 * URI extraction tries sources in a fixed order: clip data items first, then the EXTRA_STREAM
 * extra as a list or a single URI, and finally the intent's data URI. hasFileUris reuses that
 * extraction to spot file-scheme URIs. hasTextInClipData separately detects a single text or RFC
 * 822 clip that carries no URI. The class holds no state beyond the injected plugin.
 */
package com.meltarix.portal.android.mail.compose.attachment

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.content.Intent.ACTION_GET_CONTENT
import android.content.Intent.CATEGORY_OPENABLE
import android.content.Intent.EXTRA_STREAM
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meltarix.portal.android.mail.compose.ComposeModule
import dagger.Reusable
import javax.inject.Inject

@Reusable
class AttachmentIntentHelper @Inject constructor(
    private val composeModulePlugin: ComposeModule.ComposeModulePlugin
) {

    companion object {
        private const val FILE_SCHEME = "file"
        private const val MIME_TYPE_GENERIC = "*/*"
        private const val MIME_TYPE_IMAGE = "image/*"
        private const val MIME_TYPE_RFC_822 = "message/rfc822"

        /**
         * The ID for smart drive file selection mode
         */
        const val SMART_DRIVE_MODE_SELECT = 666

        const val SMART_DRIVE_KEY_RESULT_NAME = "key_result_name"
        const val SMART_DRIVE_KEY_RESULT_THUMBNAIL_URI = "key_result_thumbnail_url"
        const val SMART_DRIVE_KEY_RESULT_FILE_SIZE = "key_result_file_size"
        const val SMART_DRIVE_KEY_RESULT_RESOURCE_KEY = "key_result_resource_key"
    }

    /**
     * CATEGORY_OPENABLE limits the picker to URIs that can be opened as streams.
     * EXTRA_ALLOW_MULTIPLE lets several items come back in clip data, which is why extraction
     * reads clip data first.
     */
    fun selectLocalFileIntent(): Intent = Intent(ACTION_GET_CONTENT).apply {
        addCategory(CATEGORY_OPENABLE)
        type = MIME_TYPE_GENERIC
        // Assigning flags replaces any flags set earlier rather than adding to them.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    fun selectLocalImageIntent(): Intent = Intent(ACTION_GET_CONTENT).apply {
        addCategory(CATEGORY_OPENABLE)
        type = MIME_TYPE_IMAGE
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    fun startSmartDriveInSelectionMode(accountId: Long, activity: AppCompatActivity) {
        composeModulePlugin.startSmartDriveActivityInSelectMode(accountId, activity)
    }

    /**
     * Returns the URIs in the order they were found. The result is an empty list when clip data,
     * EXTRA_STREAM and data are all absent.
     */
    fun extractUrisFromResultIntent(intent: Intent): List<Uri> {
        val uris = mutableListOf<Uri>()

        val extras = intent.extras
        if (intent.clipData != null) {
            val clipData = intent.clipData

            if (clipData!!.itemCount > 0) {
                for (idx in 0 until clipData.itemCount) {
                    intent.clipData?.getItemAt(idx)?.uri?.also {
                        uris.add(it)
                    }
                }
            }
            // Clip data with no items, or with items that carry no URI (such as text clips), falls
            // back to the EXTRA_STREAM extra.
            if (uris.isEmpty()) {
                extras?.let {
                    extractUris(it, uris)
                }
            }
        } else if (extras != null && intent.hasExtra(EXTRA_STREAM)) {
            extractUris(extras, uris)
        } else {
            // A single-item pick usually returns its URI here rather than in clip data.
            intent.data?.let { uris.add(it) }
        }
        return uris
    }

    /**
     * True only when there is exactly one item, its MIME type is text/plain or message/rfc822, and
     * it has no URI. Zero items or several items always give false.
     */
    fun hasTextInClipData(clipData: ClipData): Boolean {
        val itemCount = clipData.itemCount

        if (itemCount == 1) {
            val mimeType = clipData.description.getMimeType(0)
            return (mimeType == ClipDescription.MIMETYPE_TEXT_PLAIN || mimeType == MIME_TYPE_RFC_822) &&
                    clipData.getItemAt(0).uri == null
        }
        return false
    }

    fun hasFileUris(intent: Intent): Boolean = extractUrisFromResultIntent(intent).any { it.isFileUri() }

    /**
     * A null scheme compares as not equal, so URIs without a scheme are not file URIs.
     */
    private fun Uri.isFileUri(): Boolean = scheme.equals(FILE_SCHEME, true)

    /**
     * Tries the list form of EXTRA_STREAM first and falls back to a single URI only when no list
     * is present. Results are appended to the caller's list.
     */
    private fun extractUris(extras: Bundle, uris: MutableList<Uri>) {
        val uriList: ArrayList<Uri>? = extras.getParcelableArrayList(EXTRA_STREAM)
        if (uriList == null) {
            if (extras.containsKey(EXTRA_STREAM)) {
                extras.getParcelable<Uri>(EXTRA_STREAM)?.let {
                    uris.add(it)
                }
            }
        } else {
            uris.addAll(uriList)
        }
    }
}
