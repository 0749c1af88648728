/*
 * Each state carries the drawable its row shows; DOWNLOADING and SUCCESS use animated_ic
 * drawables.
 */
package com.meltarix.portal.ui.attachment.bottomview

import androidx.annotation.DrawableRes
import de.web.mobile.android.mail.R

/**
 * The state of the "save to file" button of an attachment row, and its icon.
 */
enum class SaveToFileIconState(@DrawableRes val iconDrawableRes: Int) {
    NORMAL(R.drawable.mail_ic_file_attachment_mini),
    DOWNLOADING(R.drawable.animated_ic_loading),
    SUCCESS(R.drawable.animated_ic_done),
    ERROR(R.drawable.ic_empty_unknown)
}
