/*
 * Sets the host activity's hamburger state from where the module fragment was reached and from the
 * drawer indicator flags, then syncs and registers the drawer toggle. Callers set comingFrom
 * before calling initialize; subclasses supply run.
 */
package com.meltarix.portal.ui.hostactivity

import androidx.drawerlayout.widget.DrawerLayout

import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleActionBarDrawerToggle
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi
import com.meltarix.portal.ui.HostActivity

/**
 * Sets up the hamburger / drawer indicator state of the [HostActivity] for the loaded module fragment.
 */
abstract class LoadedFragmentInitializer(
    val hostActivity: HostActivity,
    private val drawerIndicatorChanger: DrawerIndicatorChanger,
) : Runnable {
    /**
     * When non-null, this alone decides the hamburger state in initialize.
     */
    var comingFrom: String? = null

    var loadedFragment: ModuleFragmentApi? = null

    var loadedFragmentPosition = 0

    fun initialize(actionBarDrawerToggle: ModuleActionBarDrawerToggle? = null, navigationDrawer: DrawerLayout) {
        // Without comingFrom, the flags decide. Burger state with the indicator enabled and not
        // intermediate stays in burger state. Both flags off leaves burger state and turns off the
        // toggle's indicator. Every other case sets burger state.
        if (comingFrom != null) {
            handleComingFrom()
        } else if (hostActivity.isInBurgerState &&
            drawerIndicatorChanger.drawerIndicatorEnabled &&
            !drawerIndicatorChanger.drawerIndicatorEnabledIntermediate
        ) {
            hostActivity.setInBurgerState(true)
            hostActivity.showHamburger(false)
        } else if (!drawerIndicatorChanger.drawerIndicatorEnabled && !drawerIndicatorChanger.drawerIndicatorEnabledIntermediate
        ) {
            hostActivity.setInBurgerState(false)
            actionBarDrawerToggle?.setDrawerIndicatorEnabled(false)
            hostActivity.showHamburger(true)
        } else {
            hostActivity.setInBurgerState(true)
            hostActivity.showHamburger(true)
        }
        // The toggle is synced and added as drawer listener only after the state above is set.
        if (actionBarDrawerToggle != null) {
            actionBarDrawerToggle.syncState()
            navigationDrawer.addDrawerListener(actionBarDrawerToggle)
        }
    }

    private fun handleComingFrom() {
        // comingFrom is compared with these literal strings. Any other value calls
        // showHamburger(true), as the nav drawer and group notification cases do.
        when (comingFrom) {
            "HostActivity.COMING_FROM_NAV_DRAWER" -> hostActivity.showHamburger(true)
            "HostActivity.COMING_FROM_SMART_SERVICE_LABEL" -> hostActivity.showHamburger(false)
            "HostActivity.COMING_FROM_ONE_INBOX" -> hostActivity.showHamburger(false)
            "HostActivity.COMING_FROM_GROUP_NOTIFICATION" -> hostActivity.showHamburger(true)
            else -> hostActivity.showHamburger(true)
        }
    }
}
