package com.meltarix.portal.android.mail.compose.ui.dialog

import com.meltarix.portal.android.mail.compose.ComposeModule

/**
 * The dialog is created by the fragment manager, not by Dagger: it takes the preferences from the
 * compose component (set up by ComposeModule.init).
 */
internal fun deleteDraftDialogPreferencesInitializer(): DeleteDraftDialogPreferences =
    ComposeModule.composeComponent.deleteDraftDialogPreferences()
