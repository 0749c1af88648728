package com.meltarix.portal.android.mail.outboxsync.di

import javax.inject.Scope

/**
 * One instance per outbox sync component, that is one for the app.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class OutboxSyncScope
