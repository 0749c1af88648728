/*
 * Converts MIME strings to values with fromMimeType and stored numbers to values with
 * fromIntValue. Both scan values() in declaration order.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

/**
 * The MIME types of timeline items, kept as one small enum value instead of a string. [intValue]
 * is the stored form in the timeline database and must not change; a MIME type without its own
 * value is kept as the generic image, video or binary type of its family.
 */
enum class MediaTypeLight(val intValue: Int, val mimeType: String) {
    UNKNOWN(0, "application/octet-stream"),
    IMAGE_JPEG(1, "image/jpeg"),
    IMAGE_PNG(2, "image/png"),
    IMAGE_GIF(3, "image/gif"),
    IMAGE_BMP(4, "image/bmp"),
    IMAGE_WEBP(5, "image/webp"),
    IMAGE_HEIC(6, "image/heic"),
    IMAGE_HEIF(7, "image/heif"),
    IMAGE_TIFF(8, "image/tiff"),
    IMAGE_OTHER(9, "image/*"),
    VIDEO_MP4(20, "video/mp4"),
    VIDEO_QUICKTIME(21, "video/quicktime"),
    VIDEO_3GPP(22, "video/3gpp"),
    VIDEO_WEBM(23, "video/webm"),
    VIDEO_MATROSKA(24, "video/x-matroska"),
    VIDEO_AVI(25, "video/x-msvideo"),
    VIDEO_MPEG(26, "video/mpeg"),
    VIDEO_OTHER(27, "video/*");

    companion object {
        @JvmStatic
        fun fromMimeType(mimeType: String): MediaTypeLight {
            // Lowercasing makes the match ignore case, so IMAGE/JPEG gives IMAGE_JPEG. Every
            // entry's own string is lower case.
            val lower = mimeType.lowercase()
            return values().firstOrNull { it.mimeType == lower } ?: when {
                lower.startsWith("image/") -> IMAGE_OTHER
                lower.startsWith("video/") -> VIDEO_OTHER
                else -> UNKNOWN
            }
        }

        /**
         * An unmatched number, such as 15, gives UNKNOWN instead of failing.
         */
        @JvmStatic
        fun fromIntValue(intValue: Int): MediaTypeLight =
            values().firstOrNull { it.intValue == intValue } ?: UNKNOWN
    }
}
