/*
 * Declares three accessors through which callers obtain the share detector, the delete-draft
 * dialog preferences and the identity repository from one interface.
 */
package com.meltarix.portal.android.mail.compose.di

import com.meltarix.portal.android.mail.compose.attachment.security.SurreptitiousIntentShareDetector
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences

interface ComposeComponent {
    fun getSurreptitiousIntentShareDetector(): SurreptitiousIntentShareDetector
    fun deleteDraftDialogPreferences(): DeleteDraftDialogPreferences
    fun provideIdentityRepo(): IdentityRepo
}
