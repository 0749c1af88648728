package com.meltarix.portal.android.onlinestorage.shares.list.external

import com.meltarix.portal.android.onlinestorage.fragment.ConfirmationDialogFragment
import com.meltarix.portal.android.onlinestorage.shares.list.LoadingState
import com.meltarix.portal.android.onlinestorage.utils.Unique

/**
 * What the connected shares screen shows: the list with its sections, where loading stands, the
 * last failure and a pending answer of the delete confirmation dialog.
 */
data class ExternalSharesState(
    val shares: List<ExternalShareListItem>? = null,
    val state: LoadingState = LoadingState.DB_LOADING,
    val exception: Unique<Throwable>? = null,
    val deleteShareConfirmationDialogEvent: ConfirmationDialogFragment.ConfirmationDialogEvent? = null
)
