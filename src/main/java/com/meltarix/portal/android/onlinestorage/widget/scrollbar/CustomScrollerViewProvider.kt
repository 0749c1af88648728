/*
 * Supplies the fast-scroll library with the timeline's scrollbar pieces: a plain handle view sized
 * and drawn from resources, a bubble inflated from a configurable layout, and the behaviours that
 * animate their visibility. The library must call provideHandleView and provideBubbleView before
 * asking for behaviours or the bubble offset, because those read the lateinit fields they set.
 * Grab and release events run the base handling first and are then forwarded to the optional
 * listener.
 */
package com.meltarix.portal.android.onlinestorage.widget.scrollbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import com.futuremind.recyclerviewfastscroll.Utils
import com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Customized [ScrollerViewProvider] to enshrine our scrollbar representation in the timeline.
 */
class CustomScrollerViewProvider(
    private val grabListener: OnGrabListener? = null,
    @LayoutRes private val bubbleView: Int = R.layout.cloud_timeline_scroll_bubble_view,
) : ScrollerViewProvider() {

    /**
     * Assigned only in provideBubbleView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bubble: View
    private lateinit var handle: View

    override fun provideHandleView(container: ViewGroup): View {
        handle = View(context)
        val handleHeight = context.resources.getDimensionPixelSize(R.dimen.cloud_timeline_custom_handle_height)
        val handleWidth = context.resources.getDimensionPixelSize(R.dimen.cloud_timeline_custom_handle_width)
        handle.layoutParams = ViewGroup.LayoutParams(handleWidth, handleHeight)
        Utils.setBackground(
            handle,
            AppCompatResources.getDrawable(context, R.drawable.cloud_timeline_scroll_thumb_icon),
        )

        // The handle starts invisible, and its visibility animation manager reveals it once
        // scrolling happens.
        handle.visibility = View.INVISIBLE
        return handle
    }

    override fun provideBubbleView(container: ViewGroup): View {
        return LayoutInflater.from(context)
            .inflate(bubbleView, container, false).also {
                bubble = it
            }
    }

    override fun provideBubbleTextView(): TextView {
        // The root of the bubble layout must itself be a TextView, or this cast throws
        // ClassCastException.
        return bubble as TextView
    }

    /**
     * Centres the bubble on the handle along the scroll axis. For example, a 40 px handle and a
     * 100 px bubble give 20 - 50 = -30, shifting the bubble 30 px back. The result is truncated
     * toward zero, so -30.5 becomes -30.
     */
    override fun getBubbleOffset(): Int {
        val handleCenter: Float = if (scroller.isVertical) handle.height / 2f else handle.width / 2f
        val bubbleCenter: Float = if (scroller.isVertical) bubble.height / 2f else bubble.width / 2f
        return (handleCenter - bubbleCenter).toInt()
    }

    /**
     * After activity, the handle stays visible for 2000 ms before hiding, and it plays separate
     * animators when grabbed and released.
     */
    override fun provideHandleBehavior(): ViewBehavior = CustomHandleBehavior(
        VisibilityAnimationManager.Builder(handle).withHideDelay(2000).build(),
        CustomHandleBehavior.HandleAnimationManager.Builder(handle)
            .withGrabAnimator(R.animator.cloud_timeline_scrollbar_animator_custom_grab)
            .withReleaseAnimator(R.animator.cloud_timeline_scrollbar_animator_custom_release)
            .build(),
    )

    /**
     * With a zero hide delay, the bubble starts hiding as soon as it is no longer needed.
     */
    override fun provideBubbleBehavior(): ViewBehavior =
        DefaultBubbleBehavior(
            VisibilityAnimationManager.Builder(bubble).withHideDelay(0).build(),
        )

    /**
     * The base class reacts first, so the listener sees the grab after the library state has
     * updated.
     */
    override fun onHandleGrabbed() {
        super.onHandleGrabbed()
        grabListener?.onHandleGrabbed()
    }

    override fun onHandleReleased() {
        super.onHandleReleased()
        grabListener?.onHandleReleased()
    }
}
