/*
 * Lays out the four stage items in equal-width columns and colours them from a tracking state. The
 * state's index in the stage list marks the current stage, and every stage up to that index counts
 * as reached.
 */
package com.meltarix.portal.trackandtrace.views.status

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import de.web.mobile.android.mail.R

/**
 * The delivery status bar of a shipment: initial, shipping, in delivery and delivered, each stage
 * reached up to the shipment's tracking state. A detailed state PROBLEM marks the current stage.
 */
class BaseStatusIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val items: List<BaseStatusIndicatorItem>

    init {
        orientation = HORIZONTAL
        items = STAGES.map { (_, icon) ->
            BaseStatusIndicatorItem(context).also {
                it.setIcon(icon)
                addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        // Starts with no stage reached until a state is set.
        setDeliveryStatus(null, null)
    }

    /**
     * An unknown or missing state shows no stage reached.
     */
    fun setDeliveryStatus(trackingState: String?, trackingStateDetailed: String?) {
        // For example, SHIPPING gives 1, so stages 0 and 1 are reached. An unknown state gives -1,
        // so no stage is reached and no index can match the problem flag.
        val current = STAGES.indexOfFirst { it.first == trackingState }
        val problem = trackingStateDetailed == "PROBLEM"
        items.forEachIndexed { index, item ->
            item.setState(reached = current >= 0 && index <= current, problem = problem && index == current)
        }
    }

    private companion object {
        val STAGES = listOf(
            "INITIAL" to R.drawable.ic_tracking_stage_initial,
            "SHIPPING" to R.drawable.ic_tracking_stage_shipping,
            "DELIVERY" to R.drawable.ic_tracking_stage_in_delivery,
            "DELIVERED" to R.drawable.ic_tracking_stage_delivered
        )
    }
}
