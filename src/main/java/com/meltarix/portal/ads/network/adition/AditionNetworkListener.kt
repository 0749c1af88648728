/*
 * Reacts to Adition SDK callbacks by showing or hiding the network's ad view inside a container
 * and reporting success or failure through the ad configuration's callback. onAdSDKEvent stores
 * the latest status string, and onAdLoaded consults it: after a close, resize or expand status, a
 * load is treated as not displayable and the view is hidden. A displayable ad is placed at its
 * reported dp size converted to pixels, top and horizontally centered, and animated in when an
 * animation is configured.
 */
package com.meltarix.portal.ads.network.adition

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adition.android.sdk.AdViewListener
import com.adition.android.sdk.AditionErrorCode
import com.meltarix.portal.ads.AdConfiguration
import timber.log.Timber

class AditionNetworkListener(
    private val network: AditionNetwork,
    private val container: ViewGroup,
    private val adConfiguration: AdConfiguration
) : AdViewListener {

    override fun onAdSDKError(errorCode: AditionErrorCode, data: String?) {
        Timber.e("AdSDKError " + errorCode.id + " - " + errorCode.name + ": " + errorCode.description + "\n " + data)
        network.aditionView.visibility = View.GONE
        adConfiguration.callback?.onSetupFinished(network, false)
    }

    override fun onAdClicked() {
        Timber.d("AditionNetworkListener, onAdClicked")
    }

    override fun beforeAdSDKEvent(event: String) {
        Timber.d("AditionNetworkListener, beforeAdSDKEvent: $event")
    }

    override fun onAdSDKEvent(status: String?, data: String?) {
        Timber.d("AditionNetworkListener, onAdSDKEvent: $status || $data.")
        // A null status becomes "", which isAdViewStateDisplayable treats as displayable.
        adViewState = status.orEmpty()
        when (adViewState) {
            "ad_close" -> {
                network.aditionView.visibility = View.GONE
                container.removeAllViews()
                adConfiguration.callback?.onSetupFinished(network, false)
                adConfiguration.callback?.onAdClosed(network)
            }
            "ad_resize" -> adConfiguration.callback?.onSetupFinished(network, true)
        }
    }

    override fun onAdLoaded() {
        // The ad is only shown in a displayable state and when it has a non-empty size.
        if (isAdViewStateDisplayable()) {
            // True when either size is zero or negative, e.g. adHeight 0 with adWidth 320, which
            // hides the ad and reports failure.
            if (areAditionViewDimensionsValid()) {
                network.aditionView.visibility = View.GONE
                container.removeAllViews()
                adConfiguration.callback?.onSetupFinished(network, false)
            } else {
                val aditionView = network.aditionView
                aditionView.visibility = View.VISIBLE

                // Clearing first also detaches the view if it was already added here, since
                // addView rejects a view that still has a parent.
                container.removeAllViews()

                // Sizes are in dp and scaled by screen density, e.g. 320 dp at density 2.0 gives
                // 640 px.
                val width = convertToPx(aditionView.adWidth)
                val height = convertToPx(aditionView.adHeight)

                val params = FrameLayout.LayoutParams(width, height, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                container.addView(aditionView, params)

                if (adConfiguration.hasAnimationIn()) {
                    aditionView.startAnimation(adConfiguration.animationIn)
                }

                adConfiguration.callback?.onSetupFinished(network, true)
            }
        } else {
            network.aditionView.visibility = View.GONE
            container.removeAllViews()
            adConfiguration.callback?.onSetupFinished(network, false)
        }
    }

    private fun areAditionViewDimensionsValid() = network.aditionView.adHeight <= 0 || network.aditionView.adWidth <= 0

    private fun convertToPx(dimensionDp: Int): Int {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dimensionDp.toFloat(),
            container.resources.displayMetrics
        )

        // The fraction is truncated: 33 dp at density 1.5 is 49.5 and becomes 49.
        return px.toInt()
    }

    override fun onAdFiredEvent(eventName: String, payload: String?) {
        Timber.d("AditionNetworkListener onAdFiredEvent: $eventName. Data: $payload")
    }

    /**
     * Starts empty, so a load before any SDK event counts as displayable.
     */
    private var adViewState: String = ""

    private fun isAdViewStateDisplayable(): Boolean {
        return when (adViewState) {
            "ad_close", "ad_resize", "ad_expand" -> false
            else -> true
        }
    }
}
