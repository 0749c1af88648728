/*
 * Extends the AppCompat drawer toggle so that a subclass can follow the drawer's slide without
 * overriding onDrawerSlide itself.
 */
package com.meltarix.portal.android.lib.moduleintegrator.module

import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

/**
 * The drawer toggle of a module's tab; a module hooks into the drawer's slide through
 * [onModuleDrawerSlide].
 */
open class ModuleActionBarDrawerToggle(
    val activity: AppCompatActivity?,
    drawerLayout: DrawerLayout?,
    toolbar: Toolbar?,
    @StringRes openDrawerContentDescRes: Int,
    @StringRes closeDrawerContentDescRes: Int
) : ActionBarDrawerToggle(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes) {

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // The super call keeps the toggle's own icon animation. The module hook runs after it with
        // the same view and offset, which goes from 0 when closed to 1 when fully open.
        super.onDrawerSlide(drawerView, slideOffset)
        onModuleDrawerSlide(drawerView, slideOffset)
    }

    open fun onModuleDrawerSlide(drawerView: View, slideOffset: Float) {
    }
}
