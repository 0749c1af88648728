/*
 * Tints named layers of a Lottie animation with the app's color resources. applyColorFilters makes
 * one colorFilter call per layer name, and each call resolves its color once and registers a
 * callback that supplies the color filter for the matching content.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.meltarix.portal.android.onlinestorage.module.R

fun LottieAnimationView.applyColorFilters() {
    colorFilter("VisualOutline", R.color.visualOutline)
    colorFilter("VisualFill", R.color.visualFill)
    colorFilter("ElementsOutline", R.color.elementsOutline)
    colorFilter("ElementsShadow", R.color.elementsShadow)
    colorFilter("ElementsFill", R.color.elementsFill)
    colorFilter("ElementsFillDetails", R.color.elementsFillDetails)
}

private fun LottieAnimationView.colorFilter(layerName: String, @ColorRes colorRes: Int) {
    val color = ResourcesCompat.getColor(
        context.resources, colorRes, null,
    )
    // The "**" globs on both sides of the layer name match it at any depth in the composition.
    // SRC_ATOP keeps each shape's alpha but replaces its color with the resolved one.
    addValueCallback(
        KeyPath("**", layerName, "**"),
        LottieProperty.COLOR_FILTER
    ) { PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP) }
}
