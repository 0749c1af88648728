/*
 * Shows the icon for an auto-upload UI state on an ImageView and swaps the image only when the
 * state maps to a different drawable. The last applied resource id is kept in the view's tag under
 * TAG_RESOURCE_ID, so repeated calls with the same state leave a running animation untouched.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState
import com.meltarix.portal.android.onlinestorage.module.R

class AutoUploadUiStateIconSetter {

    fun setIcon(icon: ImageView, state: AutoUploadUiState.State) {
        val iconResId = getIcon(state)

        // A missing tag means this class has not set an icon on the view yet.
        val previousResId = icon.getTag(TAG_RESOURCE_ID) as Int?
        if (previousResId == null || previousResId != iconResId) {
            // Only the uploading state uses an animated vector, which has to be created and
            // started; other icons are static.
            if (iconResId == R.drawable.cloud_avd_backing_up) {
                val drawable = AnimatedVectorDrawableCompat.create(icon.context, iconResId)!!
                icon.setImageDrawable(drawable)
                drawable.start()
            } else {
                icon.setImageResource(iconResId)
            }
            icon.setTag(TAG_RESOURCE_ID, iconResId)
        }
    }

    @DrawableRes
    private fun getIcon(state: AutoUploadUiState.State): Int {
        return when (state) {
            AutoUploadUiState.State.DISABLED -> R.drawable.cloud_ic_autobackup_disabled
            AutoUploadUiState.State.ENABLED_FOR_ANOTHER_ACCOUNT ->
                R.drawable.cloud_ic_autobackup_cloud_outline
            AutoUploadUiState.State.PENDING -> R.drawable.cloud_ic_autobackup_pending
            AutoUploadUiState.State.UPLOADING -> R.drawable.cloud_avd_backing_up
            AutoUploadUiState.State.COMPLETED -> R.drawable.cloud_ic_autobackup_checkmark
            AutoUploadUiState.State.FAILED -> R.drawable.cloud_ic_autobackup_failed
            AutoUploadUiState.State.PAUSED -> R.drawable.cloud_ic_autobackup_paused
        }
    }

    companion object {
        /**
         * A resource id serves as the key because keyed setTag requires an application resource
         * id.
         */
        val TAG_RESOURCE_ID: Int = R.string.cloud_tagPreviousIcon
    }
}
