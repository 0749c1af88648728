package com.meltarix.portal.android.mail.emig.di

import javax.inject.Scope

/**
 * One instance per trusted-domains component, that is one for the app.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class EmigDomainsScope
