/*
 * One process-wide instance holds the databases, keyed by name.
 */
package com.meltarix.android.pcl.persistance

import android.content.Context

/**
 * One database instance per database name, shared by everything that reads or writes it.
 */
class PclDatabaseProvider private constructor() {

    private val databases = mutableMapOf<String, PCLDatabase>()

    /**
     * Synchronized so concurrent first calls for a name build a single database. The context
     * matters only on that first call, and a null context for a new name throws
     * IllegalArgumentException.
     */
    @Synchronized
    fun getPclDatabase(context: Context?, databaseName: String): PCLDatabase =
        databases.getOrPut(databaseName) {
            PCLSQLiteDatabase(requireNotNull(context) { "A context is needed to open $databaseName" }, databaseName)
        }

    companion object {
        private val instance = PclDatabaseProvider()

        @JvmStatic
        fun getInstance(): PclDatabaseProvider = instance
    }
}
