package com.meltarix.portal.android.mail.knownreceivers

import javax.inject.Scope

/**
 * One instance per known receivers component, that is one for the app.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class KnownReceiversScope
