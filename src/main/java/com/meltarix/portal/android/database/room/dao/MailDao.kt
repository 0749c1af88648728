package com.meltarix.portal.android.database.room.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.meltarix.portal.android.database.room.entities.MailEntity

import timber.log.Timber

@Dao
abstract class MailDao : BaseDao<MailEntity>() {
    /**
     * Searches the database for an MailEntity with the specified id.
     *
     * @param id the id of the object to be found.
     * @return an MailEntity with the provided id if it exists.
     */
    @Query("SELECT * FROM mail WHERE _id = :id LIMIT 1")
    abstract suspend fun getById(id: Long): MailEntity

    /**
     * Not suspend, so it must be called off the main thread; LIMIT 1 picks a single row if the uid
     * is duplicated.
     */
    @Query("SELECT * FROM mail WHERE remote_mail_uid = :uid LIMIT 1")
    abstract fun getByUid(uid: String): MailEntity

    @RawQuery
    abstract fun getMailCursor(sqLiteQuery: SupportSQLiteQuery): Cursor

    /**
     * Returns the row id in both branches: the new id on insert, or the existing row's id when
     * insert reports -1.
     */
    open suspend fun insertOrUpdate(entity: MailEntity) =
        insert(entity).let { id ->
            if (id != -1L) {
                Timber.d("inserted mail, id=$id")
                id
            } else {
                // Insert uses REPLACE, so -1 is the only failure signal checked here; the entity
                // takes the id of the row with the same remote uid so that update targets that
                // row.
                entity.id = getByUid(entity.remoteMailUid).id
                // Update matches by primary key, so this must follow the id assignment above or no
                // row is changed.
                update(entity)
                Timber.d("insert error mail, was updated id: ${entity.id}")
                entity.id
            }
        }
}
