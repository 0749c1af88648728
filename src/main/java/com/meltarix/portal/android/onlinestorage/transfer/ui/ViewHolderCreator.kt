/*
 * Lets TransferAdapter build rows for any queue: it inflates the layout from getLayoutId and
 * passes the view to createHolder.
 */
package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.view.View

/**
 * Creates the rows of a transfer queue list: the layout to inflate and the holder that binds it.
 */
abstract class ViewHolderCreator {

    abstract fun createHolder(view: View): TransferViewHolder<*>

    abstract fun getLayoutId(): Int
}
