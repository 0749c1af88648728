package com.meltarix.portal.android.lib.moduleintegrator.module;

/**
 * Marks a module's navigation drawer fragment.
 */
public interface NavigationDrawerFragmentApi {
}
