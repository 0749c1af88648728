package com.meltarix.portal.android.onlinestorage.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meltarix.portal.android.onlinestorage.module.R

class ThemedSwipeRefreshLayoutWithEmptyViewFix : SwipeRefreshLayout {

    private var view: RecyclerView? = null

    constructor(context: Context) : super(context) {
        applyTheming(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTheming(context)
    }

    private fun applyTheming(context: Context) {
        setProgressBackgroundColorSchemeColor(context.getColor(R.color.cloud_swipe_refresh_background))
        setColorSchemeColors(context.getColorFromAttr(R.attr.colorPrimaryVariant))
    }

    /**
     * Sets the view to be checked when checking if swiping up is possible
     */
    fun setView(view: RecyclerView) {
        this.view = view
    }

    /**
     * Checks if the view can scroll upwards (i.e. the list is not at top). If the view is
     * not set, this always returns true.
     */
    override fun canChildScrollUp() = view?.canScrollVertically(-1) ?: true

    fun Context.getColorFromAttr(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true,
    ): Int {
        // resolveRefs follows attribute references, so data holds the final color value and not a
        // reference id.
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

    // Refreshing state requested before the first measure is deferred until then
    private var mMeasured = false
    private var mPreMeasureRefreshing = false

    /**
     * @param widthMeasureSpec Integer showing requirements for the layout's width.
     * @param heightMeasureSpec Integer showing requirements for the layout's height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!mMeasured) {
            mMeasured = true
            // mMeasured is set first so this call reaches super.setRefreshing instead of being
            // stored again.
            isRefreshing = mPreMeasureRefreshing
        }
    }

    /**
     * Before the first measure, the requested state is only stored, and the last call wins. After
     * that, calls go straight to the superclass.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (mMeasured) {
            super.setRefreshing(refreshing)
        } else {
            mPreMeasureRefreshing = refreshing
        }
    }
}
