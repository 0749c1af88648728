package com.meltarix.portal.ui.maildetails.viewitem

import androidx.annotation.StringRes

/**
 * Whether the mail view shows its loading row, and its text (0: none).
 */
data class LoadingViewItem(val showLoading: Boolean, @StringRes val loadingViewText: Int)
