/*
 * Room access to the faq table: read all rows, bulk insert replacing rows on key conflicts, delete
 * everything, or swap the whole content.
 */
package com.meltarix.portal.helpandfeedback.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.meltarix.portal.helpandfeedback.entities.FAQEntity

@Dao
interface FAQDao {
    @Query("SELECT * FROM faq")
    fun getAll(): List<FAQEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(faqEntities: List<FAQEntity>)

    @Query("DELETE FROM faq")
    fun deleteAll()

    /**
     * Delete and insert run in one transaction, so other readers never see the table half
     * replaced; an empty list leaves it empty.
     */
    @Transaction
    fun updateFaqEntities(faqEntities: List<FAQEntity>) {
        deleteAll()
        insertAll(faqEntities)
    }
}
