/*
 * Lists accounts in settings with their email, total storage and available storage, and reports
 * row taps and remove-button taps to a Listener. Callers hand a full list to setAccounts, which
 * replaces the adapter's own copy and redraws every row, and onBindViewHolder then binds each Item
 * through its ViewHolder. Item works out the two formatted sizes on each read from its mutable
 * maxSize and currentSize.
 */
package com.meltarix.portal.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.util.FileSizeFormatter
import de.web.mobile.android.mail.R

class SettingsAccountAdapter(private val listener: Listener) : RecyclerView.Adapter<SettingsAccountAdapter.ViewHolder>() {

    /**
     * The adapter owns this list, so later changes to the list passed to setAccounts do not reach
     * the rows.
     */
    private val accounts = ArrayList<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_settings_account, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(accounts[position])
        // Both click handlers look up the item by the position captured at bind time, and they do
        // the lookup when the click happens rather than when the row is bound.
        holder.itemView.setOnClickListener { listener.onAccountClicked(accounts[position].uuid) }
        holder.accountRemoveButton.setOnClickListener {
            val item = accounts[position]
            listener.onAccountRemoveClicked(item.id, item.uuid, item.email)
        }
    }

    fun setAccounts(accounts: List<Item>) {
        this.accounts.clear()
        this.accounts.addAll(accounts)
        // Every row is redrawn because no per-item change is worked out.
        notifyDataSetChanged()
    }

    /**
     * Listener for the events triggered by the [SettingsAccountAdapter].
     */
    interface Listener {
    fun onAccountClicked(accountUuid: String)
    fun onAccountRemoveClicked(accountId: Long, accountUuid: String, accountEmail: String)
    }

    /**
     * The class represents the data needed to display an account details item.
     */
    data class Item(val id: Long, val uuid: String, val email: String, var maxSize: Long, var currentSize: Long) {

        /**
         * Return the formatted maximum (total) space.
         */
        val formattedMaxSpace: String
            get() = formatSize(maxSize.toFloat())

        /**
         * Return the formatted available space.
         */
        val formattedAvailableSpace: String
            get() = formatSize(availableSpace.toFloat())

        /**
         * Return the available space.
         */
        private val availableSpace: Long
            get() = maxSize - currentSize

        /**
         * Both formatted getters go through here, passing true as the formatter's second argument.
         * For example, maxSize 1000 and currentSize 400 give an available space of 600 before
         * formatting.
         */
        private fun formatSize(size: Float): String {
            return FileSizeFormatter.formatSize(size, true)
        }
    }

    /**
     * The view holder for an account details item.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val accountEmailTextView: TextView = itemView.findViewById(R.id.settings_account_email)
        private val accountStorageSpaceTextView: TextView = itemView.findViewById(R.id.settings_account_storage_space)
        private val accountStorageAvailableTextView: TextView =
            itemView.findViewById(R.id.settings_account_storage_available)
        val accountRemoveButton: ImageButton = itemView.findViewById(R.id.settings_account_remove_button)
        /**
         * The format strings are read once per holder and reused for every bind, and each is
         * filled with one formatted size in bind.
         */
        private val maxSpaceFormat: String = itemView.resources.getString(R.string.account_settings_storage_total_space)
        private val availableSpaceFormat: String =
            itemView.resources.getString(R.string.account_settings_storage_space_available)

        /**
         * Binds the data to the views displayed for the [ViewHolder].
         */
        fun bind(item: Item) {
            accountEmailTextView.text = item.email
            accountStorageSpaceTextView.text = String.format(maxSpaceFormat, item.formattedMaxSpace)
            accountStorageAvailableTextView.text = String.format(availableSpaceFormat, item.formattedAvailableSpace)
        }
    }
}
