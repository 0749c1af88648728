/*
 * Shows an account switcher only when there is more than one account and one of them is selected.
 * The account manager is injected in onCreate, before onCreateView builds the views and fills the
 * adapter. While the fragment is started, every GenericAccountEvent rebuilds the list on the main
 * thread. Picking a row passes its accountId to the manager's selectAccount.
 */
package com.meltarix.portal.android.onlinestorage.account.dropdown

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.account.events.GenericAccountEvent
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountsFragment : Fragment() {

    /**
     * This is set by the injection in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    private lateinit var accountsAdapter: AccountsAdapter
    private lateinit var accountsSpinner: Spinner
    private lateinit var containerRoot: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! means the fragment must be inflated into a parent container; a null container
        // throws here.
        val view = inflater.cloneInContext(container!!.context).inflate(
            R.layout.cloud_fragment_accounts,
            container,
            false
        )
        bindViews(view)
        // This must run after bindViews, because updateAccountsList uses containerRoot and
        // accountsSpinner.
        initAccountsList()
        return view
    }

    private fun bindViews(view: View) {
        containerRoot = view.findViewById(R.id.root)
        accountsSpinner = view.findViewById(R.id.accountSpinner)

        fixOnDragRippleAffect()
    }

    // Consumes move events so dragging over the spinner does not trigger the ripple
    private fun fixOnDragRippleAffect() {
        // Only ACTION_MOVE returns true and is consumed; down, up and other events return false,
        // so taps still open the spinner.
        accountsSpinner.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
    }

    override fun onStart() {
        super.onStart()

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun initAccountsList() {
        accountsAdapter = AccountsAdapter(requireActivity(), R.layout.cloud_navigation_drawer_listitem_account)
        updateAccountsList()
        accountsSpinner.onItemSelectedListener = onAccountSelectedListener()
        accountsSpinner.adapter = accountsAdapter
    }

    private fun onAccountSelectedListener() = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
            // Positions follow the reordered list, so position 0 is always the account that was
            // selected when the list was built.
            val selectedAccount = accountsAdapter.getItem(position)
            onlineStorageAccountManager.selectAccount(selectedAccount!!.accountId)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            /* empty */
        }
    }

    private fun updateAccountsList() {
        val selectedAccount = onlineStorageAccountManager.selectedAccount
        // For example, with accounts [A, B, C] and B selected, removing B and putting it first
        // gives [B, A, C]. The remove call finds B by equality.
        if (onlineStorageAccountManager.accountsCount > 1 && selectedAccount != null) {
            containerRoot.visibility = View.VISIBLE
            val accounts = ArrayList(onlineStorageAccountManager.listOfAccounts)
            accounts.remove(selectedAccount)
            // the selected account is always shown first
            val accountsSorted = listOf(selectedAccount) + accounts

            // The capacity is only a starting size; the list grows past ten if there are more
            // accounts.
            val accountItemModels = ArrayList<AccountsAdapter.AccountItemModel>(DEFAULT_LIST_VIEW_CAPACITY)
            accountsSorted.forEach {
                accountItemModels.add(AccountsAdapter.AccountItemModel(it.fullName, it.loginName, it.accountId))
            }

            accountsAdapter.setAccountList(accountItemModels)
            // Resetting to position 0 keeps the closed spinner showing the selected account.
            accountsSpinner.setSelection(0)
        } else {
            // With one account or none selected, the whole switcher is hidden and the adapter
            // keeps its old rows.
            containerRoot.visibility = View.GONE
        }
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers the last posted event
     * right away, so the list is rebuilt each time the fragment starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GenericAccountEvent) {
        updateAccountsList()
    }

    companion object {
        @JvmStatic
        fun newInstance(): AccountsFragment = AccountsFragment()
    }
}

private const val DEFAULT_LIST_VIEW_CAPACITY = 10
