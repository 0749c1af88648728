/*
 * Fills a spinner-style account switcher with one row per account, showing each account's full
 * name and email. Both the closed spinner view and each open dropdown row inflate a fresh row from
 * resourceId and hand it to AccountViewHolder. The view holder writes the text and shows or hides
 * the divider. The closed view adds a drop-down arrow and always hides its divider. Dropdown rows
 * get an elevation-tinted background and hide the divider only on the last row.
 */
package com.meltarix.portal.android.onlinestorage.account.dropdown

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.material.shape.MaterialShapeDrawable
import com.meltarix.portal.android.lib.util.DeviceUtils
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.widget.AccountInfoView

class AccountsAdapter(
    activity: Activity,
    private val resourceId: Int
) : ArrayAdapter<AccountsAdapter.AccountItemModel>(activity, resourceId) {
    /**
     * convertView is never reused, so every call inflates a new row; that is why the view-holder
     * lint warning is suppressed.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = LayoutInflater.from(parent.context).inflate(resourceId, parent, false)
        val viewHolder = AccountViewHolder(rootView)
        // getItem returns null for a position outside the list, so the !! throws rather than
        // binding an empty row.
        val accountModel = getItem(position)!!
        return viewHolder.bind(accountModel, true, true)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = LayoutInflater.from(parent.context).inflate(resourceId, parent, false)
        // The background tint comes from a 24dp elevation converted to pixels for this device.
        rootView.background = MaterialShapeDrawable.createWithElevationOverlay(
            parent.context,
            DeviceUtils.dpToPx(rootView.context, DISPLAY_BOTTOM_ELEVATION_DP).toFloat()
        )
        val viewHolder = AccountViewHolder(rootView)
        val accountModel = getItem(position)!!
        // showDropdownIcon keeps its default of false, so dropdown rows never get the arrow.
        return viewHolder.bind(accountModel, isLastPosition(position))
    }

    /**
     * With three items, only position 2 counts as last.
     */
    private fun isLastPosition(position: Int) = position == (count - 1)

    fun setAccountList(newAccountList: List<AccountItemModel>) {
        // The list is replaced in full rather than merged, so items that are no longer passed in
        // disappear.
        clear()
        addAll(newAccountList)
        notifyDataSetChanged()
    }

    class AccountViewHolder(private val itemView: View) {
        private val accountInfoView: AccountInfoView = itemView.findViewById(R.id.account_info_view)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bind(model: AccountItemModel, isLastItem: Boolean, showDropdownIcon: Boolean = false): View {
            accountInfoView.setText(model.fullName, model.email)
            if (showDropdownIcon)
                accountInfoView.setRightIcon(R.drawable.cloud_ic_arrow_drop_down)
            if (isLastItem) {
                // INVISIBLE still reserves the divider's space, so the last row keeps the same
                // height as the others.
                divider.visibility = View.INVISIBLE
            } else {
                divider.visibility = View.VISIBLE
            }
            return itemView
        }
    }

    data class AccountItemModel(
        val fullName: String,
        val email: String,
        val accountId: AccountId
    )
}

private const val DISPLAY_BOTTOM_ELEVATION_DP = 24f
