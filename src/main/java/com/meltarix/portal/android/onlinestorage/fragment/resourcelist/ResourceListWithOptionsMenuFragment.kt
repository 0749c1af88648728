package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.meltarix.portal.android.onlinestorage.adapter.selection.CloudSelectionTracker
import com.meltarix.portal.android.onlinestorage.adapter.selection.EmptySelectionTracker
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.search.search.SearchActivity

/**
 * A resource list with the list options in the toolbar: search in the shown folder, refresh, a
 * new folder and (for the trash) emptying it. Subclasses hide what does not apply in
 * [setActionMenuItemsVisibility].
 */
abstract class ResourceListWithOptionsMenuFragment : BaseResourceListFragment() {

    override fun createSelectionTracker(): CloudSelectionTracker<*> = EmptySelectionTracker<Any>()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cloud_menu_resource_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setActionMenuItemsVisibility(menu)
    }

    /**
     * By default search, refresh and new folder show, emptying the trash does not.
     */
    protected open fun setActionMenuItemsVisibility(menu: Menu) {
        menu.findItem(R.id.menu_search)?.isVisible = true
        menu.findItem(R.id.menu_refresh)?.isVisible = true
        menu.findItem(R.id.menu_new_folder)?.isVisible = true
        menu.findItem(R.id.menu_empty_trash)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_search -> {
            startActivity(SearchActivity.getStartIntent(requireContext(), navigationManager?.currentResourceId))
            true
        }
        R.id.menu_refresh -> {
            reloadWithSpinner()
            true
        }
        R.id.menu_new_folder -> {
            fileActionsManager?.showNewFolderDialog()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
