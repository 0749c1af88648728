/*
 * Renders one tracked shipment as a card. The constructor picks the compact or full layout, wires
 * the click listeners, then fills the status, carrier message, estimated delivery text, carrier
 * logo and link from the shipment. The step with the newest carrier timestamp counts as the
 * current one. ShipmentVisibilityHelper decides which parts show. Tapping the info icon fades the
 * history list in or out only once the callback reports the remote request finished, and every
 * show or hide is reported back through the callback.
 */
package com.meltarix.portal.trackandtrace.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import com.meltarix.portal.trackandtrace.ShipmentRepresentation
import com.meltarix.portal.trackandtrace.TrackingStepRepresentation
import com.meltarix.portal.trackandtrace.views.status.BaseStatusIndicatorView
import com.meltarix.portal.util.URLUtilWrapper
import de.web.mobile.android.mail.R
import timber.log.Timber
import java.util.Date
import java.util.Locale

class ShipmentView : FrameLayout {
    companion object {
        /**
         * Fade time for the history list in milliseconds, converted to Long for the animator.
         */
        private const val ANIMATION_DURATION = 250
    }

    /**
     * Both fields must be assigned before init runs, because init and everything it calls read
     * shipmentViewData.
     */
    private val callback: Callback
    private val shipmentViewData: ShipmentViewData

    @SuppressLint("ViewConstructor")
    constructor(context: Context, callback: Callback, shipmentViewData: ShipmentViewData) : super(context) {
        this.callback = callback
        this.shipmentViewData = shipmentViewData
        init(context)
    }

    fun init(context: Context) {
        if (shipmentViewData.isSmallView) {
            inflateLayout(context, R.layout.track_and_trace_mail_detail_multi_view)
        } else {
            inflateLayout(context, R.layout.track_and_trace_mail_detail_single_view)
        }
        setInfoButtonTouchDelegate()

        // A null shipment leaves the freshly inflated layout unfilled.
        shipmentViewData.shipment
            ?.let { handleShipment(it) }
            ?: Timber.d("For the unsupported carriers nothing shall be displayed")
    }

    private fun inflateLayout(context: Context, viewRes: Int) {
        // Inflating with this view as root attaches the layout's children directly, so the lazy
        // findViewById lookups below can find them.
        inflate(context, viewRes, this)
        // Nullable because the layout may lack the view and because prepareLastItem drops it for
        // the last card.
        bottomSeparatorView = findViewById(R.id.separator_bottom)
        carrierLinkTextView.setOnClickListener { onCarrierLinkClicked() }
        infoImageView.setOnClickListener { onInfoClicked() }
    }

    private fun setInfoButtonTouchDelegate() {
        // Posting waits until the icon is laid out; earlier its width and height would be 0 and
        // the touch area would not grow.
        post {
            touchDelegate = getViewTouchDelegate(infoImageView)
        }
    }

    // Enlarges the touch area of the info icon by half its size on every side.
    private fun getViewTouchDelegate(view: View): TouchDelegate {
        // Example: hit rect (100, 10, 148, 58) of a 48 by 48 icon gives offsets of 24, so the
        // delegate rect becomes (76, -14, 172, 82).
        val rect = Rect()
        view.getHitRect(rect)
        val verticalOffset = infoImageView.height / 2
        val horizontalOffset = infoImageView.width / 2
        rect.top -= verticalOffset
        rect.bottom += verticalOffset
        rect.left -= horizontalOffset
        rect.right += horizontalOffset
        return TouchDelegate(rect, view)
    }

    private fun handleShipment(shipment: ShipmentRepresentation) {
        val shipmentVisibilityHelper = ShipmentVisibilityHelper(shipment, URLUtilWrapper())
        // Take the latest step of the tracking history by date and not by position in the list.
        shipment.trackingHistory?.takeIf { it.isNotEmpty() }
            ?.let { it.maxByOrNull { step -> step.carrierTimestamp ?: Date(0) } }
            ?.let {
                setCurrentCarrierMessage(it)
                statusIndicatorView.setDeliveryStatus(it.trackingState, it.trackingStateDetailed)
                setupHistoryView(shipment.trackingHistory)
            }
            ?: statusIndicatorView.setDeliveryStatus(shipment.trackingState, shipment.trackingStateDetailed)

        // Picks the same latest step again; with no history it passes null and the estimated date
        // stays hidden.
        handleEstimatedDeliveryDateText(shipmentVisibilityHelper, shipment.trackingHistory
                ?.takeIf { it.isNotEmpty() }
                ?.let { it.maxByOrNull { step -> step.carrierTimestamp ?: Date(0) } })

        handleCarrierLogo(shipment, shipmentVisibilityHelper)
        handleCarrierLink(shipment, shipmentVisibilityHelper)

        statusIndicatorView.visibility = if (shipmentVisibilityHelper.isStatusIndicatorVisible) VISIBLE else GONE
        // This runs after setupHistoryView, so the helper flag sets the info icon's final
        // visibility.
        infoImageView.visibility = if (shipmentVisibilityHelper.isInfoImageVisible) VISIBLE else GONE

        // goneTopMargin only takes effect while the view the separator's top is constrained to is
        // GONE.
        val layoutParams = separator.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.goneTopMargin = resources.getDimension(
                R.dimen.track_and_trace_multi_view_separator_gone_margin_top).toInt()

        if (shipmentViewData.isLastItem) {
            prepareLastItem()
        }

        // The shipment description is filled only in the compact layout.
        if (shipmentViewData.isSmallView) {
            descriptionTextView.text = shipment.shipmentDescription
        }
    }

