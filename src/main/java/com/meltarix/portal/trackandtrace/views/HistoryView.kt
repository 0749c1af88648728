/*
 * Vertical layout that inflates a fixed indicator layout once, then shows one HistoryStepView per
 * usable tracking step. Each setHistorySteps call first removes only the HistoryStepView children,
 * so the inflated indicator stays in place, and then appends the new steps in list order.
 */
package com.meltarix.portal.trackandtrace.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.view.children

import com.meltarix.portal.trackandtrace.TrackingStepRepresentation

import de.web.mobile.android.mail.R

class HistoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        inflate(context, R.layout.tracking_history_indicator_view, this)
    }

    fun setHistorySteps(trackingSteps: List<TrackingStepRepresentation?>) {
        removeOldHistoryViews()
        // A null entry throws NullPointerException at the !! below.
        trackingSteps.forEach { historyStep ->
            addHistoryStep(historyStep!!)
        }
    }

    private fun removeOldHistoryViews() {
        // Copy first: removing while iterating the children would skip views
        children.filter { view -> view is HistoryStepView }.toList().forEach { historyView ->
            removeView(historyView)
        }
    }

    private fun addHistoryStep(historyStep: TrackingStepRepresentation) {
        historyStep.apply {
            // Steps missing either the message or the timestamp are skipped, so fewer views than
            // steps may appear.
            if (carrierMessage != null && carrierTimestamp != null){
                val historyStepView = HistoryStepView(context)
                historyStepView.setDescription(carrierMessage)
                historyStepView.setDate(carrierTimestamp)
                addView(historyStepView)
            }
        }
    }


}
