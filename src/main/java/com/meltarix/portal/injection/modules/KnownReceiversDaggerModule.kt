package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversModule
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo

import dagger.Module
import dagger.Provides

/**
 * Exposes the known receivers repository owned by KnownReceiversModule's static component.
 */
@Module
class KnownReceiversDaggerModule {

    /**
     * Requires KnownReceiversModule.init to have run.
     */
    @Provides
    fun provideKnownReceiversModule(): KnownReceiversRepo =
        KnownReceiversModule.getKnownReceiversComponent().getKnownReceiversRepo()
}
