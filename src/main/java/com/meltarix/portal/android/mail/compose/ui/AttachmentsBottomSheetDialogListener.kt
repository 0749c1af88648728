/*
 * Contract the attachment sheet calls on its host: it reads the account id and compose plugin,
 * then reports which of three sources the user picked.
 */
package com.meltarix.portal.android.mail.compose.ui

import com.meltarix.portal.android.mail.compose.ComposeModule

/**
 * The activity that shows the attachment sheet: where a new attachment is picked from.
 */
interface AttachmentsBottomSheetDialogListener {
    val accountId: Long

    fun getComposeModulePlugin(): ComposeModule.ComposeModulePlugin

    fun onAttachFromPhoneClick()

    fun onAttachFromGalleryClick()

    fun onAttachFromCloudClick()
}
