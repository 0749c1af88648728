/*
 * Describes an empty-state animation, either an animated vector from a drawable resource or a
 * Lottie file from a raw resource that may loop; EmptyStateViewManager plays both.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

sealed class EmptyStateAnimation {

    abstract val animationResource: Int

    class VectorDrawableAnimation(@DrawableRes override val animationResource: Int) : EmptyStateAnimation()
    class LottieAnimation(@RawRes override val animationResource: Int, val shouldLoop: Boolean = false) : EmptyStateAnimation()
}
