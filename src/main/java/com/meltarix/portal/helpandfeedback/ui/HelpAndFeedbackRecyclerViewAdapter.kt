/*
 * Renders FeedbackRowInfo rows as section titles or items and forwards taps to the hosting
 * context. The view type is the layout resource itself, so onCreateViewHolder inflates it directly
 * and picks the holder class from it. Binding sets text, icon and action on the holder and hides
 * the separator on a title at position 0. It also gives the last row of each section an extended
 * bottom margin. The context passed in must implement OnClickFeedbackItem, or construction throws.
 */
package com.meltarix.portal.helpandfeedback.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import de.web.mobile.android.mail.R

class HelpAndFeedbackRecyclerViewAdapter(
    context: Context,
    private val rowInfo: List<FeedbackRowInfo>
) : RecyclerView.Adapter<HelpAndFeedbackRecyclerViewAdapter.FeedbackFeatureViewHolder>() {

    private val listener: OnClickFeedbackItem =
        (context as? OnClickFeedbackItem)
            ?: throw IllegalAccessException("The context associated to this adapter must implement OnClickFeedbackItem interface")

    interface OnClickFeedbackItem {
        fun onClickFeedbackItem(action: String)
    }

    /**
     * Read once in pixels; toInt drops any fraction.
     */
    private val marginBottomExtended = context.resources.getDimension(R.dimen.row_feedback_margin_bottom_extended).toInt()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackFeatureViewHolder {
        val viewHolderView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.row_help_and_feedback_item) {
            FeedbackFeatureItemViewHolder(viewHolderView, listener)
        } else {
            FeedbackFeatureTitleViewHolder(viewHolderView, listener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (rowInfo[position].isTitle) {
            R.layout.row_help_and_feedback_title
        } else {
            R.layout.row_help_and_feedback_item
        }
    }

    override fun getItemCount(): Int {
        return rowInfo.size
    }

    override fun onBindViewHolder(holder: FeedbackFeatureViewHolder, position: Int) {
        val row = rowInfo[position]

        // Rows without an action are marked non-clickable.
        holder.itemView.isClickable = row.action != null

        if (holder is FeedbackFeatureItemViewHolder) {
            holder.bind(row)
        } else if (holder is FeedbackFeatureTitleViewHolder) {
            holder.bind(row)
            // Only a title at the top hides its separator, so no line appears above the list;
            // INVISIBLE still keeps the separator's space.
            holder.setSeparatorVisibility(if (position == 0) View.INVISIBLE else View.VISIBLE)
        }

        // The margin is set on every bind, including back to 0, because a recycled holder may
        // still carry the extended margin from its previous row.
        setMarginBottom(holder.itemView, if (isItemLastOfItsSection(position)) marginBottomExtended else 0)
    }

    /**
     * True for the final row or a row followed by a title; the size check comes first, so position
     * + 1 is never read past the end. For rows title, item, item, title, item, positions 2 and 4
     * qualify.
     */
    private fun isItemLastOfItsSection(
        position: Int
    ) = position == rowInfo.size - 1 || rowInfo[position + 1].isTitle

    private fun setMarginBottom(view: View, newBottomMargin: Int) {
        val layoutsParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutsParams.bottomMargin = newBottomMargin
    }

    abstract class FeedbackFeatureViewHolder(itemView: View, listener: OnClickFeedbackItem)
        : RecyclerView.ViewHolder(itemView) {

        var action: String? = null

        init {
            // Set once per holder and reads action at tap time, so rebinding changes what a tap
            // sends, and a null action sends nothing.
            itemView.setOnClickListener { action?.let { listener.onClickFeedbackItem(it) } }
        }

        fun bind(rowInfo: FeedbackRowInfo) {
            textView.text = rowInfo.text
            textView.setCompoundDrawablesWithIntrinsicBounds(rowInfo.icon, 0, 0, 0)
            action = rowInfo.action
        }

        abstract val textView: TextView
    }

    private class FeedbackFeatureItemViewHolder(itemView: View, listener: OnClickFeedbackItem)
        : FeedbackFeatureViewHolder(itemView, listener) {

        override val textView = itemView.findViewById<View>(R.id.helpAndFeedbackItem) as TextView
    }

    class FeedbackFeatureTitleViewHolder(itemView: View, listener: OnClickFeedbackItem)
        : FeedbackFeatureViewHolder(itemView, listener) {

        override val textView = itemView.findViewById<View>(R.id.feedbackTitle) as TextView

        private val separatorView: View by lazyBindView<View>(R.id.feedbackSeparator)

        fun setSeparatorVisibility(visibility: Int) {
            separatorView.visibility = visibility
        }

        /**
         * Defers findViewById until first access, then runs the optional applyBlock once on the
         * found view.
         */
        fun <ViewT : View> RecyclerView.ViewHolder.lazyBindView(
            idRes: Int,
            applyBlock: ((ViewT) -> Unit)? = null
        ): Lazy<ViewT> = lazyUnsync {
            itemView.findViewById<ViewT>(idRes).also { applyBlock?.invoke(it) }
        }
    }
}
