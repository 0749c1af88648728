/*
 * A ViewPager that treats an IllegalArgumentException thrown during touch interception as not
 * intercepting. The error is logged at debug level and false is returned, so the gesture stays
 * with the child view.
 */
package com.meltarix.portal.ui.attachment.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import timber.log.Timber

class GalleryViewPager : ViewPager {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            //PhotoView framework bug
            Timber.d(e, "this is a framework bug in combination with PhotoView and we don't care about that")
            false
        }
    }
}
