/*
 * Hands the module integrator the news tab's fragments. Each call builds a new drawer or main
 * fragment with the host's arguments, and the drawer tag is the constant the drawer fragment
 * declares, so the host can find that fragment again by tag.
 */
package com.meltarix.portal.magazine

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meltarix.portal.android.lib.moduleintegrator.module.Fragments
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi

/**
 * The magazine's fragments: the news tab and its navigation drawer.
 */
class ModuleFragments : Fragments {

    override fun getNavigationDrawerFragment(arguments: Bundle?): Fragment =
        MagazineNavigationDrawerFragment.newInstance(arguments)

    override fun getNavigationDrawerFragmentTag(): String = MagazineNavigationDrawerFragment.TAG

    override fun getMainFragment(arguments: Bundle?): ModuleFragmentApi = MagazineFragment.newInstance(arguments)
}
