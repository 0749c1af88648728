package com.meltarix.android.pcl.ui

import android.widget.ImageView

import com.bumptech.glide.Glide

/**
 * Loads a message image: "local-res://name" names a drawable of the app, anything else is a URL.
 * Nothing is loaded for no URL.
 */
internal fun ImageView.loadPclImage(url: String?, placeholder: Int = 0) {
    when {
        // With no placeholder the drawable is cleared, so the view never keeps a previous image.
        url.isNullOrEmpty() -> if (placeholder != 0) setImageResource(placeholder) else setImageDrawable(null)
        url.startsWith(LOCAL_RESOURCE_SCHEME) -> {
            val resourceId = resources.getIdentifier(
                url.removePrefix(LOCAL_RESOURCE_SCHEME), "drawable", context.packageName
            )
            if (resourceId != 0) setImageResource(resourceId) else setImageResource(placeholder)
        }
        else -> Glide.with(this).load(url).apply {
            if (placeholder != 0) {
                placeholder(placeholder).error(placeholder)
            }
        }.into(this)
    }
}

private const val LOCAL_RESOURCE_SCHEME = "local-res://"
