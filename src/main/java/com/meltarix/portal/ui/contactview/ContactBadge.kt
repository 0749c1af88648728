/*
 * Shows a contact image on a front face and a check mark on a rear face, switching between them
 * either at once or with a two-stage flip. decideFlip either sets the faces directly, or keeps the
 * current face, stores the target in showRear and starts flipOut. The badge is flipOut's listener,
 * so onAnimationEnd swaps to the target face and starts flipScale, which turns the view back in
 * while growing the check mark. flipScale is built in onFinishInflate, so the animated path of
 * decideFlip needs that to have run first.
 */
package com.meltarix.portal.ui.contactview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.lazyUnsync

import de.web.mobile.android.mail.R

/**
 * Badge which shows a contact image and flips to a checked state with an animation.
 */
class ContactBadge : FrameLayout, Animator.AnimatorListener {
    /**
     * The front view holds the contact image; the back and checked views are visible only in the
     * rear state set by updateVisibility.
     */
    private val frontImageView: ImageView by lazyBindView(R.id.contactBadgeFrontImageView)
    private val backImageView: ImageView by lazyBindView(R.id.contactBadgeBackImageView)
    private val checkedImageView: ImageView by lazyBindView(R.id.contactBadgeCheckedImageView)

    /**
     * Turns the badge edge-on (0 to 90 degrees around Y) in 150 ms; the badge listens so it can
     * swap faces while nothing is visible.
     */
    private val flipOut: ObjectAnimator by lazyUnsync {
        ObjectAnimator.ofFloat(this, "rotationY", 0f, 90f).apply {
            interpolator = AccelerateInterpolator()
            duration = 150
            addListener(this@ContactBadge)
        }
    }

    /**
     * Second stage of the flip, assigned in createAnimations.
     */
    private lateinit var flipScale: AnimatorSet

    /**
     * Target face stored by decideFlip and applied in onAnimationEnd.
     */
    private var showRear: Boolean = false

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.contact_badge, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.contact_badge, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.contact_badge, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        createAnimations()
    }

    private fun createAnimations() {
        // Starts at -90 rather than 90 so the new face turns in unmirrored after flipOut ends
        // edge-on.
        val flipIn: Animator = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 150
        }

        // The check mark grows for 200 ms, outlasting the 150 ms flipIn by 50 ms.
        val scale: Animator = ObjectAnimator.ofPropertyValuesHolder(
            checkedImageView,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        ).apply {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator()
        }

        flipScale = AnimatorSet().apply {
            playTogether(flipIn, scale)
        }
    }

    /**
     * Example: shouldShowRear=true, isShowingRear=false, animate=true shows the front, sets
     * showRear=true and runs flipOut; onAnimationEnd then shows the rear and runs flipScale.
     */
    fun decideFlip(shouldShowRear: Boolean, isShowingRear: Boolean, animate: Boolean) {
        if (shouldShowRear == isShowingRear || !animate) {
            updateVisibility(shouldShowRear)
        } else {
            updateVisibility(isShowingRear)
            showRear = shouldShowRear
            /*
            * Use a hardware layer for the flip duration and
            * disable it again shortly after the flip was performed.
            */
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Cancelling a running flipOut also calls onAnimationEnd, which jumps to the new
            // showRear and starts flipScale; the next line cancels that again before the restart.
            flipOut.cancel()
            flipScale.cancel()
            flipOut.start()
            val disableHardwareLayers = { setLayerType(View.LAYER_TYPE_NONE, null) }
            // 350 ms covers flipOut (150) plus the longest part of flipScale (200).
            postDelayed(disableHardwareLayers, 350)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps all three views taking space, so the badge does not resize
     * between faces.
     */
    private fun updateVisibility(showRear: Boolean) {
        if (showRear) {
            frontImageView.visibility = View.INVISIBLE
            backImageView.visibility = View.VISIBLE
            checkedImageView.visibility = View.VISIBLE
            setBackgroundResource(R.drawable.contact_badge_checked_background)
        } else {
            frontImageView.visibility = View.VISIBLE
            backImageView.visibility = View.INVISIBLE
            checkedImageView.visibility = View.INVISIBLE
            background = null
        }
    }

    fun getFrontImage(): ImageView {
        return frontImageView
    }

    fun setFrontImageDrawable(drawable: Drawable?) {
        this.frontImageView.setImageDrawable(drawable)
    }

    /**
     * Only flipOut has this listener, so this runs at the edge-on midpoint, never when flipScale
     * ends.
     */
    override fun onAnimationEnd(animation: Animator?) {
        updateVisibility(showRear)
        flipScale.start()
    }

    /**
     * The remaining callbacks exist only to satisfy Animator.AnimatorListener.
     */
    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
