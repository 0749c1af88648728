/*
 * Draws year labels as bitmaps near the right edge of this view, each at a vertical fraction taken
 * from a LegendState. submitState stores the year-to-fraction pairs and invalidates the view.
 * onDraw then builds the labels lazily by rendering one inflated TextView template into a bitmap
 * per year, and it draws them only if at least three survive the overlap checks. The template is
 * inflated in onAttachedToWindow, so drawing depends on the view being attached first. Labels are
 * discarded on a size change or a new state so that positions are recomputed against the current
 * height.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.scrollbar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meltarix.portal.android.lib.util.DeviceUtils
import com.meltarix.portal.android.onlinestorage.module.R
import java.util.TreeMap

class LegendOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val MIN_NUMBER_OF_YEARS_FOR_LEGEND = 3
    }

    private lateinit var view: TextView
    private val marginRightDp = DeviceUtils.dpToPx(context, 48F).toFloat()
    private var marginTopAndBottomDp = DeviceUtils.dpToPx(context, 40F).toFloat()
    private val drawPaint = Paint()
    private val layoutInflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    /**
     * Keys are ordered as strings, so iteration is ascending, and that order decides which label
     * wins when two would overlap.
     */
    private val yearsToPosition = TreeMap<String, Float>()
    private val labels = ArrayList<Label>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        view = inflateLegendItemView()
    }

    private fun inflateLegendItemView(): TextView {
        // Inflated against the parent only to get layout params; it is not attached, and serves as
        // a reusable stamp for every label.
        val resultView: TextView = layoutInflater.inflate(R.layout.cloud_item_timeline_legend, parent as ViewGroup, false) as TextView
        measureView(resultView)
        return resultView
    }

    private fun measureView(resultView: TextView) {
        val layoutParams: ViewGroup.LayoutParams = resultView.layoutParams
        // Uses the layout params' sizes as exact specs, so measuredWidth and measuredHeight later
        // set each label bitmap's size.
        resultView.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY))
        resultView.layout(0, 0, resultView.measuredWidth, resultView.measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (labels.isEmpty()) {
            createLabelsWithPositions()
        }

        // If overlap filtering leaves fewer than the minimum number of labels, nothing is drawn at
        // all.
        if (labels.size >= MIN_NUMBER_OF_YEARS_FOR_LEGEND) {
            for (label in labels) {
                canvas.drawBitmap(label.bitmap, label.leftPosition, label.topPosition, drawPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Forces the next onDraw to rebuild labels, because their positions depend on width and
        // height.
        labels.clear()
    }

    private fun createLabelsWithPositions() {
        // Starting at MAX_VALUE lets the first positioned label pass the room-above check.
        var lastTopPosition = Float.MAX_VALUE

        for ((key, floatPosition) in yearsToPosition) {
            view.text = key
            val bitmap = loadBitmapFromView(view)
            // A zero fraction is pinned at half the margin; other fractions are scaled into the
            // height minus both margins. With height 1000, margin 40 and fraction 0.5, top = 0.5 *
            // 920 + 40 = 500.
            val topPosition = if (floatPosition == 0F) {
                marginTopAndBottomDp / 2
            } else {
                floatPosition * (height - 2 * marginTopAndBottomDp) + marginTopAndBottomDp
            }
            // Right-aligns the label, leaving marginRightDp between it and the view's right edge.
            val leftPosition = width - (bitmap.width + marginRightDp)
            val hasNoPosition = floatPosition == 0f
            // Requires the label to sit at least one bitmap height above the last kept label: with
            // last 500 and height 30, top 460 is kept but 480 is skipped.
            val hasPositionAboveAndRoom = lastTopPosition - bitmap.height > topPosition
            val hasPositionBelowAndRoom = topPosition > marginTopAndBottomDp / 2 + bitmap.height
            if (!hasNoPosition && (!hasPositionAboveAndRoom || !hasPositionBelowAndRoom)) {
                // Skip labels that would overlap an already placed label or the topmost one
                continue
            }

            labels.add(Label(bitmap, topPosition, leftPosition))
            lastTopPosition = topPosition
        }
    }

    fun submitState(state: LegendState) {
        // Clearing labels makes the coming onDraw rebuild them from the new map.
        labels.clear()
        yearsToPosition.clear()
        yearsToPosition.putAll(state.positionToYear)
        invalidate()
    }

    private fun loadBitmapFromView(v: View): Bitmap {
        // The bitmap matches the template's measured size, so text wider than the fixed width is
        // clipped.
        val b = Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_4444)
        val c = Canvas(b)
        v.layout(v.left, v.top, v.right, v.bottom)
        v.draw(c)
        return b
    }

    data class Label(val bitmap: Bitmap, val topPosition: Float, val leftPosition: Float)
}
