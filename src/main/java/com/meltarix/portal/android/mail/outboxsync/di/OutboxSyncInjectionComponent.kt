/*
 * Dagger component joining the methods exposed by OutboxSyncComponent to the injection module,
 * with its scoped bindings kept once per component.
 */
package com.meltarix.portal.android.mail.outboxsync.di

import com.meltarix.portal.android.mail.outboxsync.OutboxSyncComponent
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker

import dagger.Component

@OutboxSyncScope
@Component(modules = [OutboxSyncInjectionModule::class])
interface OutboxSyncInjectionComponent : OutboxSyncComponent
