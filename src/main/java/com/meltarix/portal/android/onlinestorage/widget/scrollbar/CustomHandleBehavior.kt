/*
 * Drives the handle of the recyclerviewfastscroll library by implementing its ViewBehavior. Handle
 * and scroll events go to a VisibilityAnimationManager, which shows and hides the handle, and grab
 * and release also go to a HandleAnimationManager, which plays animators. The only state kept here
 * is whether the handle is currently held. Because of that state, a scroll that ends under a
 * resting finger does not hide the handle; the later release hides it.
 */
package com.meltarix.portal.android.onlinestorage.widget.scrollbar

import android.animation.Animator
import android.animation.AnimatorInflater
import android.view.View
import androidx.annotation.AnimatorRes
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager

/**
 * How the timeline's fast scroll handle reacts: it shows while the list scrolls or the handle is
 * held, hides a while after both ended, and plays a grab animation when taken and a release
 * animation when let go.
 */
class CustomHandleBehavior(
    private val visibilityManager: VisibilityAnimationManager,
    private val grabManager: HandleAnimationManager
) : ViewBehavior {

    /**
     * Set on grab and cleared on release; it is read only when a scroll finishes.
     */
    private var isGrabbed = false

    override fun onHandleGrabbed() {
        isGrabbed = true
        visibilityManager.show()
        grabManager.onGrab()
    }

    override fun onHandleReleased() {
        isGrabbed = false
        visibilityManager.hide()
        grabManager.onRelease()
    }

    override fun onScrollStarted() {
        visibilityManager.show()
    }

    override fun onScrollFinished() {
        // While the handle is held, hiding is left to onHandleReleased.
        if (!isGrabbed) {
            visibilityManager.hide()
        }
    }

    /**
     * Plays the grab and release animators on the handle; a missing animator is skipped.
     */
    class HandleAnimationManager private constructor(
        private val handle: View,
        @AnimatorRes grabAnimatorRes: Int,
        @AnimatorRes releaseAnimatorRes: Int
    ) {

        private val grabAnimator: Animator? = load(grabAnimatorRes)
        private val releaseAnimator: Animator? = load(releaseAnimatorRes)

        private fun load(@AnimatorRes animatorRes: Int): Animator? {
            // A resource id of 0, which is the builder's default, means no animator was chosen.
            // The field then stays null, and the matching start or cancel call is skipped.
            if (animatorRes == 0) {
                return null
            }
            // Each animator is inflated once, at construction, and targeted at the handle. It is
            // then reused on every grab or release.
            return AnimatorInflater.loadAnimator(handle.context, animatorRes).also { it.setTarget(handle) }
        }

        fun onGrab() {
            // The opposite animator is cancelled first, so a quick grab after a release does not
            // run both animators on the handle at the same time.
            releaseAnimator?.cancel()
            grabAnimator?.start()
        }

        fun onRelease() {
            grabAnimator?.cancel()
            releaseAnimator?.start()
        }

        class Builder(private val handle: View) {
            @AnimatorRes
            private var grabAnimatorRes: Int = 0

            @AnimatorRes
            private var releaseAnimatorRes: Int = 0

            fun withGrabAnimator(@AnimatorRes animatorRes: Int): Builder = apply { grabAnimatorRes = animatorRes }

            fun withReleaseAnimator(@AnimatorRes animatorRes: Int): Builder = apply { releaseAnimatorRes = animatorRes }

            /**
             * Any animator that was never set is passed as 0 and becomes null in load.
             */
            fun build(): HandleAnimationManager = HandleAnimationManager(handle, grabAnimatorRes, releaseAnimatorRes)
        }
    }
}
