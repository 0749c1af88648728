package com.meltarix.portal.android.mail.draftsync.di

import javax.inject.Scope

/**
 * One instance per draft sync component, that is one for the app.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class DraftSyncScope
