package com.meltarix.portal.android.database.openhelper

import android.content.res.AssetManager
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import timber.log.Timber

/**
 * Executes multi-line sql script from assets.
 */
class SqlScriptExecutor @JvmOverloads constructor(
        private val database: SQLiteDatabase,
        private val assetManager: AssetManager,
        private val fileNamePrefix: String = "sql/"
) {

    /**
     * Executes the sql script located in assets.
     */
    fun executeSqlScript(fileName: String) {
        // A blank name is logged and skipped, so nothing is opened or executed.
        if (fileName.isBlank()) Timber.d("SQL script file name is empty")
        else try {
            BufferedReader(InputStreamReader(assetManager.open(fileNamePrefix + fileName))).use { reader ->
                executeSqlScript(database, reader)
            }
        } catch (e: IOException) {
            // Read failures are logged and rethrown, so the caller's update does not proceed
            // as if the script had run.
            Timber.e(e, "Exception while reading sql update script")
            throw SQLException("Exception while reading sql update script", e)
        }
    }

    // Statements are collected line by line and executed once a line ends with ';'
    private fun executeSqlScript(db: SQLiteDatabase, reader: BufferedReader) {
        var builder = StringBuilder()
        for (s in reader.lineSequence()) {
            builder = builder.append(s).append("\n")
            // A statement ends only at a line ending in ';', so trailing spaces or comments after
            // it keep it buffering.
            if (s.endsWith(";")) {
                db.execSQL(builder.toString())
                // Text after the last ';' is never executed.
                builder = StringBuilder()
            }
        }
    }

}
