/*
 * Declares the Room database holding InboxAdData rows, with InboxAdsDatabaseConverter mapping
 * message types, lists and maps to text columns.
 */
package com.meltarix.portal.ads.inboxad

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
        entities = [
            InboxAdData::class
        ],
        version = 1,
        exportSchema = false
)
@TypeConverters(InboxAdsDatabaseConverter::class)
abstract class InboxAdRoomDatabase : RoomDatabase() {
    abstract fun inboxAdDao(): InboxAdDao
}
