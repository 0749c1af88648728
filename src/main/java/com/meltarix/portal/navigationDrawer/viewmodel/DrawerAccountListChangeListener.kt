/*
 * A callback with no arguments; implementers reload the drawer's account list when it is called.
 */
package com.meltarix.portal.navigationDrawer.viewmodel

/**
 * Told when the accounts or their folders changed, so that the drawer's account list reloads.
 */
interface DrawerAccountListChangeListener {
    fun onChanged()
}
