/*
 * Links RoomMailProvider to Room. The database and adapter come from the database module, and
 * ContentValues become entities through conversions reached via each entity's companion. A
 * provider-style update with a selection becomes a read-modify-write pass: one SELECT on the named
 * table, the entity applying the values to itself, then one DAO update call for all matched rows.
 */
package com.meltarix.portal.android.database.room

import android.content.ContentValues
import androidx.sqlite.db.SimpleSQLiteQuery
import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.database.DatabaseModuleAdapter
import com.meltarix.portal.android.database.room.dao.AttachmentDao
import com.meltarix.portal.android.database.room.dao.BaseDao
import com.meltarix.portal.android.database.room.dao.FolderDao
import com.meltarix.portal.android.database.room.dao.MailDao
import com.meltarix.portal.android.database.room.dao.PermanentSearchDao
import com.meltarix.portal.android.database.room.entities.AttachmentEntity
import com.meltarix.portal.android.database.room.entities.FolderEntity
import com.meltarix.portal.android.database.room.entities.MailEntity
import com.meltarix.portal.android.database.room.entities.PermanentSearchEntity

/*
 * What [RoomMailProvider] needs besides the DAOs: the database and the app's adapter from the
 * database module, entities built from insert values, and updates of all rows a selection matches.
 */

internal fun createMailDatabase(): MailDatabase =
    DatabaseModule.getRoomDatabaseInjectionComponent().getMailDatabase()

/**
 * Makes a new DatabaseModuleAdapterProvider on every call, so a caller that wants one shared
 * adapter must keep the result.
 */
internal fun createDatabaseModuleAdapter(): DatabaseModuleAdapter = DatabaseModuleAdapterProvider()

/**
 * Puts the FolderEntity companion in scope so that values.toFolderEntity() can resolve to a
 * conversion declared inside it. The three functions below follow the same shape for their
 * entities.
 */
internal fun FolderEntity.Companion.toFolderEntity(values: ContentValues): FolderEntity =
    with(FolderEntity) { values.toFolderEntity() }

internal fun MailEntity.Companion.toMailEntity(values: ContentValues): MailEntity =
    with(MailEntity) { values.toMailEntity() }

internal fun AttachmentEntity.Companion.toAttachmentEntity(values: ContentValues): AttachmentEntity =
    with(AttachmentEntity) { values.toAttachmentEntity() }

internal fun PermanentSearchEntity.Companion.toPermanentSearch(values: ContentValues): PermanentSearchEntity =
    with(PermanentSearchEntity) { values.toPermanentSearch() }

/**
 * values comes after the vararg selectionArgs, so callers must pass it by name. The table name is
 * written into the SELECT by hand and must match the entity's table.
 */
internal suspend fun FolderDao.updateFolders(selection: String?, vararg selectionArgs: String, values: ContentValues?): Int =
    updateMatching("folder", selection, selectionArgs, values) { folder, newValues -> folder.updateByValues(newValues) }

internal suspend fun MailDao.updateMails(selection: String?, vararg selectionArgs: String, values: ContentValues?): Int =
    updateMatching("mail", selection, selectionArgs, values) { mail, newValues -> mail.updateByValues(newValues) }

internal suspend fun AttachmentDao.updateAttachments(selection: String?, vararg selectionArgs: String, values: ContentValues?): Int =
    updateMatching(ATTACHMENT_TABLE_NAME, selection, selectionArgs, values) { attachment, newValues ->
        attachment.updateByValues(newValues)
    }

internal suspend fun PermanentSearchDao.updatePermanentSearches(
    selection: String?,
    vararg selectionArgs: String,
    values: ContentValues?
): Int = updateMatching("permanent_search", selection, selectionArgs, values) { search, newValues ->
    search.updateByValues(newValues)
}

/**
 * Loads the rows of [table] that [selection] matches (its values bound as parameters), applies
 * [values] to each and writes them back; returns the number of updated rows.
 */
private suspend fun <MODEL : Any> BaseDao<MODEL>.updateMatching(
    table: String,
    selection: String?,
    selectionArgs: Array<out String>,
    values: ContentValues?,
    apply: (MODEL, ContentValues) -> Unit
): Int {
    // With nothing to write there is no query at all: null or empty values return 0 before the
    // table is read.
    if (values == null || values.size() == 0) {
        return 0
    }
    // A null or blank selection matches every row of the table. Example: selection "folder_id = ?"
    // with args ["7"] on mail gives SELECT * FROM mail WHERE folder_id = ? with 7 bound.
    val where = if (selection.isNullOrBlank()) "" else " WHERE $selection"
    val rows = getList(SimpleSQLiteQuery("SELECT * FROM $table$where", selectionArgs))
    // Returning here also keeps rows.first() below from ever running on an empty list.
    if (rows.isEmpty()) {
        return 0
    }
    // The values change only the loaded objects. The database changes only with the update call
    // below, so if apply throws, no row is written.
    rows.forEach { apply(it, values) }
    // The DAO implementations take an array of the entity class, not of Object.
    @Suppress("UNCHECKED_CAST")
    val typedRows = java.lang.reflect.Array.newInstance(rows.first().javaClass, rows.size) as Array<MODEL>
    rows.forEachIndexed { index, row -> typedRows[index] = row }
    // The count returned is whatever the DAO update reports, passed back unchanged.
    @Suppress("SpreadOperator")
    return update(*typedRows)
}
