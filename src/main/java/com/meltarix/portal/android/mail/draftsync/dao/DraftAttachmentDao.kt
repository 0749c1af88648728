/*
 * Declares the queries on the DraftAttachment table: attachments are read and inserted per
 * revision and deleted by id.
 */
package com.meltarix.portal.android.mail.draftsync.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment

@Dao
interface DraftAttachmentDao {

    @Query("SELECT * FROM DraftAttachment WHERE revisionId = :revisionId")
    fun getAttachmentsForRevision(revisionId: Long): List<DraftAttachment>

    /**
     * An insert aborts on a duplicate id.
     */
    @Insert
    fun insertAttachments(attachmentList: List<DraftAttachment>)

    /**
     * Returns how many rows were deleted.
     */
    @Delete
    fun deleteAttachments(attachmentList: List<DraftAttachment>): Int
}
