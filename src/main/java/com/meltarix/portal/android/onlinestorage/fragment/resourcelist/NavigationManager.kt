/*
 * Keeps the path from the start folder to the shown folder as two parallel lists of ids and names.
 * The lists always have the same length and at least one entry, since only navigateTo adds and
 * goUp never removes the first. Scroll positions are kept per folder id and dropped when that
 * folder is left upward. saveState stores only the two lists, and restore rebuilds the path step
 * by step, so scroll positions do not survive recreation.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.os.Bundle
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.fragment.ScrollPosition

/**
 * Where a resource list is in the folder tree: the folders from its start folder down to the one
 * shown, each with the scroll position it was left at.
 */
class NavigationManager(rootResourceId: String, rootName: String) {

    private val resourceIds = arrayListOf(rootResourceId)
    private val names = arrayListOf(rootName)
    /**
     * Keyed by folder id, so two path entries with the same id share one position.
     */
    private val scrollPositions = HashMap<String, ScrollPosition>()

    val currentResourceId: String
        get() = resourceIds.last()

    val currentName: String
        get() = names.last()

    val rootResourceId: String
        get() = resourceIds.first()

    fun isRoot(): Boolean = resourceIds.size == 1

    /**
     * Goes into a child folder of the shown one.
     */
    fun navigateTo(resourceId: String, name: String) {
        resourceIds.add(resourceId)
        names.add(name)
    }

    /**
     * Goes to the parent folder; false at the start folder.
     */
    fun goUp(): Boolean {
        if (isRoot()) {
            return false
        }
        // Removes the last id and forgets its scroll position in one step; the parent's position
        // stays so its list can be restored.
        scrollPositions.remove(resourceIds.removeAt(resourceIds.size - 1))
        names.removeAt(names.size - 1)
        return true
    }

    /**
     * The path of the shown folder, e.g. "/Photos/2023".
     */
    fun getBreadcrumbInfo(): String =
        if (isRoot()) "/" else names.drop(1).joinToString(separator = "/", prefix = "/")

    var currentScrollPosition: ScrollPosition?
        get() = scrollPositions[currentResourceId]
        set(value) {
            if (value == null) scrollPositions.remove(currentResourceId) else scrollPositions[currentResourceId] = value
        }

    fun saveState(outState: Bundle) {
        outState.putStringArrayList(KEY_RESOURCE_IDS, ArrayList(resourceIds))
        outState.putStringArrayList(KEY_NAMES, ArrayList(names))
    }

    companion object {
        private const val KEY_RESOURCE_IDS = "navigation_resource_ids"
        private const val KEY_NAMES = "navigation_names"

        /**
         * The saved path, or null when the state holds none.
         */
        @JvmStatic
        fun restore(savedInstanceState: Bundle?): NavigationManager? {
            val ids = savedInstanceState?.getStringArrayList(KEY_RESOURCE_IDS) ?: return null
            val names = savedInstanceState.getStringArrayList(KEY_NAMES) ?: return null
            // Empty lists or lists of different length count as no state, so the caller starts a
            // fresh path.
            if (ids.isEmpty() || ids.size != names.size) {
                return null
            }
            val manager = NavigationManager(ids[0], names[0])
            for (i in 1 until ids.size) {
                manager.navigateTo(ids[i], names[i])
            }
            return manager
        }
    }
}
