package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogModule
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo

import dagger.Module
import dagger.Provides

/**
 * Exposes the trusted dialog repository owned by TrustedDialogModule's static component.
 */
@Module
class MailTrustedDialogModule {

    /**
     * Requires TrustedDialogModule.init to have run.
     */
    @Provides
    fun provideTrustedDialogRepo(): TrustedDialogRepo =
        TrustedDialogModule.getTrustedDialogComponent().getTrustedDialogRepo()
}
