/*
 * Room access to the known_receiver table. Callers look up, insert or update one row at a time.
 * getAll and getByConstraint hand back open cursors shaped like an address book email cursor, and
 * deleteAllContacts wipes the table.
 */
package com.meltarix.portal.android.mail.knownreceivers.room

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface KnownReceiversDao {

    /**
     * Returns null when no row has exactly this address; LIMIT 1 keeps the result to one row.
     */
    @Query("SELECT * FROM known_receiver WHERE email_address = :email LIMIT 1")
    fun get(email: String): KnownReceiverEntity?

    @Insert
    fun insert(knownReceiver: KnownReceiverEntity)

    /**
     * The row is found by its id, so an entity whose id is null changes no row.
     */
    @Update
    fun update(knownReceiver: KnownReceiverEntity)

    /**
     * In the columns of an address book email cursor (_id, data1 = address, display_name,
     * times_contacted), sorted by address as KnownReceiverMergerHelper's CursorJoiner needs.
     */
    @Query("SELECT id AS _id, email_address AS data1, display_name, contacted_count AS times_contacted, show_images FROM known_receiver ORDER BY email_address ASC")
    fun getAll(): Cursor

    /**
     * The constraint is a LIKE pattern on address and name; columns and order as in getAll.
     */
    @Query("SELECT id AS _id, email_address AS data1, display_name, contacted_count AS times_contacted, show_images FROM known_receiver WHERE email_address LIKE :constraint OR display_name LIKE :constraint ORDER BY email_address ASC")
    fun getByConstraint(constraint: String): Cursor

    /**
     * Removes every row, but AUTOINCREMENT's counter survives, so new ids continue after the
     * highest id used before.
     */
    @Query("DELETE FROM known_receiver")
    fun deleteAllContacts()
}
