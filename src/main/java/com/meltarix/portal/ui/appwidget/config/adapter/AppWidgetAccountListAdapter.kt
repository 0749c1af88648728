/*
 * Binds widget account entries to list rows and forwards a tapped row's account id to the
 * listener.
 */
package com.meltarix.portal.ui.appwidget.config.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.ui.appwidget.config.AppWidgetAccountConfigFragment
import de.web.mobile.android.mail.R

/**
 * accounts can be replaced from outside, and the caller must notify the adapter afterwards, as the
 * config fragment does.
 */
class AppWidgetAccountListAdapter(
    private val listener: AppWidgetAccountConfigFragment.OnAccountSelectedListener,
    var accounts: List<AppWidgetAccount>
    ) : RecyclerView.Adapter<AppWidgetAccountListAdapter.AccountViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view: View = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.app_widget_account_list_item, parent, false)

        return AccountViewHolder(view)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = accounts[position]
        holder.textView.setText(account.name)

        // Each bind sets a fresh listener that captures this row's account, so recycled rows
        // report the right id.
        holder.itemView.setOnClickListener {
            listener.onAccountSelected(account.accountId)
        }
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    class AccountViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.accountName)
        /**
         * This itemView is the account_layout child, which receives the click listener in
         * onBindViewHolder.
         */
        val itemView: RelativeLayout = view.findViewById(R.id.account_layout)
    }
}
