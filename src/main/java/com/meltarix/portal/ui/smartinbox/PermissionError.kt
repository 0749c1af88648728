/*
 * Describes a permission error by its message resource, whether to show it as a toast, and whether
 * the network came back.
 */
package com.meltarix.portal.ui.smartinbox

import androidx.annotation.StringRes

class PermissionError(
    @StringRes val stringRes: Int,
    val shouldBeInToast: Boolean = false,
    val wasNetworkEnabled: Boolean = false
)
