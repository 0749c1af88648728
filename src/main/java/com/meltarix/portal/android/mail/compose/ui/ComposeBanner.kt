/*
 * A banner with an icon, a bold title, a description and up to two buttons, configurable from XML
 * attributes or from code. The constructor inflates the child views and, outside the layout
 * editor, applies the ComposeBanner styleable attributes through the same setters that code calls.
 * The button text setters hide a button when given null and show it otherwise. Click handlers are
 * wired separately and do not change visibility.
 */
package com.meltarix.portal.android.mail.compose.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.mailutils.lazyBindView

internal class ComposeBanner @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val composeBannerIcon by lazyBindView<ImageView>(R.id.composeBannerIcon)
    private val composeBannerTitleTextView by lazyBindView<TextView>(R.id.composeBannerTitleTextView)
    private val composeBannerDescriptionTextView by lazyBindView<TextView>(R.id.composeBannerDescriptionTextView)
    private val composeBannerNegativeButton by lazyBindView<MaterialButton>(R.id.composeBannerNegativeButton)
    private val composeBannerPositiveButton by lazyBindView<MaterialButton>(R.id.composeBannerPositiveButton)

    init {
        LayoutInflater.from(context).inflate(R.layout.compose_banner_view, this)
        // In the layout editor preview only the inflated layout is shown; no attribute values are
        // applied.
        if (!isInEditMode) {
            val attrs = context.theme.obtainStyledAttributes(attributeSet, R.styleable.ComposeBanner, 0, 0)
            try {
                // Missing icon, title or description attributes leave the inflated defaults
                // untouched; let on a Drawable resolves to the Drawable overload of setIcon.
                attrs.getDrawable(R.styleable.ComposeBanner_icon)?.let(::setIcon)
                attrs.getString(R.styleable.ComposeBanner_titleText)?.let(::setTitle)
                // The title color always applies, falling back to black, and setTitleTextColor
                // also forces a bold typeface.
                setTitleTextColor(attrs.getColor(R.styleable.ComposeBanner_titleTextColor, Color.BLACK))
                attrs.getString(R.styleable.ComposeBanner_descriptionText)?.let(::setDescription)
                // A missing button text attribute yields null, which hides that button, so a
                // banner declared without them shows no buttons.
                setNegativeButton(attrs.getString(R.styleable.ComposeBanner_negativeButtonText))
                setPositiveButton(attrs.getString(R.styleable.ComposeBanner_positiveButtonText))
            } finally {
                // The TypedArray is recycled even when one of the setters above throws.
                attrs.recycle()
            }
        }
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        composeBannerIcon.setImageResource(drawableRes)
    }

    fun setIcon(drawable: Drawable) {
        composeBannerIcon.setImageDrawable(drawable)
    }

    fun setTitle(@StringRes stringRes: Int) {
        setTitle(context.getString(stringRes))
    }

    /**
     * Private, so outside code can set the title only by string resource.
     */
    private fun setTitle(titleText: String) {
        composeBannerTitleTextView.text = titleText
    }

    private fun setTitleTextColor(@ColorInt color: Int) {
        composeBannerTitleTextView.setTextColor(color)
        composeBannerTitleTextView.setTypeface(null, Typeface.BOLD)
    }

    fun setDescription(@StringRes stringRes: Int) {
        setDescription(context.getString(stringRes))
    }

    /**
     * A null text clears the description.
     */
    private fun setDescription(text: String?) {
        composeBannerDescriptionTextView.text = text
    }

    /**
     * Visibility is set before the text, so a button hidden earlier reappears whenever non-null
     * text arrives.
     */
    fun setNegativeButton(text: String?) {
        if (text == null) {
            setNegativeButtonVisibility(View.GONE)
        } else {
            setNegativeButtonVisibility(View.VISIBLE)
            composeBannerNegativeButton.text = text
        }
    }

    fun setPositiveButton(@StringRes stringRes: Int) {
        setPositiveButton(context.getString(stringRes))
    }

    /**
     * Only the positive button has a string resource overload; the negative one takes text alone.
     */
    fun setPositiveButton(text: String?) {
        if (text == null) {
            setPositiveButtonVisibility(View.GONE)
        } else {
            setPositiveButtonVisibility(View.VISIBLE)
            composeBannerPositiveButton.text = text
        }
    }

    fun setNegativeButtonVisibility(visibility: Int) {
        composeBannerNegativeButton.visibility = visibility
    }

    fun setPositiveButtonVisibility(visibility: Int) {
        composeBannerPositiveButton.visibility = visibility
    }

    /**
     * Replaces any earlier listener on the button; the button shows only if text was set, since
     * this leaves visibility as it is.
     */
    fun setNegativeButtonOnClickListener(onClick: () -> Unit) {
        composeBannerNegativeButton.setOnClickListener { onClick() }
    }

    fun setPositiveButtonOnClickListener(onClick: () -> Unit) {
        composeBannerPositiveButton.setOnClickListener { onClick() }
    }
}
