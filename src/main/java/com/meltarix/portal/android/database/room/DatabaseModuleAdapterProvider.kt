package com.meltarix.portal.android.database.room

import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.database.DatabaseModuleAdapter

/**
 * Resolves the [DatabaseModuleAdapter] from the database injection component only when invoked,
 * so dependency resolution is deferred.
 */
internal object DatabaseModuleAdapterProvider : () -> DatabaseModuleAdapter {
    /**
     * The component is looked up on every call, so it must be initialised before the first
     * invocation, not at load time.
     */
    override fun invoke(): DatabaseModuleAdapter = DatabaseModule.getDatabaseInjectionComponent().getDatabaseModuleAdapter()
}
