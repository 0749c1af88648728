/*
 * Lets a module's fragment work the host activity's shared screen parts. The drawer can be opened
 * or closed, and isDrawerOpened reads its state. The toolbar title can be set with or without a
 * subtitle.
 */
package com.meltarix.portal.android.lib.moduleintegrator.host;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the host's activity: a module's fragments drive its drawer, toolbar and bottom
 * navigation through it.
 */
public interface HostActivityApi {

    Fragment getCurrentMainFragment();

    void enableDrawer(boolean enable);

    boolean isDrawerOpened();

    void openDrawer();

    void closeDrawer();

    void updateToolbarTitle(String title);

    void updateToolbarTitle(String title, String subTitle);

    void showHamburger(boolean visible);

    void setToolbarElevation(float elevation);

    void showBottomNavigation();

    void hideBottomNavigation();
}
