/*
 * The host's handle on a module's tab. getFragment gives the fragment to place, and the other
 * methods are calls the host forwards to the module when the tab, the back key, an intent or the
 * bottom navigation changes.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * A module's main fragment, shown in one of the host's tabs.
 */
public interface ModuleFragmentApi {

    @NonNull
    Fragment getFragment();

    AccountUiEvents getAccountEventListener();

    /**
     * @return true when the fragment handled the back press
     */
    boolean onBackPressed();

    /**
     * @return true when the fragment handled the intent
     */
    boolean handleIntent(Activity activity, Intent intent);

    /**
     * The module builds the toggle from the host's activity, drawer and toolbar. That way it can
     * return a ModuleActionBarDrawerToggle subclass with its own slide handling.
     */
    ModuleActionBarDrawerToggle getActionBarDrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout,
                                                         Toolbar toolbar, @StringRes int openDrawerContentDescRes,
                                                         @StringRes int closeDrawerContentDescRes);

    void onTabSelected();

    void onTabUnselected();

    void onBottomNavigationShown();

    void onBottomNavigationHidden();
}
