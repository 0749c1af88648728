/*
 * Holds one digit key of the PIN pad: a text view for the label and the container that takes the
 * click. The adapter stores the digit in the container's tag, and a click hands that value to the
 * listener.
 */
package com.meltarix.portal.ui.pinlock

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import de.web.mobile.android.mail.R

/**
 * This is ViewHolder class for pinpad number ticker.
 */

internal class NumberViewHolder(itemView: View, pinPadClickClickListener: PinPadClickClickListener?)
    : RecyclerView.ViewHolder(itemView) {

    val numberView: MaterialTextView = itemView.findViewById(R.id.number)

    val numberViewContainer: ConstraintLayout = itemView.findViewById(R.id.number_container)

    init {
        // The tag is cast to Int, so the container's tag must be set to the digit before it can be
        // clicked. When the listener is null, the click does nothing.
        numberViewContainer.setOnClickListener { view ->
            pinPadClickClickListener?.onNumberClicked(view.tag as Int)
        }
    }

}
