/*
 * Turns a resource into a Glide request for its thumbnail, sized from a dimension resource, and
 * offers a two-step variant where a quarter-size image comes first. Every request goes through the
 * private request(), which fixes the url, cache policy, size and transformations. It also attaches
 * a listener that counts finished loads in the optional monitoring data. The RequestManager comes
 * from Glide.with(fragment), so requests follow that fragment's lifecycle.
 */
package com.meltarix.portal.android.onlinestorage.glide

import android.graphics.drawable.Drawable

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.glide.CachingGlideUrl
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResourceBasic
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ThumbnailUtils
import com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline.TimelineMonitoringRawData

/**
 * Builds the Glide requests of the thumbnails in a list or grid: square, cropped, with rounded
 * corners and a placeholder. On fast devices a small thumbnail is shown while the full one loads.
 * Loaded thumbnails are counted in the timeline monitoring data, when there is one.
 */
class ListGlideRequestBuilderProvider @JvmOverloads constructor(
    fragment: Fragment,
    @DrawableRes val placeholderResId: Int,
    @DimenRes sizeResId: Int,
    @DimenRes cornersResId: Int,
    private val isHighPerformingDevice: Boolean,
    private val timelineMonitoringRawData: TimelineMonitoringRawData? = null
) {
    val requestManager: RequestManager = Glide.with(fragment)

    private val headerProvider = HeaderProvider(fragment.requireContext())
    /**
     * Read once, in pixels.
     */
    private val size: Int = fragment.resources.getDimensionPixelSize(sizeResId)
    /**
     * Glide's RoundedCorners rejects a radius of 0, so a zero corner dimension becomes 1.
     */
    private val corners: Int = fragment.resources.getDimensionPixelSize(cornersResId).coerceAtLeast(1)

    fun provideGlideRequestBuilder(resource: ResourceBasic): RequestBuilder<Drawable> = request(resource, size)

    /**
     * Like [provideGlideRequestBuilder]; on fast devices, and unless [lowResOnly] asks for the small
     * thumbnail alone, the small one shows first.
     */
    fun provideGlideRequestBuilderWithLowResThumbnail(resource: ResourceBasic, lowResOnly: Boolean): RequestBuilder<Drawable> {
        // A quarter of the edge, at least 1: 200 px gives 50, while 3 px gives 0 and then 1. This
        // request is built even when the full-size branch ends up not using it.
        val lowRes = request(resource, (size / LOW_RES_DIVISOR).coerceAtLeast(1))
        return when {
            // lowResOnly wins over the device check.
            lowResOnly -> lowRes
            // thumbnail() loads the small image alongside the full one and shows it until the full
            // one is ready.
            isHighPerformingDevice -> request(resource, size).thumbnail(lowRes)
            else -> request(resource, size)
        }
    }

    private fun request(resource: ResourceBasic, edge: Int): RequestBuilder<Drawable> {
        val url = ThumbnailUtils.buildThumbnailUrl(resource, edge)
        // The edge goes into the url, the cached model and the override size alike.
        // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed image on disk, not the
        // downloaded bytes.
        return requestManager
            .load(url?.let { CachingGlideUrl(headerProvider, it, edge) })
            .placeholder(placeholderResId)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .override(edge, edge)
            .transform(CenterCrop(), RoundedCorners(corners))
            .addListener(monitoringListener)
    }

    /**
     * Declared after request(), but initialized with the other properties during construction, so
     * it is set before any request can be built.
     */
    private val monitoringListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean =
            false

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            // Counts every image that becomes ready, from cache or network, when monitoring data
            // was given.
            timelineMonitoringRawData?.let { it.totalNumberOfPhotos++ }
            // false lets Glide still deliver the image to its target.
            return false
        }
    }

    companion object {
        private const val LOW_RES_DIVISOR = 4
    }
}
