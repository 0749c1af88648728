/*
 * Binds the draft sync scope to the component built from DraftSyncInjectionModule.
 */
package com.meltarix.portal.android.mail.draftsync.di

import dagger.Component

@DraftSyncScope
@Component(modules = [DraftSyncInjectionModule::class])
interface DraftSyncInjectionComponent : DraftSyncComponent
