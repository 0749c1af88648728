/*
 * Reports when the soft keyboard appears or disappears. On every global layout pass it compares
 * the root view's height with the bottom of the visible window frame. Because child layouts fire
 * that listener again and again, isKeyboardShowing makes sure the listener hears only changes, not
 * repeats. Each constructor registers the same detection listener and keeps it in
 * globalLayoutListener. onAttachedToWindow and onDetachedFromWindow use that saved listener to
 * register and unregister it.
 */
package com.meltarix.portal.android.mail.login.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

class KeyboardListenerConstraintLayout : ConstraintLayout {
    /**
     * A single Rect is reused on every layout pass instead of allocating a new one.
     */
    private val displayFrame = Rect()
    /**
     * Read lazily during the first layout pass, when the root already has a height. It is kept
     * from then on, so later changes to the root's size are not picked up.
     */
    private val screenHeight by lazy { rootView.height }
    // The keyboard counts as shown when it covers more than 15% of the screen height.
    private val keyboardHeightThresholdRatio by lazy { screenHeight * 0.15 }

    /**
     * because child views trigger the layout (drawing) we need to check if we've already framed the keyboard open
     */
    private var isKeyboardShowing = false
    /**
     * Optional; when null, the shown or hidden state is still tracked but no one is told.
     */
    var keyboardListener: KeyboardChangeListener? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    constructor(context: Context) : super(context) {
        viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            getWindowVisibleDisplayFrame(displayFrame)
            // Example: with a screen height of 2000 the threshold is 300, and a visible frame
            // ending at 1200 leaves 800 covered, so the keyboard counts as shown.
            if (screenHeight - displayFrame.bottom > keyboardHeightThresholdRatio) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    keyboardListener?.onKeyboardShown()
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    keyboardListener?.onKeyboardHidden()
                }
            }
        }.also { globalLayoutListener = it })
    }

    /**
     * The same listener as the one-argument constructor; this two-argument form is the one used
     * when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            getWindowVisibleDisplayFrame(displayFrame)
            if (screenHeight - displayFrame.bottom > keyboardHeightThresholdRatio) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    keyboardListener?.onKeyboardShown()
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    keyboardListener?.onKeyboardHidden()
                }
            }
        }.also { globalLayoutListener = it })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            getWindowVisibleDisplayFrame(displayFrame)
            if (screenHeight - displayFrame.bottom > keyboardHeightThresholdRatio) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    keyboardListener?.onKeyboardShown()
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    keyboardListener?.onKeyboardHidden()
                }
            }
        }.also { globalLayoutListener = it })
    }

    /**
     * Removing before adding keeps the listener on the observer exactly once, even if it is
     * already there from construction or an earlier attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        globalLayoutListener?.let {
            viewTreeObserver.removeOnGlobalLayoutListener(it)
            viewTreeObserver.addOnGlobalLayoutListener(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops callbacks to a view that is off screen, and the observer
        // no longer holds it.
        globalLayoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        super.onDetachedFromWindow()
    }

    interface KeyboardChangeListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }
}
