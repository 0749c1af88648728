package com.meltarix.portal.android.mail.knownreceivers.room

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface KnownReceiversDao {

    @Query("SELECT * FROM known_receiver WHERE email_address = :email LIMIT 1")
    fun get(email: String): KnownReceiverEntity?

    @Insert
    fun insert(knownReceiver: KnownReceiverEntity)

    @Update
    fun update(knownReceiver: KnownReceiverEntity)

    /**
     * Most contacted first; the id column is named _id, as cursor adapters expect.
     */
    @Query("SELECT id AS _id, email_address, display_name, contacted_count, show_images FROM known_receiver ORDER BY contacted_count DESC")
    fun getAll(): Cursor

    /**
     * The constraint is a LIKE pattern on address and name, most contacted first.
     */
    @Query("SELECT id AS _id, email_address, display_name, contacted_count, show_images FROM known_receiver WHERE email_address LIKE :constraint OR display_name LIKE :constraint ORDER BY contacted_count DESC")
    fun getByConstraint(constraint: String): Cursor

    @Query("DELETE FROM known_receiver")
    fun deleteAllContacts()
}
