/*
 * Renders one row per account model and sends a tapped row's AccountId to the Listener given in
 * the constructor. setItemList replaces the whole list and triggers a full rebind.
 * onBindViewHolder fills each holder, and the last row gets its divider hidden.
 */
package com.meltarix.portal.android.onlinestorage.shares.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.widget.AccountInfoView

class AccountsAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>() {

    private var list: List<AccountPickerFragment.AccountItemModel> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.cloud_listitem_account, parent, false)
        return AccountViewHolder(itemView)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.bind(list[position], listener, isLastPosition(position))
    }

    /**
     * For a three-item list only position 2 matches, so its divider is hidden; INVISIBLE keeps
     * that row the same height as the others.
     */
    private fun isLastPosition(position: Int) = position == itemCount - 1

    fun setItemList(newList: List<AccountPickerFragment.AccountItemModel>) {
        list = newList
        // No diffing is done, so every visible row is rebound even if only one item changed.
        notifyDataSetChanged()
    }

    class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val accountInfoView: AccountInfoView = itemView.findViewById(R.id.account_info_view)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bind(model: AccountPickerFragment.AccountItemModel, listener: Listener, lastItem: Boolean) {
            accountInfoView.setText(model.fullName, model.email)
            // Visibility is set in both cases because a recycled holder may still carry the
            // divider state of another row.
            divider.visibility = if (lastItem) View.INVISIBLE else View.VISIBLE
            // The listener captures the model bound now, so a recycled holder reports the account
            // it currently shows.
            itemView.setOnClickListener { listener.onAccountSelected(model.accountId) }
        }
    }

    fun interface Listener {
        fun onAccountSelected(accountId: AccountId)
    }
}
