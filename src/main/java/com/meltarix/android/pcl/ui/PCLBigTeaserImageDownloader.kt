/*
 * Wraps loadPclImage for the background and the icon, and CircleTextBadgeCreator for the circle,
 * using the resource ids given at construction.
 */
package com.meltarix.android.pcl.ui

import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.meltarix.android.pcl.R
import com.meltarix.android.pcl.textbadgedrawable.CircleTextBadgeCreator

/**
 * Loads the images of the full-screen teaser: the background (the default one where there is
 * none), the icon, and the circle behind the icon.
 */
class PCLBigTeaserImageDownloader(
    @DrawableRes private val defaultBackgroundImage: Int,
    @ColorRes private val circleBgColor: Int = -1,
    @ColorRes private val circleTextColor: Int = -1
) {

    fun loadImage(imageView: ImageView, imageUrl: String?) {
        // A resource id of 0 or below, such as an unset value, is passed as 0.
        imageView.loadPclImage(imageUrl, if (defaultBackgroundImage > 0) defaultBackgroundImage else 0)
    }

    fun loadIcon(imageView: ImageView, iconUrl: String?) {
        // Called with no fallback resource, unlike loadImage.
        imageView.loadPclImage(iconUrl)
    }

    /**
     * Draws the circle of the given radius (pixels) behind the icon.
     */
    fun drawCircle(imageView: ImageView, radius: Float) {
        // The color defaults of -1 are passed through as they are, alongside the default circle
        // color resources.
        val creator = CircleTextBadgeCreator(
            imageView.context,
            R.string.pcl_list_mark_new,
            R.color.pcl_teaser_circle_background_default,
            circleBgColor,
            circleTextColor,
            R.color.pcl_teaser_circle_text_default
        )
        // Diameter in whole pixels: a radius of 20.7 gives 41.4, truncated to 41.
        imageView.setImageDrawable(creator.createBigTeaserImage(imageView.resources, (radius * 2).toInt()))
    }
}
