/*
 * Lists the accounts a home-screen widget can be configured for and reports the chosen account id
 * to the host activity. onAttach builds the adapter around the host, which must implement
 * OnAccountSelectedListener. onCreateView then inflates the layout and fills the list from the
 * stored preferences. When no account is available, it relaunches HostActivity in a cleared task
 * instead of showing a list.
 */
package com.meltarix.portal.ui.appwidget.config

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.appwidget.config.adapter.AppWidgetAccount
import com.meltarix.portal.ui.appwidget.config.adapter.AppWidgetAccountListAdapter
import de.web.mobile.android.mail.R

@Suppress("ImplicitNullableNothingType")

class AppWidgetAccountConfigFragment : Fragment() {
    private lateinit var adapter: AppWidgetAccountListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflatedView = inflater.inflate(R.layout.app_widget_config_account_fragment, container, false)
        val accountListView = inflatedView.findViewById(R.id.account_list) as RecyclerView
        initAccountsRecyclerView(accountListView)

        return inflatedView
    }

    private fun initAccountsRecyclerView(listView: RecyclerView) {
        val preferences = ComponentProvider.getApplicationComponent().preferences
        val accounts = mutableListOf<AppWidgetAccount>()

        val availableAccounts = preferences.availableAccounts
        // With no accounts, HostActivity starts as the root of a new task that replaces this one,
        // and the list is left without an adapter.
        if (availableAccounts.isEmpty()) {
            if (isAdded) {
                val intent = Intent(activity, HostActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                requireActivity().startActivity(intent)
            }
            return
        }
        // With more than one account, an integrated inbox entry comes first: two accounts give
        // three rows, and one account gives one row.
        if (availableAccounts.size > 1) {
            val integratedInboxString = this@AppWidgetAccountConfigFragment.getString(R.string.integrated_inbox_title)
            // id of the integrated inbox entry
            accounts.add(AppWidgetAccount(-100L, integratedInboxString))
        }
        val individualAccounts = availableAccounts.map { account ->
            val id = account.id
            // An account without an email gets an empty label.
            val accountName = account.email ?: ""
            AppWidgetAccount(id, accountName)
        }
        accounts.addAll(individualAccounts)

        adapter.accounts = accounts
        adapter.notifyDataSetChanged()
        listView.adapter = adapter
    }

    /**
     * onAttach runs before onCreateView, so the lateinit adapter is set when the list is filled; a
     * host that does not implement the listener fails the cast here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        adapter = AppWidgetAccountListAdapter(
            context as OnAccountSelectedListener,
            listOf()
        )
    }

    interface OnAccountSelectedListener {
        fun onAccountSelected(accountId: Long)
    }

    companion object {

        @JvmField
        val TAG: String = AppWidgetAccountConfigFragment::class.java.name

        @JvmStatic
        fun newInstance(): AppWidgetAccountConfigFragment {
            return AppWidgetAccountConfigFragment()
        }
    }
}
