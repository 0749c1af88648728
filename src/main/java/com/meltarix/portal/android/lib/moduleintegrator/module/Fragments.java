/*
 * Builds a module's fragments from argument bundles. The navigation drawer fragment comes with a
 * tag of its own.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The fragments a module shows in the host: its tab and its navigation drawer.
 */
public interface Fragments {

    Fragment getNavigationDrawerFragment(Bundle arguments);

    String getNavigationDrawerFragmentTag();

    ModuleFragmentApi getMainFragment(Bundle arguments);
}
