/*
 * Opens the mail SQLite database and switches on foreign keys for every connection. On first
 * creation it builds the schema by running an asset script through SqlScriptExecutor, and on a
 * version change it runs the drop script before building again.
 */
package com.meltarix.portal.android.database.openhelper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import timber.log.Timber

/**
 * The mail database behind [com.meltarix.portal.android.database.MailProvider]. Its schema is the
 * SQL script assets/sql/[CREATE_SCRIPT]; an upgrade drops everything and creates it anew, since
 * the mails are synced again from the server.
 */
class MailDB(private val context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * onConfigure runs on each open before onCreate or onUpgrade, so foreign key checks apply
     * while the scripts run and in every later query.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        Timber.i("Creating the mail database")
        SqlScriptExecutor(db, context.assets).executeSqlScript(CREATE_SCRIPT)
    }

    /**
     * Every version change loses all rows, whatever oldVersion was; there is no step-by-step
     * migration.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Timber.i("Upgrading the mail database from %d to %d", oldVersion, newVersion)
        SqlScriptExecutor(db, context.assets).executeSqlScript(DROP_SCRIPT)
        onCreate(db)
    }

    companion object {
        const val DATABASE_NAME = "MailDB.db"
        /**
         * Raising this number makes the next open call onUpgrade and so wipes the local mail data.
         */
        const val DATABASE_VERSION = 1
        private const val CREATE_SCRIPT = "create_mail_db.sql"
        private const val DROP_SCRIPT = "drop_mail_db.sql"
    }
}
