package com.meltarix.portal.android.mail.trackandtrace.di

import javax.inject.Scope

/**
 * One instance per track and trace component, that is one for the app.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackAndTraceScope
