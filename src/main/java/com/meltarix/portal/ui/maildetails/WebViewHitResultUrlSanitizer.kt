package com.meltarix.portal.ui.maildetails

import dagger.Reusable

/**
 * Strips the internal folder prefix (up to bodies/<id>/ or cache/) from file:// urls
 */
@Reusable
class WebViewHitResultUrlSanitizer {

    fun sanitize(uri: String): String {
        return if (uri.startsWith("file://")) {
            uri.replace("(.+?/bodies/\\d+/|.+?/cache/)".toRegex(), "")
        } else {
            uri
        }
    }
}
