/*
 * Two independent helpers. generateImageThumbnail reads the image twice through the
 * ContentResolver: first for its size only, then decoded at a power-of-two reduction. It then
 * writes the result as a JPEG under the cache folder and returns a file uri.
 * completeCloudThumbnailUrl only normalizes an address string. Read, decode and write failures
 * (IOException, SecurityException) become Uri.EMPTY, so callers must check for it; other
 * exceptions propagate.
 */
package com.meltarix.portal.android.mail.compose.attachment

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import timber.log.Timber

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Makes the small previews of image attachments shown in the compose attachment list: a scaled
 * down JPEG in the cache folder for local images, the complete address for cloud thumbnails.
 */
class ThumbnailGenerator(
    private val context: Context,
    private val contentResolver: ContentResolver
) {

    /**
     * Uri.EMPTY when the image cannot be read or decoded.
     */
    fun generateImageThumbnail(imageUri: Uri): Uri {
        return try {
            // The first pass sets only outWidth and outHeight and loads no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // If the stream cannot be opened, this step is skipped and the sizes stay 0, which
            // leads to Uri.EMPTY below.
            contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            // A non-image file also leaves the sizes at 0 or below and gives Uri.EMPTY.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return Uri.EMPTY
            }
            var sampleSize = 1
            // The sample size doubles while both sides would still be at least 256 at the next
            // step. For 1000x800, size 1 passes (500, 400) and gives 2, then size 2 fails (250 <
            // 256), so decoding gives about 500x400.
            while (bounds.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE_PX &&
                bounds.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE_PX
            ) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            // The stream is opened a second time because the first one was already consumed by the
            // bounds pass.
            val bitmap = contentResolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it, null, options)
            } ?: return Uri.EMPTY
            // mkdirs has no effect when the folder already exists, and its result is not checked.
            val thumbnailDir = File(context.cacheDir, THUMBNAIL_DIR).apply { mkdirs() }
            // A random name per call, so thumbnails of the same image never overwrite each other.
            val thumbnailFile = File(thumbnailDir, UUID.randomUUID().toString() + ".jpg")
            FileOutputStream(thumbnailFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
            // The bitmap is recycled only after compress has written it, and it is not used again.
            bitmap.recycle()
            Uri.fromFile(thumbnailFile)
        } catch (exception: IOException) {
            Timber.w(exception, "No thumbnail for %s", imageUri)
            Uri.EMPTY
        } catch (exception: SecurityException) {
            Timber.w(exception, "No thumbnail for %s", imageUri)
            Uri.EMPTY
        }
    }

    /**
     * Cloud thumbnails come as an address, sometimes without its scheme ("//host/path").
     */
    fun completeCloudThumbnailUrl(thumbnailUrl: String?): Uri = when {
        thumbnailUrl.isNullOrBlank() -> Uri.EMPTY
        // A value starting with two slashes gets "https:" put in front. Any other non-blank string
        // is parsed as given, with no check that it is a valid address.
        thumbnailUrl.startsWith("//") -> Uri.parse("https:$thumbnailUrl")
        else -> Uri.parse(thumbnailUrl)
    }

    private companion object {
        const val THUMBNAIL_DIR = "compose_thumbnails"
        const val THUMBNAIL_SIZE_PX = 256
        const val JPEG_QUALITY = 80
    }
}
