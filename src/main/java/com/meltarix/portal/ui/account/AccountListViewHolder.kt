/*
 * Holds one account list row: its account id, name text and layout.
 */
package com.meltarix.portal.ui.account

import android.widget.RelativeLayout
import android.widget.TextView

class AccountListViewHolder @JvmOverloads constructor(
    var accountId: Long = 0,
    var accountName: TextView,
    var accountLayout: RelativeLayout
)
