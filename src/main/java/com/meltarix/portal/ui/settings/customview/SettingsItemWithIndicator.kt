/*
 * Builds a settings row in code: a horizontal layout with a column of title and subtitle on the
 * left and a square indicator icon on the right. The setters change text, icon and tint at any
 * time, and the subtitle shows only when it has text. indicatorIcon is public, so callers may also
 * change that view directly.
 */
package com.meltarix.portal.ui.settings.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

/**
 * A settings row with a title, an optional subtitle and an indicator icon at its end (e.g. the
 * state of an in-app update), which may be animated.
 */
class SettingsItemWithIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP)
    }
    private val subtitleView = TextView(context).apply { visibility = View.GONE }

    val indicatorIcon: ImageView = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Converts dp to pixels and truncates: at density 2.0, 16 dp gives 32 px on every side.
        val padding = (PADDING_DP * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }
        // A width of 0 with weight 1 gives the text column all the width the icon leaves.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val iconSize = (ICON_SIZE_DP * resources.displayMetrics.density).toInt()
        // The icon is square; at density 3.0 the 24 dp side gives 72 px.
        addView(indicatorIcon, LayoutParams(iconSize, iconSize))
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: CharSequence?) {
        subtitleView.text = subtitle
        // Both null and "" hide the subtitle, so it takes no space.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setIndicatorIcon(@DrawableRes iconRes: Int) {
        indicatorIcon.setImageResource(iconRes)
    }

    fun setIndicatorIconTint(@ColorRes colorRes: Int) {
        // The resource becomes one color for every state of the icon.
        ImageViewCompat.setImageTintList(indicatorIcon, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }

    /** Starts the indicator's animation, if its drawable is animated. */
    fun startIndicatorIconAnimation() {
        (indicatorIcon.drawable as? Animatable)?.start()
    }

    companion object {
        private const val PADDING_DP = 16
        private const val ICON_SIZE_DP = 24
        private const val TITLE_TEXT_SIZE_SP = 16f
    }
}
