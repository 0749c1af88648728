/*
 * Runs a SQL script from the app's assets against an open SQLite database, one statement per
 * execSQL call, since execSQL takes a single statement.
 */
package com.meltarix.android.pcl.persistance.migration

import android.content.res.AssetManager
import android.database.sqlite.SQLiteDatabase

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import timber.log.Timber

internal class SqlScriptExecutor @JvmOverloads constructor(
    private val database: SQLiteDatabase,
    private val assetManager: AssetManager,
    private val fileNamePrefix: String = "sql/"
) {

    fun executeSqlScript(fileName: String) {
        if (fileName.isBlank()) {
            Timber.d("SQL script file name is empty")
            return
        }
        try {
            // The asset path is fileNamePrefix + fileName, e.g. "sql/update.sql" with the default
            // prefix. use closes the reader even if a statement throws. Only IOException is
            // caught, so SQL errors propagate.
            BufferedReader(InputStreamReader(assetManager.open(fileNamePrefix + fileName))).use {
                executeSqlScript(database, it)
            }
        } catch (e: IOException) {
            Timber.e(e, "Exception while reading sql update script")
        }
    }

    private fun executeSqlScript(db: SQLiteDatabase, reader: BufferedReader) {
        var command = StringBuilder()
        reader.lineSequence().forEach { line ->
            command.append(line).append("\n")
            // A statement ends only at a line whose very last character is ';'. Lines after the
            // last such line are never executed.
            if (line.endsWith(";")) {
                db.execSQL(command.toString())
                command = StringBuilder()
            }
        }
    }
}
