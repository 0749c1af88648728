/*
 * Supplies the twelve PIN pad keys to a RecyclerView. Each key value picks its holder: digits go
 * to NumberViewHolder and the two negative markers go to DrawableViewHolder. Each bind writes the
 * key value into the clickable container's tag, and the holders pass that tag to the shared click
 * listener. hideBiometricKey sets a flag that only the biometric key's bind reads, then refreshes
 * only that position.
 */
package com.meltarix.portal.ui.pinlock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.web.mobile.android.mail.R

/**
 * This class is responsible for Adapter of pinpad number ticker.
 */

internal class PinLockAdapter(private val pinPadClickClickListener: PinPadClickClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With three columns this gives four rows: 1–9, then biometric at position 9, 0 at position 10
     * and delete at position 11.
     */
    private val keyValues = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, BIOMETRIC_KEY_VALUE, 0, DELETE_KEY_VALUE)
    /**
     * Read only while the biometric key is bound, so it takes effect on the next bind of position
     * 9.
     */
    private var hideBioMetricKey = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_NUMBER) {
            NumberViewHolder(layoutInflater.inflate(R.layout.layout_pinlock_number_item, parent, false),
                pinPadClickClickListener)
        } else {
            DrawableViewHolder(layoutInflater.inflate(R.layout.layout_pinlock_delete_item, parent, false),
                pinPadClickClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_NUMBER) {
            configureNumberButtonHolder(holder as NumberViewHolder, position)
        } else {
            configureDrawableButtonHolder(holder as DrawableViewHolder, position)
        }
    }

    override fun getItemCount(): Int {
        return keyValues.size
    }

    /**
     * View type comes from the key value, not the position, so reordering keyValues needs no
     * change here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (keyValues[position]) {
            BIOMETRIC_KEY_VALUE -> VIEW_TYPE_DRAWABLE
            DELETE_KEY_VALUE -> VIEW_TYPE_DRAWABLE
            else -> VIEW_TYPE_NUMBER
        }
    }

    private fun configureNumberButtonHolder(holder: NumberViewHolder, position: Int) {
        holder.numberView.text = keyValues[position].toString()
        holder.numberView.visibility = View.VISIBLE
        // The tag carries the digit that NumberViewHolder casts and reports when clicked.
        holder.numberViewContainer.tag = keyValues[position]
    }

    private fun configureDrawableButtonHolder(holder: DrawableViewHolder, position: Int) {
        when (keyValues[position]) {
            BIOMETRIC_KEY_VALUE -> {
                // INVISIBLE keeps the cell's space, so 0 stays in the middle column when the
                // biometric key is hidden.
                holder.drawableImageContainer.visibility = if (hideBioMetricKey) View.INVISIBLE else View.VISIBLE
                holder.drawableImage.setBackgroundResource(R.drawable.ic_keypad_biometric)
            }
            DELETE_KEY_VALUE -> holder.drawableImage.setBackgroundResource(R.drawable.ic_keypad_backspace)
        }
        // Both special keys store their negative marker here, which is how the click listener
        // tells biometric from delete.
        holder.drawableImageContainer.tag = keyValues[position]
    }

    fun hideBiometricKey() {
        hideBioMetricKey = true
        // indexOf returns 9 for the current key layout, and -1 only if the marker were taken out
        // of keyValues.
        val itemIndex = keyValues.indexOf(BIOMETRIC_KEY_VALUE)
        if (itemIndex != -1) {
            notifyItemChanged(itemIndex)
        }
    }

    companion object {
        /**
         * Negative values cannot collide with any digit 0–9 in keyValues.
         */
        const val BIOMETRIC_KEY_VALUE = -2
        const val DELETE_KEY_VALUE = -1
        private const val VIEW_TYPE_NUMBER = 0
        private const val VIEW_TYPE_DRAWABLE = 1
    }

}