    private fun handleCarrierLogo(shipment: ShipmentRepresentation,
                                  shipmentVisibilityHelper: ShipmentVisibilityHelper) {
        if (shipmentVisibilityHelper.isLogoVisible) {
            setUpCarrierLogo(shipment.carrier)
        } else {
            carrierLogoImageView.visibility = GONE
        }
    }

    private fun handleCarrierLink(shipmentRepresentation: ShipmentRepresentation,
                                  shipmentVisibilityHelper: ShipmentVisibilityHelper) {
        // Either flag shows the link, which takes its URL from getCarrierLink.
        if (shipmentVisibilityHelper.isLinkVisible || shipmentVisibilityHelper.isLinkInHeaderVisible)
            setUpCarrierLink(getCarrierLink(shipmentRepresentation),
                    shipmentRepresentation.trackingState, shipmentRepresentation.trackingStateDetailed)
        else {
            carrierLinkTextView.visibility = GONE
        }
    }

    private fun setUpCarrierLogo(carrierLogoName: String?) {
        // With a null carrier no load starts and the logo keeps its layout visibility.
        carrierLogoName?.also { logoName ->
            Glide.with(carrierLogoImageView)
                .load(context.getString(R.string.track_and_trace_logo_url, logoName.lowercase(Locale.US)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        carrierLogoImageView.visibility = GONE
                        // Returning false lets Glide still do its normal failure handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        carrierLogoImageView.visibility = VISIBLE
                        // Returning false lets Glide put the drawable into the image view itself.
                        return false
                    }
                })
                .into(carrierLogoImageView)
        }
    }

    private fun setUpCarrierLink(carrierUrl: String?, trackingState: String?, trackingStateDetailed: String?) {
        // The URL goes on the button's tag; the click handler works the link out again from the
        // shipment.
        carrierLinkTextView.tag = carrierUrl
        carrierLinkTextView.visibility = VISIBLE
        // Example: detailed state "PROGRESS" with state "DELIVERY" gives the not-at-home title;
        // "PROGRESS" with any other state gives the plain title.
        if (trackingStateDetailed == "PROGRESS" && isInDeliveryOrShipping(trackingState)) {
            carrierLinkTextView.setText(R.string.track_and_carrier_link_not_at_home_title)
        } else {
            carrierLinkTextView.setText(R.string.track_and_carrier_link_title)
        }
    }

    private fun isInDeliveryOrShipping(trackingState: String?): Boolean = trackingState == "SHIPPING" || trackingState == "DELIVERY"

    private fun handleEstimatedDeliveryDateText(shipmentVisibilityHelper: ShipmentVisibilityHelper, trackingStepRepresentation: TrackingStepRepresentation?) {
        // Hidden up front so it stays hidden when no step is given.
        estimatedDeliveryDateTextView.visibility = GONE
        trackingStepRepresentation?.run {
            val show = !estimatedDeliveryDate.isNullOrEmpty() && shipmentVisibilityHelper.isEstimatedDeliveryDateVisible
            if (show) {
                val estimatedDeliveryDateText = getEstimatedDeliveryDateText(this)
                estimatedDeliveryDateTextView.setTextWithFirstWordBold(estimatedDeliveryDateText)
            }
            estimatedDeliveryDateTextView.visibility = if (show) VISIBLE else GONE
        }
    }

    private fun getEstimatedDeliveryDateText(trackingStepRepresentation: TrackingStepRepresentation): String {
        val estimatedDeliveryDate = trackingStepRepresentation.estimatedDeliveryDate
        val estimatedDeliveryTimeFrom = trackingStepRepresentation.estimatedDeliveryTimeFrom
        val estimatedDeliveryTimeTo = trackingStepRepresentation.estimatedDeliveryTimeTo
        // If either time bound is missing, only the date is shown; the full format is used only
        // when both are present.
        return if (StringUtils.isEmpty(estimatedDeliveryTimeFrom) || StringUtils.isEmpty(estimatedDeliveryTimeTo)) {
            context.getString(R.string.track_and_trace_estimated_delivery_time, estimatedDeliveryDate)
        } else {
            context.getString(R.string.track_and_trace_estimated_delivery_time_full,
                    estimatedDeliveryDate, estimatedDeliveryTimeFrom, estimatedDeliveryTimeTo)
        }
    }

    private fun prepareLastItem() {
        // The separator sits in the inflated layout, not directly in this view, so it is removed
        // from its own parent; nulling the reference makes setVisibilityForHistoryView skip it for
        // the last item.
        (bottomSeparatorView?.parent as? ViewGroup)?.removeViewInLayout(bottomSeparatorView)
        bottomSeparatorView = null
    }

    private fun setupHistoryView(trackingSteps: List<TrackingStepRepresentation>?) {
        if (trackingSteps.isNullOrEmpty()) {
            // With no steps there is nothing to expand, so the icon is hidden.
            infoImageView.visibility = GONE
        } else {
            historyView.setHistorySteps(trackingSteps)
        }
    }

    private fun setCurrentCarrierMessage(trackingStepRepresentation: TrackingStepRepresentation) {
        val carrierMessage = trackingStepRepresentation.carrierMessage
        // An empty message leaves the status text as the layout defines it.
        if (!TextUtils.isEmpty(carrierMessage)) {
            statusTextView.visibility = VISIBLE
            statusTextView.text = carrierMessage
        }
    }

    /**
     * Each child view is looked up by id on first access, which happens only after inflateLayout
     * has run.
     */
    private val statusIndicatorView by lazyUnsync {
        findViewById<BaseStatusIndicatorView>(R.id.status_view)
    }

    private val historyView by lazyUnsync {
        findViewById<HistoryView>(R.id.history_view)
    }

    private val statusTextView by lazyUnsync {
        findViewById<TextView>(R.id.status_view_status)
    }

    private val estimatedDeliveryDateTextView by lazyUnsync {
        findViewById<IconAppCompatTextView>(R.id.estimated_delivery_date_text_view)
    }

    private val infoImageView by lazyUnsync {
        findViewById<ImageView>(R.id.info_image_view)
    }

    private val descriptionTextView by lazyUnsync {
        findViewById<TextView>(R.id.shipment_description)
    }

    private val separator by lazyUnsync {
        findViewById<View>(R.id.separator)
    }

    private val carrierLogoImageView by lazyUnsync {
        findViewById<ImageView>(R.id.carrier_logo)
    }

    private val carrierLinkTextView by lazyUnsync {
        findViewById<MaterialButton>(R.id.carrier_link)
    }

    private var bottomSeparatorView: View? = null

    private fun onCarrierLinkClicked() {
        // Clicks do nothing when no shipment was given.
        shipmentViewData.shipment?.let { shipmentRepresentation ->
            val carrierLink = getCarrierLink(shipmentRepresentation)
            callback.onCarrierLinkClicked(carrierLink, shipmentRepresentation.carrier)
        }
    }

    private fun getCarrierLink(shipmentRepresentation: ShipmentRepresentation): String? {
        val trackingGenericUrl = shipmentRepresentation.trackingGenericUrl
        // The custom URL wins whenever it is non-null, even if blank; otherwise the generic one,
        // possibly null, is used.
        return if (shipmentRepresentation.trackingCustomUrl != null) {
            shipmentRepresentation.trackingCustomUrl
        } else {
            trackingGenericUrl
        }
    }

    private fun onInfoClicked() {
        // Taps are ignored until the callback reports the remote request finished.
        if (callback.isRemoteRequestFinished) {
            toggleHistoryViewVisibility()
        }
    }

    private fun toggleHistoryViewVisibility() {
        if (historyView.visibility == VISIBLE) {
            hideHistoryView()
        } else {
            showHistoryView()
        }
    }

    fun hideHistoryView() {
        // The list is set to GONE only when the fade-out ends, so it stays laid out while fading.
        historyView.animate()
            .alpha(0f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(ANIMATION_DURATION.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The separator is touched only in the full layout; INVISIBLE keeps its space.
                    if (!shipmentViewData.isSmallView) {
                        separator.visibility = INVISIBLE
                    }
                    setVisibilityForHistoryView(GONE)
                }
            })
        // The callback fires straight away, not after the animation.
        callback.onHideHistoryViewPressed(this)
    }

    fun showHistoryView() {
        historyView.animate()
            .alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(ANIMATION_DURATION.toLong())
            .setListener(object : AnimatorListenerAdapter() {
                // Visibility is switched on at the start so the fade-in can be seen.
                override fun onAnimationStart(animation: Animator) {
                    if (!shipmentViewData.isSmallView) {
                        separator.visibility = VISIBLE
                    }
                    setVisibilityForHistoryView(VISIBLE)
                }
            })
        callback.onShowHistoryViewPressed(this, shipmentViewData)
    }

    private fun setVisibilityForHistoryView(visibility: Int) {
        historyView.visibility = visibility
        // For the last card the reference is null, so only the history list changes.
        bottomSeparatorView?.visibility = visibility
    }

    /**
     * Implemented by the host that builds these cards; it gates toggling and receives link clicks
     * and history toggles.
     */
    interface Callback {
        val isRemoteRequestFinished: Boolean

        /**
         * The second argument receives the shipment's carrier.
         */
        fun onCarrierLinkClicked(url: String?, smartShop: String?)

        fun onHideHistoryViewPressed(shipmentView: ShipmentView)

        fun onShowHistoryViewPressed(shipmentView: ShipmentView, shipmentViewData: ShipmentViewData)
    }
}
