/*
 * Holds one image button of the PIN pad and forwards taps on its container to the listener, along
 * with the Int stored in the container's tag.
 */
package com.meltarix.portal.ui.pinlock

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.web.mobile.android.mail.R

class DrawableViewHolder(itemView: View, pinPadClickClickListener: PinPadClickClickListener?) : RecyclerView.ViewHolder(itemView) {
    val drawableImage: ImageView = itemView.findViewById(R.id.pinlock_drawable_button)
    val drawableImageContainer: ConstraintLayout = itemView.findViewById(R.id.pinlock_drawable_button_container)

    init {
        // The tag must be an Int, or the cast throws; with a null listener a tap does nothing.
        drawableImageContainer.setOnClickListener { v -> pinPadClickClickListener?.onDrawableButtonClicked(v.tag as Int) }
    }
}
