package com.meltarix.portal.ui.hostactivity

/**
 * Applies the drawer indicator (burger or back arrow) with a delay: [drawerIndicatorEnabledIntermediate]
 * holds the state asked for last, [run] applies it as [drawerIndicatorEnabled].
 */
abstract class DrawerIndicatorChanger : Runnable {
    /** The state last applied; the burger shows initially. */
    var drawerIndicatorEnabled: Boolean = true

    /** The state asked for, applied by the next [run]. */
    var drawerIndicatorEnabledIntermediate: Boolean = true
}
