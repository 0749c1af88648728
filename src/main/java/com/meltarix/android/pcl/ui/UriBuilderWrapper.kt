/*
 * Turns a string into an android Uri through Uri.parse, unchanged.
 */
package com.meltarix.android.pcl.ui

import android.net.Uri

/**
 * Parses action strings to URIs; a seam for tests.
 */
class UriBuilderWrapper {

    fun parse(uriString: String): Uri = Uri.parse(uriString)
}
