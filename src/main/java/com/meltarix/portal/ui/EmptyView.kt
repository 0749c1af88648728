/*
 * Shows an empty-state screen inside a ScrollView: a Lottie animation, a title and a description
 * from an inflated layout. setEmptyViewData loads and restarts the animation and sets the texts
 * from an EmptyViewData, and tapping an idle animation replays it.
 */
package com.meltarix.portal.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.ui.maillist.data.EmptyViewData
import com.meltarix.portal.ui.utils.applyLooksTint
import de.web.mobile.android.mail.R

class EmptyView : ScrollView {

    /**
     * The click handler replays the animation only when it is not already running, so taps during
     * playback do nothing.
     */
    private val animationView: LottieAnimationView by lazyBindView(R.id.empty_folder_image) {
        it.setOnClickListener { v ->
            if (!(v as LottieAnimationView).isAnimating) {
                v.playAnimation()
            }
        }
    }

    @Suppress("MagicNumber")
    private val title: TextView by lazyBindView(R.id.empty_folder_title)
    private val description: TextView by lazyBindView(R.id.empty_folder_description)

    /**
     * Each constructor inflates the same layout attached to this view, so the bound child views
     * exist.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, this, true)
    }

    @JvmOverloads
    fun setEmptyViewData(emptyViewData: EmptyViewData, isLooping: Boolean = false) {

        // With false the repeat count is left unchanged, so one set to infinite by an earlier call
        // keeps looping.
        if(isLooping) {
            animationView.apply {
                repeatCount = LottieDrawable.INFINITE
            }
        }

        animationView.setAnimation(emptyViewData.emptyStateAnimRes)
        animationView.cancelAnimation()
        animationView.applyLooksTint()
        animationView.playAnimation()

        // A null or -1 title id leaves the title showing its previous text, while the description
        // is always set.
        emptyViewData.emptyStateTitleTextId?.takeIf { title -> title != -1 }?.let { title ->
            this.title.setText(title)
        }

        description.setText(emptyViewData.emptyStateContentTextId)
    }

}
