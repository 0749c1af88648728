/*
 * Shows the view only for a non-empty URL but always passes the URL on, so an empty one also
 * clears the view's image.
 */
package com.meltarix.android.pcl.ui

import android.view.View
import android.widget.ImageView

/**
 * Loads the image of a list item; an item without image hides the view.
 */
class PCLItemImageDownloader {

    fun downloadImageUrl(imageView: ImageView, imageUrl: String?) {
        imageView.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        imageView.loadPclImage(imageUrl)
    }
}
