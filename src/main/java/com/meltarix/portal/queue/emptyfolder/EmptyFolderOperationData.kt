/*
 * Holds the account id, numeric folder type and source folder id for one empty-folder operation.
 */
package com.meltarix.portal.queue.emptyfolder

import com.meltarix.portal.queue.MailOperationData

data class EmptyFolderOperationData(val accountId: Long,
                                    val folderType: Int,
                                    override val sourceFolderId: Long) : MailOperationData
