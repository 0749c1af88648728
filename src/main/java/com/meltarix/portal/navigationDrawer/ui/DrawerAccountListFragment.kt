/*
 * Fragment that shows the drawer's account list. It injects its factory in onCreate and builds the
 * ViewModel from it. On view creation it wires a RecyclerView adapter to the ViewModel's LiveData
 * and asks for a load. Clicks and external update calls both store the selected id in the
 * ViewModel, redraw the highlight and reload. Clicks also notify the host activity and the current
 * module's account listener, then close the drawer.
 */
package com.meltarix.portal.navigationDrawer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.navigationDrawer.data.DrawerAccountRepresentation
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModel
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListViewModelFactory
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * The account list at the top of the navigation drawer: the unified inbox and every account with
 * its unread count. Choosing one switches the mail tab to that account.
 */
class DrawerAccountListFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: DrawerAccountListViewModelFactory

    private lateinit var viewModel: DrawerAccountListViewModel
    /**
     * An inner class, so rows can read the ViewModel's selected id at bind time, after onCreate
     * has set it.
     */
    private val adapter = AccountAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the factory is read on the next line, because the lateinit field is
        // empty until then.
        ComponentProvider.getApplicationComponent().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[DrawerAccountListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.drawer_account_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.drawerAccountRecyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // with a single account there is nothing to switch to
        val showList = requireArguments().getBoolean(SHOW_SINGLE_ACCOUNT, true)
        // With the flag false and one account or none, the adapter gets an empty list; with the
        // flag true, every list is shown. The observer is tied to the view's lifecycle, so it
        // stops when the view is destroyed.
        viewModel.accountListLiveData.observe(viewLifecycleOwner) { accounts ->
            adapter.setAccounts(if (showList || accounts.size > 1) accounts else emptyList())
        }
        // Reloads on every view creation, so a recreated view gets fresh counts.
        viewModel.loadAccountList()
    }

    /** The drawer now shows another account: it is highlighted. */
    fun update(accountId: Long) {
        viewModel.selectedAccountId = accountId
        // Rebinds all rows so the highlight moves at once, before the reload finishes.
        adapter.notifyDataSetChanged()
        viewModel.loadAccountList()
    }

    private fun onAccountClicked(account: DrawerAccountRepresentation) {
        // Goes through update, so a click and an external selection leave the same highlight and
        // reload.
        update(account.accountId)
        // the mail list clears its filters
        (activity as? HostActivity)?.doAccountChange()
        // Both casts use as?, so a host or main fragment without the interface just skips that
        // step. The unified row passes a null account to the listener.
        val hostActivityApi = activity as? HostActivityApi
        (hostActivityApi?.getCurrentMainFragment() as? ModuleFragmentApi)
            ?.getAccountEventListener()
            ?.onAccountSelected(account.account)
        hostActivityApi?.closeDrawer()
    }

    private inner class AccountAdapter : RecyclerView.Adapter<AccountAdapter.AccountViewHolder>() {
        private var accounts: List<DrawerAccountRepresentation> = emptyList()

        /**
         * Replaces the whole list and redraws every row, with no diffing.
         */
        fun setAccounts(accounts: List<DrawerAccountRepresentation>) {
            this.accounts = accounts
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
            AccountViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.drawer_account_row, parent, false))

        override fun onBindViewHolder(holder: AccountViewHolder, position: Int) = holder.bind(accounts[position])

        override fun getItemCount(): Int = accounts.size

        inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val name: TextView = itemView.findViewById(R.id.drawerAccountNameTextView)
            private val email: TextView = itemView.findViewById(R.id.drawerAccountEmailTextView)
            private val unread: TextView = itemView.findViewById(R.id.drawerAccountUnreadTextView)

            fun bind(account: DrawerAccountRepresentation) {
                name.text = account.name
                email.text = account.email
                // Rows with an empty email, such as the unified inbox, hide the email line.
                email.visibility = if (account.email.isEmpty()) View.GONE else View.VISIBLE
                // A count of 0 shows blank text rather than "0".
                unread.text = if (account.unreadCount > 0) account.unreadCount.toString() else ""
                // The activated state marks the selected row. It is set on every bind because row
                // views are recycled.
                itemView.isActivated = account.accountId == viewModel.selectedAccountId
                itemView.setOnClickListener { onAccountClicked(account) }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes TAG to Java callers as a plain static field.
         */
        @JvmField
        val TAG: String = DrawerAccountListFragment::class.java.simpleName
        private const val SHOW_SINGLE_ACCOUNT = "DrawerAccountListFragment.ShowSingleAccount"

        @JvmStatic
        fun newInstance(showSingleAccount: Boolean): DrawerAccountListFragment = DrawerAccountListFragment().apply {
            // onViewCreated reads this flag through requireArguments, so the fragment must be made
            // here or be given arguments some other way.
            arguments = Bundle().apply { putBoolean(SHOW_SINGLE_ACCOUNT, showSingleAccount) }
        }
    }
}
