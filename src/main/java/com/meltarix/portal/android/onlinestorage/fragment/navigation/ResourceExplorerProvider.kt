/*
 * Chooses the resource-explorer screen, ExplorerFragment or ResourceListFragment, from
 * developerPreferences.mvvmExplorer, and returns an instance, a class or a navigation tag for that
 * choice; the trash explorer is always TrashListFragment. The flag is read again on every call, so
 * if it changes between calls the instance, class and tag can disagree.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation

import androidx.fragment.app.Fragment
import com.meltarix.portal.android.onlinestorage.developer.DeveloperPreferences
import com.meltarix.portal.android.onlinestorage.explorer.ExplorerFragment
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceListFragment
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.TrashListFragment

/**
 * Toggling between new ExplorerFragment and old ResourceListFragment is done via the MVVM explorer developer option.
 */
class ResourceExplorerProvider(private val developerPreferences: DeveloperPreferences) {

    companion object {
        // Not used yet: the trash explorer is always TrashListFragment
        const val USE_FLAG_FOR_TRASH = false
    }

    // Resource explorer
    fun provideResourceExplorerFragmentInstance(): Fragment = if (developerPreferences.mvvmExplorer) {
        ExplorerFragment.newInstance()
    } else {
        ResourceListFragment()
    }

    /**
     * Navigation compares the current fragment with this class to decide whether the explorer is
     * active, so it must match the type that provideResourceExplorerFragmentInstance builds.
     */
    fun provideResourceExplorerFragmentClass(): Class<out Fragment> = if (developerPreferences.mvvmExplorer) {
        ExplorerFragment::class.java
    } else {
        ResourceListFragment::class.java
    }

    /**
     * The tag follows the same flag as the instance, so fragment lookups by tag find the explorer
     * variant that is currently selected.
     */
    fun provideResourceExplorerNavigationTag(): String = if (developerPreferences.mvvmExplorer) {
        ExplorerFragment.ExplorerType.EXPLORER.tag
    } else {
        "ResourceListFragment"
    }

    // Trash explorer
    fun provideTrashExplorerFragmentInstance(): Fragment = TrashListFragment()

    fun provideTrashExplorerNavigationTag(): String = "TrashListFragment"
}
