/*
 * Both callbacks take no arguments and return nothing; listeners can only react.
 */
package com.meltarix.portal.ui.main

/**
 * Told when the navigation drawer starts to open and when it is closed again.
 */
interface DrawerToggleListener {
    fun onDrawerOpening()

    fun onDrawerClosed()
}
