/*
 * Shows a mail's raw RFC headers as a list inside a Material alert dialog. onCreate injects
 * dependencies, obtains the view model and reads the mail and account ids from the arguments.
 * onCreateDialog inflates the dialog view, which onCreateView then hands back. onStart attaches
 * the list adapter and asks the view model to load. The observers registered in onViewCreated push
 * either the header list or a single error row into the adapter.
 */
package com.meltarix.portal.ui.maildetails.mailheader

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import de.web.mobile.android.mail.R
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class RfcHeaderDialogFragment : DialogFragment() {

    private lateinit var viewModel: RfcHeaderFragmentViewModel

    @Inject
    lateinit var rfcHeaderFragmentViewModelFactory: RfcHeaderFragmentViewModelFactory

    @Inject
    lateinit var tracker: Tracker

    /**
     * Both ids stay -1 until onCreate reads the arguments, and loadHeaders in onStart relies on
     * that having happened first.
     */
    private var mailId: Long = -1
    private var accountId: Long = -1

    private val listAdapter = RfcHeaderFragmentListAdapter()
    /**
     * Set in onCreateDialog and returned from onCreateView, so reading it before onCreateDialog
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var dialogView: View

    companion object {
        const val TAG = "RfcHeaderFragment"

        /**
         * The "mail_id" and "account_id" keys must match the ones read back in onCreate.
         */
        @JvmStatic
        fun newInstance(mailId: Long, accountId: Long): RfcHeaderDialogFragment {
            val fragment = RfcHeaderDialogFragment()

            val bundle = Bundle().apply {
                putLong("mail_id", mailId)
                putLong("account_id", accountId)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.headersMapLiveData.observe(viewLifecycleOwner, Observer { listOfHeaders ->
            listAdapter.setData(listOfHeaders)
        })

        viewModel.errorMessageLiveData.observe(viewLifecycleOwner, Observer { event ->
            event?.getContentIfNotHandled()?.let {
                // The error row has an empty key, which makes RfcHeaderItemViewHolder hide the key
                // label and show only the message.
                listAdapter.setData(listOf(RfcHeader("", getString(R.string.mail_rfc_headers_dialog_error))))
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentProvider.getApplicationComponent().inject(this)

        viewModel = ViewModelProvider(this, rfcHeaderFragmentViewModelFactory)
            .get(RfcHeaderFragmentViewModel::class.java)

        // A fragment built without newInstance fails here, because the ids have no usable default.
        val arguments = arguments ?: throw IllegalArgumentException("Please supply necessary arguments")

        mailId = arguments.getLong("mail_id")
        accountId = arguments.getLong("account_id")

        tracker.callTracker(accountId, MailTrackerSections.MAILVIEW_RFC_HEADERS_DIALOG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        dialogView = activity.layoutInflater.inflate(R.layout.rfc_dialog_view, null)

        val builder = MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.mail_rfc_headers_dialog_title)
                .setPositiveButton(R.string.close) { dialog, id ->
                    dismissAllowingStateLoss()
                }
        return builder.setView(dialogView).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = dialogView

    override fun onStart() {
        super.onStart()

        if (dialog != null) {
            // onStart runs each time the dialog becomes visible again, so the headers are
            // requested again on every start.
            dialog!!.findViewById<RecyclerView>(R.id.rfcHeaderList).adapter = listAdapter
            viewModel.loadHeaders(mailId, accountId)
        }

    }
}
