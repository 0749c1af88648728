/*
 * Stateless helpers that move an ActionBarDrawerToggle between its burger and arrow by feeding a
 * ValueAnimator's values into onDrawerSlide, the call the toggle gets while the drawer is dragged.
 * Going to the arrow enables the up button and locks the drawer closed; going back unlocks it.
 * Null arguments are tolerated: the lock and up settings still apply to whatever is present, but
 * the animation needs both the layout and the toggle.
 */
package com.meltarix.portal.animation;

import android.animation.ValueAnimator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Turns the drawer indicator of the action bar from the burger into the back arrow and back, by
 * animating the toggle's slide offset; with the arrow, the drawer is locked closed.
 */
public final class BurgerAnimationConductor {

    /**
     * Length of one transition in either direction.
     */
    private static final long DURATION_MILLIS = 300;

    private BurgerAnimationConductor() {
    }

    public static void animateToArrow(ActionBar actionBar, DrawerLayout drawerLayout, ActionBarDrawerToggle toggle) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (drawerLayout != null) {
            // Locked closed, so a swipe cannot open the drawer while the arrow stands for back.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        animate(drawerLayout, toggle, 0f, 1f);
    }

    public static void animateToBurger(DrawerLayout drawerLayout, ActionBarDrawerToggle toggle) {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        animate(drawerLayout, toggle, 1f, 0f);
    }

    private static void animate(DrawerLayout drawerLayout, ActionBarDrawerToggle toggle, float from, float to) {
        if (toggle == null || drawerLayout == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION_MILLIS);
        animator.addUpdateListener(animation ->
                toggle.onDrawerSlide(drawerLayout, (float) animation.getAnimatedValue()));
        animator.start();
    }
}
