package com.meltarix.portal.android.database.room

import javax.inject.Scope

/**
 * One instance per Room database component.
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class DBScope
