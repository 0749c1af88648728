/*
 * Builds one round status icon in code. The constructor injects the night-mode helper (skipped in
 * the layout editor), sizes the ImageView in dp and gives it an oval GradientDrawable as
 * background. setState then picks the background colour from problem, reached and dark mode, in
 * that order, and dims the icon while the stage is open.
 */
package com.meltarix.portal.trackandtrace.views.status

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.utils.DayAndNightModeHelper

import javax.inject.Inject

/**
 * One stage of the delivery status bar: its icon on a round background, coloured when the stage is
 * reached. The dark theme gets lighter colours for the stages not reached yet.
 */
class BaseStatusIndicatorItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var dayAndNightModeHelper: DayAndNightModeHelper

    private val iconView = ImageView(context)

    private val background = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        // The layout editor has no application component, so injection is skipped there and the
        // helper stays uninitialised.
        if (!isInEditMode) {
            ComponentProvider.getApplicationComponent().inject(this)
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Dp values become pixels through the screen density: at density 2.0, the 32 dp icon is 64
        // px with 12 px padding.
        val size = (ICON_SIZE_DP * resources.displayMetrics.density).toInt()
        val padding = (ICON_PADDING_DP * resources.displayMetrics.density).toInt()
        iconView.setPadding(padding, padding, padding, padding)
        iconView.background = background
        addView(iconView, LayoutParams(size, size))
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        iconView.setImageResource(iconRes)
    }

    /**
     * reached: the shipment is at or past this stage; problem: the current stage has a problem.
     */
    fun setState(reached: Boolean, problem: Boolean) {
        // Without injection the lateinit field is unset, so this check avoids an exception and
        // falls back to the light colours.
        val darkMode = ::dayAndNightModeHelper.isInitialized && dayAndNightModeHelper.isInDarkMode()
        val color = when {
            problem -> COLOR_PROBLEM
            reached -> COLOR_REACHED
            darkMode -> COLOR_OPEN_DARK
            else -> COLOR_OPEN_LIGHT
        }
        background.setColor(color)
        iconView.imageAlpha = if (reached || problem) 255 else 128
    }

    private companion object {
        const val ICON_SIZE_DP = 32
        const val ICON_PADDING_DP = 6
        const val COLOR_REACHED = 0xFF4CAF50.toInt()
        const val COLOR_PROBLEM = 0xFFE53935.toInt()
        const val COLOR_OPEN_LIGHT = 0xFFE0E0E0.toInt()
        const val COLOR_OPEN_DARK = 0xFF424242.toInt()
    }
}
