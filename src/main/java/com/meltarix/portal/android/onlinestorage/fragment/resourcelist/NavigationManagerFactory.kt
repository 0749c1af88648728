/*
 * Each method prefers the path saved in the Bundle and starts a one-entry path only when there is
 * none. The root and trash ids come from SmartDriveCommunicator's aliases. A saved path wins even
 * if it began at a folder other than the one passed in.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.content.Context
import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator

/**
 * Makes the navigation of a resource list: the saved one after recreation, else a new one at its
 * start folder.
 */
class NavigationManagerFactory {

    fun restoreOrCreateRoot(savedInstanceState: Bundle?): NavigationManager =
        NavigationManager.restore(savedInstanceState)
            ?: NavigationManager(SmartDriveCommunicator.getAliases().root, "")

    /**
     * Without a context, the trash start folder gets the empty string as its name.
     */
    fun restoreOrCreateTrash(context: Context?, savedInstanceState: Bundle?): NavigationManager =
        NavigationManager.restore(savedInstanceState)
            ?: NavigationManager(SmartDriveCommunicator.getAliases().trash, context?.getString(R.string.cloud_trash_title) ?: "")

    fun restoreOrCreate(savedInstanceState: Bundle?, resourceId: String, name: String): NavigationManager =
        NavigationManager.restore(savedInstanceState) ?: NavigationManager(resourceId, name)
}
