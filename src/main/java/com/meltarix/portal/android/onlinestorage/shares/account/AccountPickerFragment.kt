/*
 * Shows a dialog listing the accounts passed in through the fragment arguments, and reports either
 * the chosen AccountId or a cancellation to the host that implements Callback. The fragment must
 * be created through newInstance, because onCreateDialog force-reads the ACCOUNT_LIST argument.
 * onCreateDialog inflates the layout and hands the list to AccountsAdapter. The adapter's Listener
 * forwards a tapped account to the host and then dismisses the dialog. AccountItemModel is
 * Parcelable so that the list can be stored in the arguments Bundle.
 */
package com.meltarix.portal.android.onlinestorage.shares.account

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

class AccountPickerFragment : DialogFragment() {

    private lateinit var recyclerView: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireActivity())
        val view = inflater.inflate(R.layout.cloud_dialog_account_selection_nice, null)
        recyclerView = view.findViewById(R.id.list)
        // Cancelling rather than dismissing sends the close button through onCancel, so the host
        // receives onAccountSelectionCanceled.
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dialog?.cancel() }
        // The `!!` throws if the fragment was built without newInstance, because no ACCOUNT_LIST
        // argument exists then.
        val list = arguments?.getParcelableArrayList<AccountItemModel>(ACCOUNT_LIST)!!
        initList(list)
        val builder = MaterialAlertDialogBuilder(requireActivity())
        builder.setView(view)

        return builder.create()
    }

    /**
     * Runs for the close button, a back press or an outside touch; a dismissal after a selection
     * does not come through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        getCallback().onAccountSelectionCanceled()
    }

    private fun initList(list: List<AccountItemModel>) {
        val adapter = AccountsAdapter(object : AccountsAdapter.Listener {
            override fun onAccountSelected(accountId: AccountId) {
                getCallback().onAccountSelected(accountId)
                // Dismissing while allowing state loss avoids an IllegalStateException if the tap
                // arrives after the host has saved its state.
                dismissAllowingStateLoss()
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        adapter.setItemList(list)
    }

    /**
     * The parent fragment wins when both it and the activity implement Callback. When neither
     * does, the lookup throws CallbackIsMissingException on the first selection or cancel, not
     * when the dialog opens.
     */
    private fun getCallback(): Callback {
        val parent = parentFragment
        if (parent is Callback) {
            return parent
        }
        val activity = activity
        return if (activity is Callback) {
            activity
        } else {
            throw CallbackIsMissingException("Parent fragment or activity must implement AccountPickerFragment.Callable")
        }
    }

    class CallbackIsMissingException(message: String) : RuntimeException(message)

    data class AccountItemModel(
        val fullName: String,
        val email: String,
        val accountId: AccountId
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * The write order must match the reads in createFromParcel: full name, email, then the
         * AccountId parcelable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(fullName)
            out.writeString(email)
            out.writeParcelable(accountId, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccountItemModel> = object : Parcelable.Creator<AccountItemModel> {
                override fun createFromParcel(parcel: Parcel) = AccountItemModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(AccountItemModel::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<AccountItemModel>(size)
            }
        }
    }

    interface Callback {
        fun onAccountSelected(accountId: AccountId)
        fun onAccountSelectionCanceled()
    }

    companion object {
        const val ACCOUNT_LIST = "ACCOUNT_LIST"

        @JvmStatic
        fun newInstance(accounts: List<AccountItemModel>): AccountPickerFragment {
            val fragment = AccountPickerFragment()

            val args = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            args.putParcelableArrayList(ACCOUNT_LIST, ArrayList(accounts))
            fragment.arguments = args

            return fragment
        }
    }
}
