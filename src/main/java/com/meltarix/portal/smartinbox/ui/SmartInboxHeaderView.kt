/*
 * Custom ConstraintLayout that shows a smart-inbox header: a tappable label and an action button
 * whose look depends on a HeaderState. It inflates its own layout in init and then applies the
 * optional XML attributes for label text, label background and label text color. Callers change
 * what it shows through setState, which records the state and switches the button and the circular
 * progress bar to match, and they attach a label click handler through setOnLabelClickListener.
 * isDisplayingLink reports whether the last state passed in was a Link.
 */
package com.meltarix.portal.smartinbox.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.lazyResolveColorAttribute
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import de.web.mobile.android.mail.R
import kotlin.math.roundToInt

class SmartInboxHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val labelTextView: MaterialTextView by lazyBindView(R.id.labelTextView)
    private val labelTextViewClickArea: FrameLayout by lazyBindView(R.id.labelTextViewClickArea)
    private val actionButton: MaterialButton by lazyBindView(R.id.smartInboxActionButton)
    private val circularProgressBar: ProgressBar by lazyBindView(R.id.circularProgressBar)

    /**
     * Text color for the action button when it is clickable (Link state); inactiveColor is used in
     * every other state.
     */
    private val activeColor: Int by context.lazyResolveColorAttribute(R.attr.colorPrimaryVariant)
    private val inactiveColor: Int by context.lazyResolveColorAttribute(R.attr.colorOnAccentedBackground)

    val isDisplayingLink: Boolean
        get() = headerState is HeaderState.Link

    /**
     * Starts as Empty, but nothing is applied to the child views until setState is first called.
     */
    private var headerState: HeaderState = HeaderState.Empty

    init {
        // Inflation has to come first because the attribute block below reads the bound child
        // views.
        LayoutInflater.from(context)
            .inflate(R.layout.view_smart_inbox_header, this, true)

        setBackgroundColor(context.resolveColorAttribute(R.attr.colorAccentedBackground))

        with(context.obtainStyledAttributes(attrs, com.meltarix.portal.mail.R.styleable.SmartInboxHeaderView, 0, 0)) {
            getString(com.meltarix.portal.mail.R.styleable.SmartInboxHeaderView_shLabelText)?.let { labelTextView.text = it }
            // Only the default color of the given list is used, so any per-state colors in the XML
            // are ignored.
            getColorStateList(com.meltarix.portal.mail.R.styleable.SmartInboxHeaderView_shLabelBackground)
                ?.defaultColor
                ?.also { setLabelBackground(it) }

            getColorStateList(com.meltarix.portal.mail.R.styleable.SmartInboxHeaderView_shLabelTextColor)
                ?.defaultColor
                ?.also { color -> labelTextView.setTextColor(color) }

            // The typed array must be recycled once all attributes have been read.
            recycle()
        }
    }

    /**
     * Builds a rounded background in the given color, with a ripple in a lighter shade for touch
     * feedback.
     */
    private fun setLabelBackground(@ColorInt normalColor: Int) {
        @ColorInt
        val pressedColor = createPressedColorFor(normalColor)
        val backgroundDrawable = GradientDrawable()
            .apply {
                //Corner radius
                cornerRadii = floatArrayOf(24F, 24F, 24F, 24F, 24F, 24F, 24F, 24F, 24F, 24F)
                setColor(normalColor)
            }
        // The background drawable is also the ripple mask, so the ripple stays inside the rounded
        // shape.
        val colorStateList = ColorStateList.valueOf(pressedColor)

        labelTextView.background = RippleDrawable(colorStateList, backgroundDrawable, backgroundDrawable)
    }

    @ColorInt
    private fun createPressedColorFor(@ColorInt color: Int): Int {
        return Color.argb(
            Color.alpha(color),
            (Color.red(color) * 1.2f).roundToInt().coerceAtMost(255),
            (Color.green(color) * 1.2f).roundToInt().coerceAtMost(255),
            (Color.blue(color) * 1.2f).roundToInt().coerceAtMost(255)
        )
    }

    /**
     * The listener goes on the surrounding click area rather than on the text view, so taps
     * anywhere in that area count.
     */
    fun setOnLabelClickListener(onViewClickListener: View.OnClickListener) {
        with(labelTextViewClickArea) {
            isClickable = true
            isFocusable = true
            setOnClickListener(onViewClickListener)
        }
    }

    fun setState(state: HeaderState) {
        // Stored before the views are updated, so isDisplayingLink matches the newest state.
        headerState = state
        when (state) {
            HeaderState.Empty -> setHeaderEmptyState()
            HeaderState.Loading -> setLoadingState()
            is HeaderState.Link -> setLinkState(state)
            is HeaderState.MultiShipment -> setMultiShipmentState(state)
        }
    }

    /**
     * Same as the loading state except the spinner is hidden; in both, the button is hidden and
     * its click handler is removed.
     */
    private fun setHeaderEmptyState() {
        with(actionButton) {
            visibility = View.GONE
            isClickable = false
            isFocusable = false
            text = ""
            setTextColor(inactiveColor)
            setOnClickListener(null)
        }
        circularProgressBar.visibility = View.GONE
    }

    private fun setLoadingState() {
        with(actionButton) {
            visibility = View.GONE
            isClickable = false
            isFocusable = false
            text = ""
            setTextColor(inactiveColor)
            setOnClickListener(null)
        }
        circularProgressBar.visibility = View.VISIBLE
    }

    /**
     * Only this state makes the button clickable and gives it the active color and the caller's
     * listener.
     */
    private fun setLinkState(headerState: HeaderState.Link) {
        with(actionButton) {
            visibility = View.VISIBLE
            isClickable = true
            isFocusable = true
            setText(headerState.linkTextRes)
            setTextColor(activeColor)
            setOnClickListener(headerState.onViewClickListener)
        }
        circularProgressBar.visibility = View.GONE
    }

    private fun setMultiShipmentState(headerState: HeaderState.MultiShipment) {
        with(actionButton) {
            visibility = View.VISIBLE
            isClickable = false
            isFocusable = false
            // The string resource is formatted with the shipment count; the button shows it but
            // stays inactive and cannot be clicked.
            text = context
                .getString(headerState.linkTextRes, headerState.numberOfShipments)
            setTextColor(inactiveColor)
            setOnClickListener(null)
        }
        circularProgressBar.visibility = View.GONE
    }
}
