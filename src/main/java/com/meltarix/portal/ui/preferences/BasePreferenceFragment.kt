/*
 * Base preference fragment that adjusts how rows are drawn. Category headers get a start padding
 * read from the theme, and other rows hide their icon frame when they have no icon. The padding is
 * read once when the fragment attaches. It is then used by the adapter the fragment builds for its
 * screen, which binds rows only after attach.
 */
package com.meltarix.portal.ui.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.RecyclerView

import de.web.mobile.android.mail.R

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Pixel value of the theme's listPreferredItemPaddingStart. It stays 0 until attach, or if the
     * attribute is missing.
     */
    private var pixelPaddingStart: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val typedArray = context.obtainStyledAttributes(intArrayOf(android.R.attr.listPreferredItemPaddingStart))

        // getDimension gives pixels as a float and toInt truncates, so 16.5 becomes 16. The
        // TypedArray must not be read after recycle.
        pixelPaddingStart = typedArray.getDimension(0, 0f).toInt()
        typedArray.recycle()
    }

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        return object : PreferenceGroupAdapter(preferenceScreen) {
            @SuppressLint("RestrictedApi")
            override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val item = getItem(position)
                if (item is PreferenceCategory) {
                    // Only for PreferenceCategory objects.
                    setPaddingStart(holder.itemView, pixelPaddingStart)
                } else {
                    // Hide the icon frame for items without an icon.
                    val frame = holder.itemView.findViewById<View>(R.id.icon_frame)
                    // This runs on every bind because a recycled row may still carry the
                    // visibility set for an earlier item.
                    frame?.visibility = if (item?.icon == null) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Only the first (left) padding value is replaced; top, end and bottom keep the view's current
     * values.
     */
    private fun setPaddingStart(view: View, behindIcon: Int) {
        view.setPadding(behindIcon,
                view.paddingTop, view.paddingEnd, view.paddingBottom)
    }
}
