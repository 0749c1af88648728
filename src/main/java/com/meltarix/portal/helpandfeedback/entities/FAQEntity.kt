package com.meltarix.portal.helpandfeedback.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table keyed by id, so two rows cannot share an id.
 */
@Entity(tableName = FAQEntity.TABLE_NAME)
data class FAQEntity(
        @PrimaryKey(autoGenerate = true)
        val id: Int,
        val title: String,
        val action: String?
) {
    companion object {
        const val TABLE_NAME = "faq"
    }
}
