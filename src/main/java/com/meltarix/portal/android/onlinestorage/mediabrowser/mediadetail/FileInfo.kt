package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

/**
 * The file row of the media detail screen. Each value is null when neither the EXIF data nor the
 * resource know it.
 *
 * @param pixelSize the resolution in megapixels, e.g. 12.2 for a 4032×3024 photo
 */
data class FileInfo(
    val width: Int?,
    val height: Int?,
    val pixelSize: Double?,
    val fileSize: Long?,
    val fileName: String?,
    val parentResourceId: String?
)
