/*
 * AttachmentPreviewFragment implements this: a password restarts the PDF download, a cancel shows
 * file info.
 */
package com.meltarix.portal.ui.attachment.preview

/**
 * Told what the user did in the password dialog of a protected PDF.
 */
interface PdfPasswordEntered {
    fun onPasswordEntered(password: String)

    fun onPasswordCanceled()
}
