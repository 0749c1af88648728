/*
 * Declares the one call that returns a fragment's navigation tag string.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation

/**
 * A main fragment of the cloud tab that names the navigation drawer entry it belongs to.
 */
interface Tagable {

    fun getNavigationTag(): String
}
