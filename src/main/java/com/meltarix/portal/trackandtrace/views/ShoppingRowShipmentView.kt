/*
 * Builds one shipment row: it inflates its layout, then fills in the description, carrier link,
 * carrier logo and status icon from the shipment in one pass during construction. A
 * ShipmentVisibilityHelper decides which parts apply, and parcelTrackingActive also gates the logo
 * and the status icon. Tapping anywhere on the row sends the chosen tracking URL, the carrier and
 * the shop name to the supplied handler. With a null shipment nothing is filled in and taps do
 * nothing.
 */
package com.meltarix.portal.trackandtrace.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textview.MaterialTextView
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.trackandtrace.ShipmentRepresentation
import com.meltarix.portal.util.URLUtilWrapper
import de.web.mobile.android.mail.R
import java.util.Locale

/**
 * The handler receives its arguments in the order carrier URL, carrier, shop name, and any of them
 * may be null.
 */
class ShoppingRowShipmentView(
    context: Context,
    private val shipmentRepresentation: ShipmentRepresentation?,
    private val shipmentViewEventHandler: (String?, String?, String?) -> Unit,
    private val shopName: String?,
    private val parcelTrackingActive: Boolean
) : ConstraintLayout(context) {

    private val tackingStatusIcon: ImageView by lazyBindView(R.id.tracking_status_icon)
    private val shipmentDescription: MaterialTextView by lazyBindView(R.id.shipment_description)
    private val carrierLogoView: ImageView by lazyBindView(R.id.carrier_logo)
    private val carrierLink: MaterialTextView by lazyBindView(R.id.carrier_link)
    private val divider: View by lazyBindView(R.id.divider)

    init {
        // Inflation has to come before renderShipmentView, because the bound child views below
        // come from this layout.
        LayoutInflater.from(context).inflate(R.layout.shopping_shipment_item, this, true)
        renderShipmentView()
    }

    private fun renderShipmentView() {
        // The listener is set even when the shipment is null; onCarrierLinkClicked then does
        // nothing.
        setOnClickListener { onCarrierLinkClicked() }
        shipmentRepresentation?.let {
            val visibilityUtil = ShipmentVisibilityHelper(it, URLUtilWrapper())
            // The link depends only on a valid URL existing, not on carrier support, unlike the
            // helper's isLinkVisible.
            val isCarrierLinkVisible = visibilityUtil.carrierUrlExists
            // The logo needs both the helper's check and active parcel tracking, while the link
            // ignores parcelTrackingActive.
            val isCarrierLogoVisible = visibilityUtil.isLogoVisible && parcelTrackingActive

            handleTopMessageText(it)
            handleCarrierLink(isCarrierLinkVisible, it.trackingState, it.trackingStateDetailed)
            handleCarrierLogo(isCarrierLogoVisible)
            if (visibilityUtil.isStatusIndicatorVisible && parcelTrackingActive) {
                setShipmentTrackingStatusIcon(it.trackingState, it.trackingStateDetailed)
            } else {
                // INVISIBLE keeps the icon's space in the layout, whereas the other parts are
                // hidden with isVisible = false, which collapses them to GONE.
                tackingStatusIcon.visibility = View.INVISIBLE
            }
        }
    }

    private fun handleTopMessageText(shipmentRepresentation: ShipmentRepresentation) {
        shipmentDescription.text = shipmentRepresentation.shipmentDescription ?: ""
        // The empty fallback above is blank, so a missing description hides the view.
        shipmentDescription.isVisible = shipmentDescription.text.isNotBlank()
    }

    private fun handleCarrierLink(
        isCarrierLinkVisible: Boolean,
        trackingState: String?,
        trackingStateDetailed: String?
    ) {

        if (isCarrierLinkVisible) {
            shipmentRepresentation?.let {
                val carrierUrl = getCarrierLink(it)
                setUpCarrierLink(carrierUrl, trackingState, trackingStateDetailed)
            }
        } else {
            carrierLink.isVisible = false
        }
    }

    private fun setUpCarrierLink(
        carrierUrl: String?,
        trackingState: String?,
        trackingStateDetailed: String?
    ) {
        carrierLink.tag = carrierUrl
        carrierLink.isVisible = true
        // For example, SHIPPING or DELIVERY with detailed state PROGRESS shows the not-at-home
        // title, while DELIVERED with PROGRESS shows the standard title.
        if (isInDeliveryOrShipping(trackingState) && trackingStateDetailed == "PROGRESS") {
            carrierLink.setText(R.string.track_and_carrier_link_not_at_home_title)
        } else {
            carrierLink.setText(R.string.track_and_carrier_link_title)
        }
    }

    private fun isInDeliveryOrShipping(trackingState: String?) =
        trackingState == "SHIPPING" || trackingState == "DELIVERY"

    private fun handleCarrierLogo(isCarrierLogoVisible: Boolean) {
        shipmentRepresentation?.let {
            if (isCarrierLogoVisible) {
                setUpCarrierLogo(it.carrier)
            } else {
                carrierLogoView.isVisible = false
            }
        }
    }

    private fun setUpCarrierLogo(carrierLogoName: String?) {
        carrierLogoName?.let {
            // The logo URL comes from a string resource formatted with the carrier name lowercased
            // in the default locale, and it is not cached on disk.
            Glide.with(context)
                .load(
                    context.getString(
                        R.string.track_and_trace_logo_url,
                        it.lowercase(Locale.getDefault())
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false from either callback lets Glide still hand the result to
                        // the target as usual; these callbacks only toggle the view's visibility.
                        carrierLogoView.isVisible = false
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        carrierLogoView.isVisible = true
                        return false
                    }
                })
                .into(carrierLogoView)
        }
    }

    /**
     * The handler is called even when both tracking URLs are null, so it receives a null URL.
     */
    private fun onCarrierLinkClicked() {
        shipmentRepresentation?.let {
            val carrierUrl = getCarrierLink(it)
            shipmentViewEventHandler(carrierUrl, it.carrier, shopName)
        }
    }

    // The custom tracking URL takes precedence over the generic one
    private fun getCarrierLink(shipmentRepresentation: ShipmentRepresentation): String? =
        shipmentRepresentation.trackingCustomUrl ?: shipmentRepresentation.trackingGenericUrl

    /**
     * INVISIBLE keeps the divider's height, so rows keep the same spacing.
     */
    fun hideDivider() {
        divider.visibility = View.INVISIBLE
    }

    private fun setShipmentTrackingStatusIcon(
        trackingState: String?,
        trackingStateDetailed: String?
    ) {
        // -1 means there is no icon for this state
        val statusDrawableRes = when {
            // Detailed states are checked first, so SHIPPING with PROBLEM shows the problem icon,
            // not the shipping icon.
            trackingStateDetailed == "PROBLEM" -> R.drawable.ic_shipment_delivery_problem
            trackingStateDetailed == "INFO" -> R.drawable.ic_shipment_delivery_warning
            trackingState == "INITIAL" -> R.drawable.ic_tracking_stage_initial
            trackingState == "SHIPPING" -> R.drawable.ic_tracking_stage_shipping
            trackingState == "DELIVERY" -> R.drawable.ic_tracking_stage_in_delivery
            trackingState == "DELIVERED" -> R.drawable.ic_tracking_stage_delivered
            else -> -1
        }

        if (statusDrawableRes != -1) {
            // The drawable is set as the background, not the image source; the visibility is left
            // as it was.
            tackingStatusIcon.setBackgroundResource(statusDrawableRes)
        } else {
            tackingStatusIcon.visibility = View.INVISIBLE
        }
    }
}
