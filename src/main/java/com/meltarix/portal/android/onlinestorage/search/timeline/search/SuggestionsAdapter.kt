/*
 * Shows suggestions in a RecyclerView and turns taps into callbacks that carry the Suggestion
 * itself. Each view holder reports only its adapter position through PositionSelectedListener. The
 * adapter's single implementation looks that position up in the current list and forwards the item
 * to adapterListener. setList swaps the whole list and redraws every row.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R

class SuggestionsAdapter(private var list: List<Suggestion> = emptyList()) :
    RecyclerView.Adapter<SuggestionsAdapter.SuggestionVH>() {

    class SuggestionVH(val view: View,
                       private val positionSelectedListener: PositionSelectedListener,
                       private val tvName: TextView = view.findViewById(R.id.tv_name),
                       private val tvCount: TextView = view.findViewById(R.id.tv_count),
                       private val icDelete: View = view.findViewById(R.id.ic_delete),
                       private val icIcon: ImageView = view.findViewById(R.id.ic_icon)) : RecyclerView.ViewHolder(view) {

        /**
         * Both listeners are made once per holder and reattached on every bind. The NO_POSITION
         * check drops taps on a row that has been removed or not yet laid out.
         */
        private val clickListener = View.OnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                positionSelectedListener.onSelected(adapterPosition)
            }
        }

        private val deleteClickListener = View.OnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                positionSelectedListener.onDelete(adapterPosition)
            }
        }

        fun bind(suggestion: Suggestion) {
            tvName.text = suggestion.displayName
            // A count of 0 or less shows an empty string; for example, count 3 shows "3" and count
            // 0 shows nothing.
            tvCount.text = if (suggestion.count > 0) suggestion.count.toString() else ""
            icIcon.setImageResource(suggestion.icon)

            view.setOnClickListener(clickListener)
            icDelete.setOnClickListener(deleteClickListener)

            // History rows show the delete icon and hide the count, and other rows do the
            // opposite.
            icDelete.isVisible = suggestion.fromHistory
            tvCount.isVisible = !suggestion.fromHistory
        }
    }

    /**
     * Must be assigned before the first tap on a row, since both click paths call it and an unset
     * lateinit property throws.
     */
    lateinit var adapterListener: AdapterListener

    private val positionSelectedListener = object :
        PositionSelectedListener {
        override fun onSelected(position: Int) {
            adapterListener.onSelected(list[position])
        }

        override fun onDelete(position: Int) {
            adapterListener.onDelete(list[position])
        }
    }

    fun setList(list: List<Suggestion>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cloud_listitem_suggestion, parent, false)
        return SuggestionVH(view, positionSelectedListener)
    }

    override fun onBindViewHolder(holder: SuggestionVH, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface AdapterListener {
        fun onSelected(suggestion: Suggestion)
        fun onDelete(suggestion: Suggestion)
    }

    interface PositionSelectedListener {
        fun onSelected(position: Int)
        fun onDelete(position: Int)
    }
}
