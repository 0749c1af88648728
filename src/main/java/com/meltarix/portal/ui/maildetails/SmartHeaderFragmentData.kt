/*
 * Bundles what is needed to choose and build a mail's smart-header fragment.
 */
package com.meltarix.portal.ui.maildetails

import com.meltarix.portal.ui.maildetails.viewitem.MailViewItem

data class SmartHeaderFragmentData(
    val mailViewItem: MailViewItem,
    val isOnBoardingRequired: Boolean,
    val isMailFragmentVisible: Boolean
)
