/*
 * Passes the argument, null included, straight to URLUtil.isValidUrl, so results match the
 * platform check exactly.
 */
package com.meltarix.portal.util

import android.webkit.URLUtil

/**
 * Wraps the static [URLUtil] checks so that they can be replaced in tests.
 */
class URLUtilWrapper {
    fun isValidUrl(url: String?): Boolean = URLUtil.isValidUrl(url)
}
