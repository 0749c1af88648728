/*
 * Reuses the base target-operation screen and only reports PI_TARGET_LIST_SYSTEM as its tracking
 * section.
 */
package com.meltarix.portal.android.onlinestorage.activity

import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection

internal class SystemSharingActivity : TargetOperationActivity() {
    override fun getPixel(): TrackerSection = TrackerSection.PI_TARGET_LIST_SYSTEM
}
