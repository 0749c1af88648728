/*
 * Holds the tracker sections for one-inbox events: a smart-category click in the mail list, and
 * the display and continue-button click of both the onboarding and offboarding dialogs. @JvmField
 * exposes each one as a plain static field to Java callers.
 */
package com.meltarix.portal.oneinbox

import com.meltarix.portal.android.mail.tracking.TrackerSection

object OneInboxTrackerSections {
    @JvmField
    val MAIL_LIST_SMART_CATEGORY_CLICK =
            TrackerSection("click.mail.maillist.smartcategory")

    @JvmField
    val ONBOARDING_DIALOG_IS_SHOWN =
            TrackerSection("pi.mail.oneinbox.onboarding")

    @JvmField
    val OFFBOARDING_DIALOG_IS_SHOWN =
            TrackerSection("pi.mail.oneinbox.offboarding")

    @JvmField
    val ONBOARDING_DIALOG_CONTINUE_BUTTON_CLICKED =
            TrackerSection("click.mail.oneinbox.onboarding.continue")

    @JvmField
    val OFFBOARDING_DIALOG_CONTINUE_BUTTON_CLICKED =
            TrackerSection("click.mail.oneinbox.offboarding.continue")
}
