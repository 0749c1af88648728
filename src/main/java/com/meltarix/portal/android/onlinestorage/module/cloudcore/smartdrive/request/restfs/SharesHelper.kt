/*
 * Builds the ContentProviderOperations that write or remove the stored share links of a resource,
 * each wrapped with a readable label. Callers collect these wrappers and pass them to execute, as
 * DeleteShareOperation does. Rows are keyed by resource_id. The column names match those
 * ListOperationDiffTool reads back when it compares shares.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import android.content.ContentProviderOperation
import android.content.ContentValues

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseShare
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ShareDetail
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ContentProviderOperationWrapper

/**
 * Builds the database writes of share links.
 */
object SharesHelper {

    /**
     * Converts the server's ResponseShare with ShareDetail.from and delegates to the ShareDetail
     * overload, so both paths write identical columns.
     */
    @JvmStatic
    fun buildInsertShareOperation(accountId: AccountId, resourceId: String, share: ResponseShare): ContentProviderOperationWrapper =
        buildInsertShareOperation(accountId, resourceId, ShareDetail.from(resourceId, share))

    @JvmStatic
    fun buildInsertShareOperation(accountId: AccountId, resourceId: String, shareDetail: ShareDetail): ContentProviderOperationWrapper {
        val values = ContentValues()
        values.put("resource_id", resourceId)
        values.put("resource_share_id", shareDetail.shareId)
        values.put("expirationMillis", shareDetail.expirationDate)
        values.put("hasPin", if (shareDetail.hasPin) 1 else 0)
        values.put("writable", if (shareDetail.writable) 1 else 0)
        values.put("notificationsEnabled", if (shareDetail.notificationsEnabled) 1 else 0)
        return ContentProviderOperationWrapper(
            "UPSERT share of $resourceId",
            ContentProviderOperation.newInsert(
                Contract.getBaseResourceShareUri(accountId).buildUpon().appendPath(Contract.PATH_UPSERT).build()
            ).withValues(values).build()
        )
    }

    /**
     * Matches on resource_id alone, so every share row of that resource is removed, not just one
     * share id.
     */
    @JvmStatic
    fun buildDeleteShareOperation(accountId: AccountId, resourceId: String): ContentProviderOperationWrapper =
        ContentProviderOperationWrapper(
            "DELETE share of $resourceId",
            ContentProviderOperation.newDelete(Contract.getBaseResourceShareUri(accountId))
                .withSelection("resource_id = ?", arrayOf(resourceId)).build()
        )
}
