/*
 * Shows a developer dialog listing users and separators, and hands a tapped user's email and
 * password to the hosting activity. onAttach takes the host as the DeveloperDialogListener, and
 * onCreateDialog builds a RecyclerView whose adapter draws rows from the shared items list.
 * getItemCount reads items.size directly, so the list's contents at bind time decide what is
 * shown; nothing here notifies the adapter of later changes. Picking a user row calls the listener
 * and then dismisses the dialog, while separator rows do nothing when tapped.
 */
package com.meltarix.portal.android.mail.login.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.meltarix.portal.android.mail.login.R

import android.app.Dialog

open class BaseDeveloperDialog : DialogFragment() {

    lateinit var activityCommunicationInterface: DeveloperDialogListener

    val items: MutableList<ListItem> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement DeveloperDialogListener, or attaching fails at once with
        // IllegalStateException rather than later on the first tap.
        activityCommunicationInterface =
            context as? DeveloperDialogListener
                ?: throw IllegalStateException("Activity must implement DeveloperDialogInterface")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val inflater = activity.layoutInflater

        val view = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = LoginViewHolderAdapter(inflater)
        }

        return MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.developer_dialog_title)
            .setView(view)
            .show()
    }

    inner class LoginViewHolderAdapter(private val inflater: LayoutInflater) : RecyclerView.Adapter<LoginViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginViewHolder {
            val rootView = inflater.inflate(R.layout.view_developerdialog_item, parent, false)
            return LoginViewHolder(rootView)
        }

        override fun onBindViewHolder(holder: LoginViewHolder, position: Int) {
            // The item layout's root must be a LinearLayout, or this cast throws
            // ClassCastException.
            val rootView = holder.itemView as LinearLayout

            val textView = rootView.findViewById<MaterialTextView>(R.id.textView)

            val item = items[position]

            if (item is ListItem.User) {
                textView.text = item.text

                // Rows are recycled, so the icon is set or cleared on every bind; otherwise a free
                // user could keep the money icon of an earlier paid row.
                if (item.isPaid) {
                    textView.setDrawableEnd(R.drawable.ic_money)
                } else {
                    textView.clearDrawables()
                }
                rootView.setOnClickListener {
                    // The row shows the email, and the tap passes that same email with its
                    // password.
                    activityCommunicationInterface.onUserSelected(item.email, item.password)
                    dismiss()
                }
            } else { // Separator
                textView.text = item.text

                textView.clearDrawables()
                // Clears any user click listener left on a recycled row, so a separator tap never
                // selects a user.
                rootView.setOnClickListener(null)
            }
        }

        override fun getItemCount(): Int = items.size
    }

    inner class LoginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The text of a User row is its email.
     */
    sealed class ListItem(val text: String) {
        class User(
            val email: String,
            val password: String,
            val isPaid: Boolean = false
        ) : ListItem(email)

        class Separator(text: String) : ListItem(text)
    }

    /**
     * Relative bounds put the icon at the end side, which respects right-to-left layouts; 0 in the
     * other slots means no drawable.
     */
    private fun TextView.setDrawableEnd(@DrawableRes resId: Int) =
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)

    private fun TextView.clearDrawables() =
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}
