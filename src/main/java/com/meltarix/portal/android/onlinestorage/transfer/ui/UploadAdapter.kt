package com.meltarix.portal.android.onlinestorage.transfer.ui

import android.content.Context

/**
 * The list of the upload queue.
 */
class UploadAdapter(context: Context, viewHolderCreator: ViewHolderCreator) : TransferAdapter(context, viewHolderCreator)
