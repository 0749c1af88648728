/*
 * Drives the empty-state container inside a given layout. showState first hides every child, then
 * shows only the title, description, animation and action it was given. The resource-id overload
 * turns each -1 into null and hands off to the string overload, so both use the same reset. The
 * last animation is kept so that isShowingLoadingAnimation and animateIfVisible can check it or
 * replay it.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.utils.applyColorFilters

/**
 * Manager class that can be used in any fragment that has to display different
 * empty state screens based on different scenarios
 */
class EmptyStateViewManager(layoutOwningEmptyState: View) {

    /**
     * All views are looked up once, at construction; if the layout lacks any of these ids,
     * assigning to a non-null field throws.
     */
    private val emptyStateView: View = layoutOwningEmptyState.findViewById(R.id.empty_state_container)

    private val title: TextView = emptyStateView.findViewById(R.id.empty_state_title)
    private val description: TextView = emptyStateView.findViewById(R.id.empty_state_description)
    private val action: Button = emptyStateView.findViewById(R.id.empty_state_action)
    private val animationView: LottieAnimationView = emptyStateView.findViewById(R.id.empty_state_animation)

    private var currentEmptyStateAnimation: EmptyStateAnimation? = null

    /**
     * -1 means a string is absent; for example, passing only a title id leaves the other arguments
     * at their defaults, so only the title is shown.
     */
    @JvmOverloads
    fun showState(
        @StringRes titleRes: Int = -1,
        @StringRes descriptionRes: Int = -1,
        emptyStateAnimation: EmptyStateAnimation? = null,
        @StringRes actionTextRes: Int = -1,
        actionCallback: () -> Unit = { }
    ) {
        showState(
            getStringOrNull(titleRes),
            getStringOrNull(descriptionRes),
            emptyStateAnimation,
            getStringOrNull(actionTextRes),
            actionCallback
        )
    }

    fun showState(
        titleText: String? = null,
        descriptionText: String? = null,
        emptyStateAnimation: EmptyStateAnimation? = null,
        actionText: String? = null,
        actionCallback: () -> Unit = { }
    ) {

        // always show the whole view as default
        emptyStateView.visibility = View.VISIBLE

        // hide all possible views and text so the caller to choose what's necessary for current
        // state, otherwise we end up with messy empty state screen
        description.visibility = View.INVISIBLE
        // Title, description and animation use INVISIBLE and keep their layout space, while the
        // button uses GONE; clearing the listener stops an earlier callback from firing.
        animationView.visibility = View.INVISIBLE
        title.visibility = View.INVISIBLE
        action.visibility = View.GONE
        action.setOnClickListener(null)

        if (titleText != null) {
            title.text = titleText
            title.visibility = View.VISIBLE
        }

        if (descriptionText != null) {
            description.text = descriptionText
            description.visibility = View.VISIBLE
        }

        // The animation is kept even when it is null or its resource is -1, in which case the view
        // stays hidden.
        currentEmptyStateAnimation = emptyStateAnimation
        if (emptyStateAnimation != null && emptyStateAnimation.animationResource != -1) {
            setAnimation(emptyStateAnimation)
        }

        if (actionText != null) {
            action.visibility = View.VISIBLE
            action.text = actionText
            action.setOnClickListener {
                actionCallback()
            }
        }
    }

    /**
     * Lottie animations are loaded, started and tinted, and repeat forever only when shouldLoop is
     * set; a vector animation is started once, and the !! throws if it cannot be created.
     */
    private fun setAnimation(emptyStateAnimation: EmptyStateAnimation) {
        animationView.visibility = View.VISIBLE
        if (emptyStateAnimation is EmptyStateAnimation.LottieAnimation) {
            animationView.setAnimation(emptyStateAnimation.animationResource)
            animationView.playAnimation()
            if (emptyStateAnimation.shouldLoop) {
                animationView.repeatCount = LottieDrawable.INFINITE
            } else {
                animationView.repeatCount = 0
            }
            animationView.applyColorFilters()
        } else if (emptyStateAnimation is EmptyStateAnimation.VectorDrawableAnimation) {
            val drawable = AnimatedVectorDrawableCompat.create(
                animationView.context,
                emptyStateAnimation.animationResource
            )
            animationView.setImageDrawable(drawable)
            drawable!!.start()
        }
    }

    private fun getStringOrNull(@StringRes res: Int): String? {
        return if (res == -1) {
            null
        } else {
            emptyStateView.context.getString(res)
        }
    }

    /**
     * GONE removes the container's space; the children stay as showState last left them.
     */
    fun setVisible(visible: Boolean) {
        emptyStateView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * This is true only while the container is visible and the kept animation is the Lottie
     * folder-loading resource.
     */
    fun isShowingLoadingAnimation(): Boolean {
        val currentAnimation = currentEmptyStateAnimation
        return emptyStateView.visibility == View.VISIBLE &&
                currentAnimation is EmptyStateAnimation.LottieAnimation &&
                currentAnimation.animationResource == R.raw.cloud_empty_state_folder_loading
    }

    /**
     * If the manager has previously set an animation and animation is visible try triggering it again
     */
    fun animateIfVisible() {
        // Calling stop before start replays from the beginning; a Lottie drawable is not an
        // AnimatedVectorDrawableCompat, so it is not replayed.
        if (emptyStateView.visibility == View.VISIBLE &&
            animationView.drawable is AnimatedVectorDrawableCompat
        ) {
            (animationView.drawable as AnimatedVectorDrawableCompat).stop()
            (animationView.drawable as AnimatedVectorDrawableCompat).start()
        }
    }
}
