/*
 * Pages are built in code on demand and removed when the pager drops them; the page view itself
 * serves as the page's key object.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

/**
 * Endless pager over the testimonies: page n shows testimony n modulo their number, so the pager
 * starts in the middle and can be swiped either way.
 */
class TestimonialPagerAdapter(private val testimonies: List<Testimony>) : PagerAdapter() {

    /**
     * An empty list gives no pages, which also keeps the modulo in instantiateItem from dividing
     * by zero.
     */
    override fun getCount(): Int = if (testimonies.isEmpty()) 0 else Int.MAX_VALUE

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // E.g. with three testimonies, position 7 shows the testimony at index 1.
        val testimony = testimonies[position % testimonies.size]
        val context = container.context
        // Sizes are given in dp and scaled by density: 16 dp of padding is 32 pixels at density 2.
        val density = context.resources.displayMetrics.density
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val padding = (16 * density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        val avatarSize = (48 * density).toInt()
        page.addView(ImageView(context).apply { setImageResource(testimony.avatarRes) },
            LinearLayout.LayoutParams(avatarSize, avatarSize))
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((12 * density).toInt(), 0, 0, 0)
        }
        texts.addView(TextView(context).apply {
            text = testimony.title
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        })
        texts.addView(TextView(context).apply { text = testimony.text })
        // Zero width with weight 1 lets the texts take the row's width left beside the 48 dp
        // avatar.
        page.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the view returned by instantiateItem, which isViewFromObject matches by
        // identity.
        container.removeView(`object` as View)
    }
}
