/*
 * Exposes objects owned by the compose module's component to this graph. Each provider fetches
 * from ComposeModule.composeComponent on every request, so how long an instance lives depends on
 * that component, not on this module.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.mail.compose.ComposeModule
import com.meltarix.portal.android.mail.compose.attachment.security.SurreptitiousIntentShareDetector
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences

import dagger.Module
import dagger.Provides

@Module
class ComposeDaggerModule {

    @Provides
    fun provideSurreptitiousIntentShareDetector(): SurreptitiousIntentShareDetector {
        return ComposeModule.composeComponent.getSurreptitiousIntentShareDetector()
    }

    @Provides
    fun deleteDraftDialogPreferences() : DeleteDraftDialogPreferences {
        return ComposeModule.composeComponent.deleteDraftDialogPreferences()
    }

    @Provides
    fun provideIdentityRepo() : IdentityRepo {
        return ComposeModule.composeComponent.provideIdentityRepo()
    }
}
