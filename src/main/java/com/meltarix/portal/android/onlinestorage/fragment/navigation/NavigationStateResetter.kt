/*
 * Declares the single call that takes a list back to its start folder.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation

/**
 * A file list that can go back to its top folder, which SmartDriveFragment asks for when its
 * navigation entry is chosen again.
 */
interface NavigationStateResetter {
    fun resetNavigationState()
}
