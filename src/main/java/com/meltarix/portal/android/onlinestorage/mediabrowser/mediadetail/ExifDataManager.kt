/*
 * Loads one resource's stored EXIF rows and its Resource record, then serves them through derived
 * properties. init must run first. It sorts each row with parseTagNumber into tags, keyed by tag
 * number, or documented, keyed by lower-cased name. It then replaces both maps and resource. Every
 * property computes its answer on read from those three fields, so values change only when init
 * runs again. The companion's helpers parse tag keys and turn EXIF rationals into display text.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import android.content.Context
import androidx.core.util.Pair
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.ListOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * The EXIF and "documented" data of one resource, as the resource listing stored them in the
 * account database (table resource_exif: one row per tag, keyed by the tag's hex number such as
 * "0x0110", or by the documented names "width", "height", "latitude" and "longitude").
 *
 * [init] reads the rows of a resource; the properties then answer for it. Values the photo does not
 * carry are null. Name, size and the date fall back to the resource itself.
 */
class ExifDataManager(
    private val context: Context,
    private val onlineStorageAccountManager: OnlineStorageAccountManager
) {

    /**
     * Empty until init runs; each init swaps in new maps instead of editing these.
     */
    private var tags: Map<Int, String> = emptyMap()
    private var documented: Map<String, String> = emptyMap()
    /**
     * Null when no account is selected or the lookup threw; fileName and fileSize are then null,
     * and createdTimeMilli can fall back only to EXIF dates.
     */
    private var resource: Resource? = null

    /**
     * Reads the stored data of the resource of the selected account. It queries the database on
     * the calling thread.
     */
    fun init(resourceId: String) {
        // With no selected account nothing is queried and all three fields are reset, so every
        // property returns null.
        val accountId = onlineStorageAccountManager.selectedAccountId
        if (accountId == null) {
            tags = emptyMap()
            documented = emptyMap()
            resource = null
            return
        }
        // A failed lookup is logged and leaves resource null, yet the EXIF rows are still read
        // below.
        resource = try {
            ResourceHelper(context).getResourceById(resourceId, accountId)
        } catch (e: RuntimeException) {
            Timber.w(e, "Could not read resource %s", resourceId)
            null
        }

        val newTags = HashMap<Int, String>()
        val newDocumented = HashMap<String, String>()
        try {
            // The table is addressed per account by appending Contract.PATH_RESOURCE_EXIF to the
            // account's content uri.
            val uri = Contract.getURI(accountId).buildUpon().appendPath(Contract.PATH_RESOURCE_EXIF).build()
            // A null cursor skips the loop and leaves both maps empty; use closes the cursor even
            // if the loop throws.
            context.contentResolver.query(
                uri,
                arrayOf(COLUMN_TAG, COLUMN_VALUE),
                "$COLUMN_RESOURCE_ID = ?",
                arrayOf(resourceId),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Indexes follow the projection: 0 is COLUMN_TAG, 1 is COLUMN_VALUE. Rows with
                    // no tag are skipped.
                    val tag = cursor.getString(0) ?: continue
                    val value = cursor.getString(1)?.trim()
                    // Null or blank values are dropped, so no property sees an empty string; e.g.
                    // a Make of "  " leaves Make absent.
                    if (value.isNullOrEmpty()) {
                        continue
                    }
                    // Known names and hex keys go to tags, anything else such as "latitude" to
                    // documented; when two rows give the same key, the later row wins.
                    val tagNumber = parseTagNumber(tag)
                    if (tagNumber != null) {
                        newTags[tagNumber] = value
                    } else {
                        newDocumented[tag.lowercase(Locale.US)] = value
                    }
                }
            }
        } catch (e: RuntimeException) {
            Timber.w(e, "Could not read the EXIF data of %s", resourceId)
        }
        // Assigned even after a caught failure, so rows read before the failure are kept.
        tags = newTags
        documented = newDocumented
    }

    /**
     * When the photo was taken: the EXIF original date, read as device local time, else the
     * resource's creation time.
     */
    val createdTimeMilli: Long?
        get() {
            // Takes the original date first, then the digitized date, then the plain DateTime tag.
            val exifDate = tags[TAG_DATE_TIME_ORIGINAL] ?: tags[TAG_DATE_TIME_DIGITIZED] ?: tags[TAG_DATE_TIME]
            if (exifDate != null) {
                try {
                    // A new formatter on every read; it has no time zone set, so the text is read
                    // in the device's default zone.
                    return SimpleDateFormat(EXIF_DATE_PATTERN, Locale.US).parse(exifDate)?.time
                } catch (e: ParseException) {
                    Timber.d(e, "Unreadable EXIF date %s", exifDate)
                }
            }
            // An unparsable EXIF date falls through to here; a creation time of zero or below
            // counts as unknown and gives null.
            return resource?.creationMillis?.takeIf { it > 0 }
        }

    /**
     * The documented width is parsed as a double and truncated, e.g. "4032.7" gives 4032; if it is
     * missing or not a number, PixelXDimension and then ImageWidth are tried as whole numbers.
     */
    val documentedWidth: Int?
        get() = documented[ListOperation.DOCUMENTED_WIDTH_TAG]?.toDoubleOrNull()?.toInt()
            ?: tags[TAG_PIXEL_X_DIMENSION]?.toIntOrNull()
            ?: tags[TAG_IMAGE_WIDTH]?.toIntOrNull()

    /**
     * Same order as the width: documented height, then PixelYDimension, then ImageLength.
     */
    val documentedHeight: Int?
        get() = documented[ListOperation.DOCUMENTED_HEIGHT_TAG]?.toDoubleOrNull()?.toInt()
            ?: tags[TAG_PIXEL_Y_DIMENSION]?.toIntOrNull()
            ?: tags[TAG_IMAGE_LENGTH]?.toIntOrNull()

    /**
     * Megapixels, one decimal, e.g. 12.2 for 4032×3024.
     */
    val calculatedPixelSize: Double?
        get() {
            // A missing or non-positive dimension gives null rather than zero megapixels.
            val width = documentedWidth ?: return null
            val height = documentedHeight ?: return null
            if (width <= 0 || height <= 0) {
                return null
            }
            // The product is taken as Long so large dimensions do not overflow Int; e.g. 1920 ×
            // 1080 = 2,073,600, which is 2.0736 and rounds half up to 2.1.
            return BigDecimal(width.toLong() * height.toLong() / 1_000_000.0)
                .setScale(1, BigDecimal.ROUND_HALF_UP)
                .toDouble()
        }

    /**
     * A negative size counts as unknown.
     */
    val fileSize: Long?
        get() = resource?.size?.takeIf { it >= 0 }

    val fileName: String?
        get() = resource?.name

    /**
     * The camera, with its maker in front unless the model already names it, e.g. "Google Pixel 7".
     */
    val model: String?
        get() {
            // With no Model the Make alone is returned, which may itself be null.
            val model = tags[TAG_MODEL] ?: return tags[TAG_MAKE]
            val make = tags[TAG_MAKE] ?: return model
            // The check ignores case, e.g. Make "Zed" with Model "ZED 3" gives "ZED 3", while Make
            // "Zed" with Model "Q5" gives "Zed Q5".
            return if (model.startsWith(make, ignoreCase = true)) model else "$make $model"
        }

    /**
     * A value formatExposureTime cannot parse is shown unchanged.
     */
    val exposureTime: String?
        get() = tags[TAG_EXPOSURE_TIME]?.let { formatExposureTime(it) }

    /**
     * FNumber and FocalLength both go through formatDecimal, so each shows at most one decimal.
     */
    val fNumber: String?
        get() = tags[TAG_F_NUMBER]?.let { formatDecimal(it) }

    val lensLength: String?
        get() = tags[TAG_FOCAL_LENGTH]?.let { formatDecimal(it) }

    /**
     * Shown exactly as stored; both ISO tag names lead to this one key.
     */
    @Suppress("PropertyName")
    val ISOValue: String?
        get() = tags[TAG_ISO]

    /**
     * Latitude and longitude in degrees, from the documented data; null when either is missing.
     */
    val documentedLatLng: Pair<Double?, Double?>?
        get() {
            // A value that does not parse as a number counts as missing, which makes the whole
            // pair null.
            val latitude = documented[ListOperation.DOCUMENTED_LAT_TAG]?.toDoubleOrNull()
            val longitude = documented[ListOperation.DOCUMENTED_LONG_TAG]?.toDoubleOrNull()
            return if (latitude != null && longitude != null) Pair(latitude, longitude) else null
        }

    companion object {
        private const val COLUMN_RESOURCE_ID = "resource_id"
        private const val COLUMN_TAG = "exif_tag_hex"
        private const val COLUMN_VALUE = "exif_value"
        /**
         * The EXIF date layout, with colons between the parts of the date.
         */
        private const val EXIF_DATE_PATTERN = "yyyy:MM:dd HH:mm:ss"

        private const val TAG_IMAGE_WIDTH = 0x0100
        private const val TAG_IMAGE_LENGTH = 0x0101
        private const val TAG_MAKE = 0x010f
        private const val TAG_MODEL = 0x0110
        private const val TAG_DATE_TIME = 0x0132
        private const val TAG_EXPOSURE_TIME = 0x829a
        private const val TAG_F_NUMBER = 0x829d
        private const val TAG_ISO = 0x8827
        private const val TAG_DATE_TIME_ORIGINAL = 0x9003
        private const val TAG_DATE_TIME_DIGITIZED = 0x9004
        private const val TAG_FOCAL_LENGTH = 0x920a
        private const val TAG_PIXEL_X_DIMENSION = 0xa002
        private const val TAG_PIXEL_Y_DIMENSION = 0xa003

        /**
         * Lets rows keyed by tag name map to the same numbers as hex keys; both ISO names give
         * TAG_ISO, so the later row wins.
         */
        private val TAG_NAMES = mapOf(
            "imagewidth" to TAG_IMAGE_WIDTH,
            "imagelength" to TAG_IMAGE_LENGTH,
            "make" to TAG_MAKE,
            "model" to TAG_MODEL,
            "datetime" to TAG_DATE_TIME,
            "exposuretime" to TAG_EXPOSURE_TIME,
            "fnumber" to TAG_F_NUMBER,
            "isospeedratings" to TAG_ISO,
            "photographicsensitivity" to TAG_ISO,
            "datetimeoriginal" to TAG_DATE_TIME_ORIGINAL,
            "datetimedigitized" to TAG_DATE_TIME_DIGITIZED,
            "focallength" to TAG_FOCAL_LENGTH,
            "pixelxdimension" to TAG_PIXEL_X_DIMENSION,
            "pixelydimension" to TAG_PIXEL_Y_DIMENSION
        )

        /**
         * "0x0110", "0110" and "Model" all give 0x0110; the documented names give null.
         */
        internal fun parseTagNumber(tag: String): Int? {
            // Names match after trimming and lower-casing, so " DateTimeOriginal" gives
            // TAG_DATE_TIME_ORIGINAL.
            val normalized = tag.trim().lowercase(Locale.US)
            TAG_NAMES[normalized]?.let { return it }
            val hex = normalized.removePrefix("0x")
            // Only one to four hex digits pass, e.g. "0x12345" is too long and "latitude" has
            // non-hex letters, both giving null.
            if (hex.isEmpty() || hex.length > 4 || !hex.all { it in '0'..'9' || it in 'a'..'f' }) {
                return null
            }
            // Four hex digits at most, so the result lies in 0..0xffff and toInt cannot overflow.
            return hex.toInt(16)
        }

        /**
         * A rational "18/10" gives "1.8", a decimal "1.80" gives "1.8".
         */
        internal fun formatDecimal(value: String): String {
            // Text that is neither a number nor a fraction is returned unchanged.
            val number = parseRational(value) ?: return value
            // Rounds half up to one decimal, then strips zeros, e.g. 4.25 gives "4.3" and 2.0
            // gives "2".
            return BigDecimal(number).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
        }

        /**
         * Exposures shorter than a second as a fraction, e.g. "1/60"; longer ones in seconds.
         */
        internal fun formatExposureTime(value: String): String {
            val seconds = parseRational(value) ?: return value
            // Zero or negative values, such as "0/1", come back unchanged.
            if (seconds <= 0.0) {
                return value
            }
            // Below a second the reciprocal is rounded, e.g. "10/3000" is about 0.00333 and gives
            // "1/300"; from a second up, "5/2" gives "2.5" and "30/1" gives "30".
            return if (seconds < 1.0) {
                "1/" + Math.round(1.0 / seconds)
            } else {
                BigDecimal(seconds).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
            }
        }

        private fun parseRational(value: String): Double? {
            // More than one slash gives null, so callers show the raw text.
            val parts = value.split('/')
            return when (parts.size) {
                // A single part also accepts decimals such as "0.008".
                1 -> parts[0].trim().toDoubleOrNull()
                2 -> {
                    val numerator = parts[0].trim().toDoubleOrNull() ?: return null
                    val denominator = parts[1].trim().toDoubleOrNull() ?: return null
                    // A zero denominator, as in "1/0", gives null instead of an infinite value.
                    if (denominator == 0.0) null else numerator / denominator
                }
                else -> null
            }
        }
    }
}
