package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Scroll state of a list: the adapter position of the first visible item and the offset in pixels
 * of that item's top edge relative to the list's top padding.
 */
@Parcelize
data class ScrollPosition(val position: Int, val offset: Int) : Parcelable
