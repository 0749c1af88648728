/*
 * Wraps a Material BottomNavigationView, inflated into this FrameLayout, and passes its menu,
 * selection and selection listener through. show() and hide() slide the whole view between
 * translationY 0 and its own height. isShown ignores repeated calls, so listeners hear about each
 * change only once. Badges are addressed by menu position and mapped to item ids before they reach
 * the Material view.
 */
package com.meltarix.portal.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meltarix.portal.mail.databinding.AnimatableBottonNavigationBarBinding

/**
 * The host's bottom navigation (one tab per module) that slides out of view and back in, telling
 * its listeners when it is hidden or shown, and that shows a badge on a tab.
 */
class AnimatedBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface BottomNavigationStateListener {
        fun bottomNavigationHidden()

        fun bottomNavigationShown()
    }

    private val bottomNavigation: BottomNavigationView =
        AnimatableBottonNavigationBarBinding.inflate(LayoutInflater.from(context), this).bottomNavigation
    /**
     * A set, so a listener added twice is still notified only once per change.
     */
    private val listeners = mutableSetOf<BottomNavigationStateListener>()
    private var isShown = true

    val menu: Menu
        get() = bottomNavigation.menu

    var selectedItemId: Int
        get() = bottomNavigation.selectedItemId
        set(value) {
            bottomNavigation.selectedItemId = value
        }

    fun setOnNavigationItemSelectedListener(listener: BottomNavigationView.OnNavigationItemSelectedListener?) {
        bottomNavigation.setOnNavigationItemSelectedListener(listener)
    }

    fun addBottomNavigationStateListener(listener: BottomNavigationStateListener) {
        listeners.add(listener)
    }

    fun removeBottomNavigationStateListener(listener: BottomNavigationStateListener) {
        listeners.remove(listener)
    }

    /** Shows a dot on the tab at [position]. */
    fun addBadgeAt(position: Int) {
        // position indexes the menu, for example 0 for the first tab. It is mapped to that item's
        // id because the Material view keys badges by id.
        val item = bottomNavigation.menu.getItem(position) ?: return
        bottomNavigation.getOrCreateBadge(item.itemId).isVisible = true
    }

    fun removeBadgeAt(position: Int) {
        val item = bottomNavigation.menu.getItem(position) ?: return
        bottomNavigation.removeBadge(item.itemId)
    }

    fun show() {
        if (isShown) return
        isShown = true
        visibility = View.VISIBLE
        // setListener(null) clears the end listener that hide() left on the view's animator, so it
        // does not fire for this slide.
        animate().translationY(0f).setDuration(ANIMATION_DURATION).setListener(null).start()
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        listeners.toList().forEach { it.bottomNavigationShown() }
    }

    fun hide() {
        if (!isShown) return
        isShown = false
        // The view slides down by its current height. A view not laid out yet (height 0) does not
        // move, but it still turns GONE at the end.
        animate().translationY(height.toFloat()).setDuration(ANIMATION_DURATION)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Checked again because show() may have run while the slide was in progress;
                    // the view must then stay visible.
                    if (!isShown) visibility = View.GONE
                }
            }).start()
        // Listeners hear of the hide at once, before the 200 ms slide has finished.
        listeners.toList().forEach { it.bottomNavigationHidden() }
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
    }
}
