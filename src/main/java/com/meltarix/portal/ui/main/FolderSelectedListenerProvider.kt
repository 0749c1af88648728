/*
 * A caller fetches the screen's FolderSelectedListener on demand, instead of the screen having to
 * implement that listener itself.
 */
package com.meltarix.portal.ui.main

import com.meltarix.portal.ui.folder.FolderSelectedListener

/**
 * A screen that takes the folder chosen in the navigation drawer.
 */
interface FolderSelectedListenerProvider {
    fun getFolderSelectedListener(): FolderSelectedListener
}
