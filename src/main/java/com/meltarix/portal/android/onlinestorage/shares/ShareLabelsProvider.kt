/*
 * Turns share expiration times and permission flags into display strings, using Android string
 * resources and a fixed day.month.year date pattern. Expiry classification is left to
 * ShareExpirityDecider, so the labels follow whatever rules it uses for everlasting and expired
 * times.
 */
package com.meltarix.portal.android.onlinestorage.shares

import android.content.Context
import com.meltarix.portal.android.onlinestorage.module.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShareLabelsProvider(private val context: Context, private val shareExpirity: ShareExpirityDecider) {

    companion object {
        const val UNKNOWN_EXPIRATION_LABEL = ""
    }

    fun getShareExpirationFullText(expirationTimeInMillis: Long): String {
        // The checks run in this order, so the value 1 gets the unknown label before the
        // everlasting or expired checks are consulted.
        return if (expirationTimeInMillis == 1L) {
            //in case of 1 there is no valid expiration date
            UNKNOWN_EXPIRATION_LABEL
        } else if (shareExpirity.isEverlasting(expirationTimeInMillis)) {
            context.getString(R.string.cloud_sharing_never_expires)
        } else if (shareExpirity.isExpired(expirationTimeInMillis)) {
            context.getString(R.string.cloud_sharing_expired_on, getShareExpirationDateText(expirationTimeInMillis))
        } else {
            context.getString(R.string.cloud_sharing_expires_on, getShareExpirationDateText(expirationTimeInMillis))
        }
    }

    /**
     * Built once, with the default locale taken at construction; Date formatting uses the device's
     * default time zone.
     */
    private val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    fun getShareExpirationDateText(time: Long): String {
        return simpleDateFormat.format(Date(time))
    }

    fun getSharePermissionText(isWritable: Boolean): String {
        return if (isWritable)
            context.getString(R.string.cloud_sharing_permission_writable)
        else
            context.getString(R.string.cloud_sharing_permission_readonly)
    }


    fun getShareStatusText(isExpired: Boolean): String {
        return if (isExpired)
            context.getString(R.string.cloud_sharing_label_is_expired)
        else
            context.getString(R.string.cloud_sharing_label_is_active)
    }

    /**
     * Unlike the full text, there is no expired wording, so a past time still shows as a plain
     * date.
     */
    fun getExternalShareExpirationDateText(time: Long): String {
        return if (shareExpirity.isEverlasting(time)) {
            context.getString(R.string.cloud_external_share_expiration_unlimited)
        } else {
            context.getString(R.string.cloud_external_share_expiration_date, getShareExpirationDateText(time))
        }
    }

    /**
     * Read-only shares get an empty string rather than a label.
     */
    fun getExternalSharePermissionText(isWritable: Boolean): String {
        return if (isWritable)
            context.getString(R.string.cloud_external_share_writable)
        else
            ""
    }
}
