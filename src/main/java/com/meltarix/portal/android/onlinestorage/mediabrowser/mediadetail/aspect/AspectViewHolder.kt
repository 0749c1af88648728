/*
 * Base for the detail rows. The constructor inflates cloud_media_detail_aspect, sets the icon and
 * appends the row to the container. Subclasses then fill the row through setTexts, setVisible and
 * setOnClickListener. The holder keeps its views, so one instance keeps updating the same row.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * One row of the media detail screen: an icon, a title and a subtitle. The row adds itself to the
 * container when it is made, so the rows appear in the order they are created.
 */
abstract class AspectViewHolder(
    inflater: LayoutInflater,
    container: ViewGroup,
    @DrawableRes iconRes: Int
) {

    /**
     * Inflated unattached so the row gets the container's layout params, then added explicitly in
     * init.
     */
    protected val itemView: View = inflater.inflate(R.layout.cloud_media_detail_aspect, container, false)
    protected val title: TextView = itemView.findViewById(R.id.cloud_aspect_title)
    protected val subtitle: TextView = itemView.findViewById(R.id.cloud_aspect_subtitle)
    private val action: ImageView = itemView.findViewById(R.id.cloud_aspect_action)

    /**
     * init follows the property initializers in the class body, so it runs after them and the
     * views are already found.
     */
    init {
        itemView.findViewById<ImageView>(R.id.cloud_aspect_icon).setImageResource(iconRes)
        container.addView(itemView)
    }

    protected val context get() = itemView.context

    /**
     * Makes the row clickable; with showAction an arrow at its end tells that a tap leads on.
     */
    fun setOnClickListener(listener: View.OnClickListener?, showAction: Boolean) {
        itemView.setOnClickListener(listener)
        // View.setOnClickListener makes the row clickable, so the flag is set from the listener
        // again; passing null leaves an unclickable row.
        itemView.isClickable = listener != null
        // The arrow shows only with a listener and showAction true; a listener with showAction
        // false gives a clickable row with no arrow.
        action.visibility = if (listener != null && showAction) View.VISIBLE else View.GONE
    }

    protected fun setTexts(titleText: CharSequence?, subtitleText: CharSequence?) {
        title.text = titleText
        subtitle.text = subtitleText
        // A null or empty subtitle is hidden, so a title-only row takes less height.
        subtitle.visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    protected fun setVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden row takes no space.
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
