/*
 * Room supplies the concrete subclass. faqDao is the only access to the table, and with
 * exportSchema off no schema file is written for version 1.
 */
package com.meltarix.portal.helpandfeedback.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.meltarix.portal.helpandfeedback.dao.FAQDao
import com.meltarix.portal.helpandfeedback.entities.FAQEntity

/**
 * The FAQ entries of help and feedback, as last loaded from the FAQ config (table faq).
 */
@Database(entities = [FAQEntity::class], version = 1, exportSchema = false)
abstract class FAQDatabase : RoomDatabase() {
    abstract fun faqDao(): FAQDao
}
