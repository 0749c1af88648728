/*
 * Declares the accessors through which callers obtain the folder, mail and attachment DAOs.
 */
package com.meltarix.portal.android.database

import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.database.dao.MailDao

interface DatabaseComponent {

    fun getFolderDao(): FolderDao

    fun getMailDao(): MailDao

    fun getAttachmentDao(): AttachmentDao

}
