/*
 * Follows the platform's options-menu steps: inflate, prepare and item selection. A parent can
 * hand each step on to the active child.
 */
package com.meltarix.portal.ui.main

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

/**
 * A child fragment of [MainFragment] that contributes the options menu of the tab.
 */
interface ChildFragmentWithMenu {
    fun inflateOptionsMenu(menu: Menu, inflater: MenuInflater)

    fun prepareOptionsMenu(menu: Menu)

    fun optionItemSelected(item: MenuItem): Boolean
}
